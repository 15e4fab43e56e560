package com.pellatro.sdk.feature.base.floatwindow;

import android.content.Context;
import android.view.View;
import android.widget.Button;

import com.pellatro.qdazzle_sdk_lib.R;
import com.pellatro.sdk.config.HttpConfig;
import com.pellatro.sdk.main.ViewManager;
import com.pellatro.sdk.net.RequestHelper;

/**
 * The float window's button; a tap opens the user center page.
 */
public class FloatWindowView extends Button implements View.OnClickListener {

    public FloatWindowView(Context context) {
        super(context);
        setText(R.string.pellatro_float_window);
        setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        openWebEdit("1");
    }

    /**
     * Opens the float window's page of the given type ("2" official pay, "3" bind phone) for the
     * current user and role.
     */
    public void openWebEdit(String type) {
        ViewManager.getInstance().showWebView(RequestHelper.getPageUrl(HttpConfig.PELLATRO_FLOATWIN_INDEX) + "&type=" + type);
    }
}
