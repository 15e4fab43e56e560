/*
 * Stand-in for the Facebook SDK (not served by a public registry): only the members this project
 * calls. Login and share start the Facebook app's screen for a result and read its answer: OK with
 * the values in the extras is a success, OK without them an error, cancelled a cancel.
 */
package com.facebook.share.widget;

import android.app.Activity;
import android.content.Intent;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.share.Sharer;
import com.facebook.share.model.SharePhoto;
import com.facebook.share.model.SharePhotoContent;

public class ShareDialog {
    public static final String ACTION_SHARE = "com.facebook.stub.SHARE";
    private static final int REQUEST_CODE = 64207;

    public enum Mode {
        AUTOMATIC
    }

    private final Activity mActivity;
    private CallbackManager mCallbackManager;
    private FacebookCallback<Sharer.Result> mCallback;

    public ShareDialog(Activity activity) {
        mActivity = activity;
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<Sharer.Result> callback) {
        mCallbackManager = callbackManager;
        mCallback = callback;
    }

    /** A photo without a bitmap is refused at once; the answer's extra "post_id" makes the result. */
    public void show(SharePhotoContent content, Mode mode) {
        for (SharePhoto photo : content.getPhotos()) {
            if (photo.getBitmap() == null) {
                mCallback.onError(new FacebookException("photo has no bitmap"));
                return;
            }
        }
        mCallbackManager.startForResult(mActivity, ACTION_SHARE, REQUEST_CODE, mCallback,
                new CallbackManager.ResultReader<Sharer.Result>() {
                    @Override
                    public Sharer.Result read(Intent data) {
                        return data.getStringExtra("post_id") == null ? null : new Sharer.Result();
                    }
                });
    }
}
