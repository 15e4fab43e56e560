/*
 * Stand-in for the Facebook SDK (not served by a public registry): only the members this project
 * calls. Login and share start the Facebook app's screen for a result and read its answer: OK with
 * the values in the extras is a success, OK without them an error, cancelled a cancel.
 */
package com.facebook.share.model;

import android.graphics.Bitmap;

public class SharePhoto {
    private Bitmap mBitmap;

    public Bitmap getBitmap() {
        return mBitmap;
    }

    public static class Builder {
        private final SharePhoto mPhoto = new SharePhoto();

        public Builder setBitmap(Bitmap bitmap) {
            mPhoto.mBitmap = bitmap;
            return this;
        }

        public SharePhoto build() {
            return mPhoto;
        }
    }
}
