/*
 * Registration step for a new phone number. The send-code button asks the server for an SMS code,
 * and confirm registers with the code and password; both go through PhoneRegisterViewHandler,
 * which logs in after a successful register answer. The phone number and area code come from
 * TempInfo, set earlier in the phone flow.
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
import com.pellatro.sdk.feature.base.handler.PhoneRegisterViewHandler;
import com.pellatro.sdk.main.ViewManager;
import com.pellatro.sdk.utils.FormatCheckUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * @ClassName: PhoneRegisterView
 * @description: 新手机号注册：短信验证码加密码
 */
public class PhoneRegisterView extends LinearLayout implements View.OnClickListener {

    private PhoneRegisterViewHandler mViewHandler;
    private EditText mCode;
    private EditText mPassword;

    public PhoneRegisterView(Context context) {
        super(context);
        mViewHandler = PhoneRegisterViewHandler.getInstance();
        LayoutInflater.from(context).inflate(R.layout.pellatro_phone_register, this);
        ((TextView) findViewById(R.id.phone_show)).setText("+" + TempInfo.tempAreaCode + " " + TempInfo.tempPhoneNumber);
        mCode = findViewById(R.id.register_code);
        mPassword = findViewById(R.id.register_password);
        findViewById(R.id.phone_back).setOnClickListener(this);
        findViewById(R.id.real_back).setOnClickListener(this);
        findViewById(R.id.register_send_code).setOnClickListener(this);
        findViewById(R.id.register_confirm).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The base params are built on every click, including back, but only the send and register
        // branches use them.
        Map<String, String> params = new HashMap<>();
        params.put("phone", TempInfo.tempPhoneNumber);
        params.put("area_code", TempInfo.tempAreaCode);
        if (v.getId() == R.id.phone_back || v.getId() == R.id.real_back) {
            ViewManager.getInstance().returnPreviousView();
        } else if (v.getId() == R.id.register_send_code) {
            // The SMS request carries only phone and area_code.
            mViewHandler.sendSms(params);
        } else if (!FormatCheckUtils.isEmptyInput(mCode.getText().toString())
                && !FormatCheckUtils.isEmptyInput(mPassword.getText().toString())) {
            // Stored in TempInfo so PhoneRegisterViewHandler can log in with the same password
            // when the register answer comes back.
            TempInfo.phoneLoginPassword = mPassword.getText().toString();
            params.put("code", mCode.getText().toString());
            params.put("password", TempInfo.phoneLoginPassword);
            mViewHandler.register(params);
        }
    }
}
