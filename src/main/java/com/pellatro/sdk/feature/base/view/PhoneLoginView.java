/*
 * Password step of the phone login. It shows the area code and number that the earlier phone
 * screen left in TempInfo. On confirm it stores the password in TempInfo and sends a phone login
 * with login_type "2" through PhoneLoginViewHandler. The back buttons pop to the previous view,
 * and the problem link opens the phone support page.
 */
package com.pellatro.sdk.feature.base.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pellatro.qdazzle_sdk_lib.R;
import com.pellatro.sdk.config.TempInfo;
import com.pellatro.sdk.feature.base.handler.PhoneLoginViewHandler;
import com.pellatro.sdk.main.ViewManager;
import com.pellatro.sdk.utils.FormatCheckUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * @ClassName: PhoneLoginView
 * @description: 已注册手机号的密码登录
 */
public class PhoneLoginView extends LinearLayout implements View.OnClickListener {

    private Context mContext;
    private EditText mPassword;

    public PhoneLoginView(Context context) {
        super(context);
        mContext = context;
        LayoutInflater.from(context).inflate(R.layout.pellatro_phone_login, this);
        ((TextView) findViewById(R.id.phone_show)).setText("+" + TempInfo.tempAreaCode + " " + TempInfo.tempPhoneNumber);
        mPassword = findViewById(R.id.phone_password);
        findViewById(R.id.phone_back).setOnClickListener(this);
        findViewById(R.id.real_back).setOnClickListener(this);
        findViewById(R.id.phone_login_confirm).setOnClickListener(this);
        findViewById(R.id.meet_problem).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.phone_back || v.getId() == R.id.real_back) {
            ViewManager.getInstance().returnPreviousView();
        } else if (v.getId() == R.id.meet_problem) {
            // The top view is this phone screen, so ViewManager picks the phone support page.
            ViewManager.getInstance().showSupportView();
        } else if (!FormatCheckUtils.isEmptyInput(mPassword.getText().toString())) {
            // This is stored before the request because PhoneLoginViewHandler.getPassword reads it
            // from TempInfo.
            TempInfo.phoneLoginPassword = mPassword.getText().toString();
            Map<String, String> params = new HashMap<>();
            params.put("login_type", "2");
            params.put("phone", TempInfo.tempPhoneNumber);
            params.put("area_code", TempInfo.tempAreaCode);
            params.put("password", TempInfo.phoneLoginPassword);
            PhoneLoginViewHandler handler = PhoneLoginViewHandler.getInstance();
            // The handler is a singleton, so the context of the latest view to confirm is the one
            // it keeps.
            handler.mContext = mContext;
            handler.obtainData(params, false);
        }
    }
}
