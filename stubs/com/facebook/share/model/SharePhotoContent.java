/*
 * Stand-in for the Facebook SDK (not served by a public registry): only the members this project
 * calls. Login and share start the Facebook app's screen for a result and read its answer: OK with
 * the values in the extras is a success, OK without them an error, cancelled a cancel.
 */
package com.facebook.share.model;

import java.util.ArrayList;
import java.util.List;

public class SharePhotoContent {
    private final List<SharePhoto> mPhotos = new ArrayList<>();

    public List<SharePhoto> getPhotos() {
        return mPhotos;
    }

    public static class Builder {
        private final SharePhotoContent mContent = new SharePhotoContent();

        public Builder addPhoto(SharePhoto photo) {
            mContent.mPhotos.add(photo);
            return this;
        }

        public SharePhotoContent build() {
            return mContent;
        }
    }
}
