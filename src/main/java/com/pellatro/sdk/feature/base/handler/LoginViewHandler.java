package com.pellatro.sdk.feature.base.handler;

import android.content.Context;

import com.pellatro.sdk.entity.AccountBean;
import com.pellatro.sdk.entity.net.BaseBean;
import com.pellatro.sdk.main.ViewManager;
import com.pellatro.sdk.utils.ToastUtils;

import java.util.Map;

/**
 * A password login: success saves the account with the password typed; a failed one-click login
 * shows the login view.
 */
public abstract class LoginViewHandler extends BaseDataHandler {

    public Context mContext;
    private final String mPath;
    private final AccountBean.AccountType mType;
    private boolean mOneClickLogin;

    protected LoginViewHandler(String path, AccountBean.AccountType type) {
        mPath = path;
        mType = type;
    }

    public void obtainData(Map<String, String> params, boolean oneClickLogin) {
        mOneClickLogin = oneClickLogin;
        request(mPath, params, true);
    }

    /**
     * @return the password kept in TempInfo for this login
     */
    protected abstract String getPassword();

    @Override
    protected void onResponse(String path, BaseBean bean) {
        if (bean.isNormal()) {
            loginSuccess(bean.getData(), mType, getPassword());
            return;
        }
        ToastUtils.show(bean.getMsg());
        if (mOneClickLogin) {
            ViewManager.getInstance().showLoginView();
        }
    }
}
