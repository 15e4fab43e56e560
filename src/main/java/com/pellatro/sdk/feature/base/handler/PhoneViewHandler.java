/*
 * Checks whether an entered phone number already has an account and opens the next screen.
 * obtainData posts the check-account request; onResponse then shows PhoneLoginView when the
 * answer's data has "exist" true, and PhoneRegisterView otherwise. Both views are built on the
 * activity field, so it must be set before the answer arrives. A failed check only shows the
 * server's message as a toast.
 */
package com.pellatro.sdk.feature.base.handler;

import android.app.Activity;

import com.pellatro.sdk.config.HttpConfig;
import com.pellatro.sdk.entity.CountryCodeBean;
import com.pellatro.sdk.entity.net.BaseBean;
import com.pellatro.sdk.feature.base.view.PhoneLoginView;
import com.pellatro.sdk.feature.base.view.PhoneRegisterView;
import com.pellatro.sdk.main.ViewManager;
import com.pellatro.sdk.net.ResponseEvent;
import com.pellatro.sdk.utils.CountryCodeUtils;
import com.pellatro.sdk.utils.ToastUtils;

import java.util.List;
import java.util.Map;

/**
 * Checks the phone number: a known one goes on to the password login, a new one to registration.
 */
public class PhoneViewHandler extends BaseDataHandler implements IDataHandler<ResponseEvent> {

    private static PhoneViewHandler sInstance;
    /**
     * Set by the caller before obtainData; onResponse builds the next view on it.
     */
    public Activity activity;

    public static PhoneViewHandler getInstance() {
        if (sInstance == null) {
            sInstance = new PhoneViewHandler();
        }
        return sInstance;
    }

    public List<CountryCodeBean> generateAreaCode() {
        return CountryCodeUtils.getCountryCodes();
    }

    @Override
    public void obtainData(Map<String, String> params) {
        request(HttpConfig.PELLATRO_CHECK_ACCOUNT, params, true);
    }

    @Override
    protected void onResponse(String path, BaseBean bean) {
        if (!bean.isNormal()) {
            ToastUtils.show(bean.getMsg());
        } else if (bean.getData().optBoolean("exist")) {
            ViewManager.getInstance().showView(new PhoneLoginView(activity));
        } else {
            ViewManager.getInstance().showView(new PhoneRegisterView(activity));
        }
    }
}
