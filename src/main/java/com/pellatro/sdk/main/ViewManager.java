/*
 * Keeps one Dialog over the activity given to init and shows the SDK's screens in it as a stack.
 * showView pushes a view and makes it the dialog content, returnPreviousView pops back to the view
 * below, and dismissDialog empties the stack and hides the dialog. The back key goes through the
 * same pop. A separate waiting dialog is shown and dismissed on its own. init must run before any
 * view is shown, because every view and dialog is built on sActivity.
 */
package com.pellatro.sdk.main;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.pellatro.sdk.config.HttpConfig;
import com.pellatro.sdk.feature.base.view.MainView;
import com.pellatro.sdk.feature.base.view.PhoneLoginView;
import com.pellatro.sdk.feature.base.view.PhoneRegisterView;
import com.pellatro.sdk.feature.base.view.PhoneView;
import com.pellatro.sdk.feature.base.view.ProtocolView;
import com.pellatro.sdk.feature.base.view.SupportMemberView;
import com.pellatro.sdk.feature.base.view.SupportPhoneView;
import com.pellatro.sdk.net.RequestHelper;

import java.util.ArrayDeque;
import java.util.Deque;

/**
 * Shows the SDK's views in one dialog over the game activity, keeping the views opened before so
 * that back returns to them, and the waiting dialog shown while a request runs.
 */
public class ViewManager {

    private static ViewManager sInstance;
    /**
     * This is static, so reset drops the instance and its dialogs but keeps the activity.
     */
    private static Activity sActivity;
    private final Deque<View> mViews = new ArrayDeque<>();
    private Dialog mDialog;
    private Dialog mTipDialog;

    public static void init(Activity activity) {
        sActivity = activity;
    }

    public static void reset() {
        if (sInstance != null) {
            sInstance.dismissDialog();
            sInstance.dismissTipDialog();
        }
        // The next getInstance builds a new manager, which creates a fresh dialog on the current
        // sActivity.
        sInstance = null;
    }

    public static ViewManager getInstance() {
        if (sInstance == null) {
            sInstance = new ViewManager();
        }
        return sInstance;
    }

    public void showLoginView() {
        // Clearing the stack first leaves the login screen as the only view, so back from it
        // closes the dialog.
        dismissDialog();
        showView(new MainView(sActivity));
    }

    /**
     * From a phone screen the phone support page, else the member one.
     */
    public void showSupportView() {
        View top = mViews.peek();
        // The support page follows the top of the stack: from PhoneLoginView it is the phone page,
        // and from MainView or an empty stack it is the member page.
        boolean fromPhone = top instanceof PhoneView || top instanceof PhoneLoginView || top instanceof PhoneRegisterView;
        showView(fromPhone ? new SupportPhoneView(sActivity) : new SupportMemberView(sActivity));
    }

    public void showFaceWebView() {
        showWebView(RequestHelper.getPageUrl(HttpConfig.PELLATRO_FACEPICTURE_INDEX));
    }

    public void showWebView(String url) {
        WebView webView = new WebView(sActivity);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(url);
        showView(webView);
    }

    public void showView(View view) {
        if (mDialog == null) {
            mDialog = new Dialog(sActivity);
            mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            mDialog.setCanceledOnTouchOutside(false);
            // 返回键回到上一界面
            mDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    // Acting only on ACTION_UP pops once per key press. Returning true for both
                    // down and up keeps the dialog from cancelling itself.
                    if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
                        returnPreviousView();
                    }
                    return keyCode == KeyEvent.KEYCODE_BACK;
                }
            });
        }
        // The view is pushed before it is shown, so returnPreviousView can restore the view
        // beneath it.
        mViews.push(view);
        mDialog.setContentView(view);
        if (!mDialog.isShowing()) {
            mDialog.show();
        }
    }

    /**
     * Back to the view opened before; closing the first one closes the dialog.
     */
    public void returnPreviousView() {
        // poll returns null on an empty stack instead of throwing, so an extra back press just
        // dismisses the dialog.
        mViews.poll();
        if (mViews.isEmpty()) {
            dismissDialog();
        } else {
            mDialog.setContentView(mViews.peek());
        }
    }

    public void dismissDialog() {
        mViews.clear();
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }

    public void showTipDialog() {
        // Dismissing first means at most one waiting dialog is referenced, and none is left open
        // without a reference.
        dismissTipDialog();
        mTipDialog = ProtocolView.showWaitingDialog(sActivity, null);
    }

    public void dismissTipDialog() {
        if (mTipDialog != null) {
            mTipDialog.dismiss();
            mTipDialog = null;
        }
    }
}
