/*
 * Asks the SDK's server for the phone bound to the logged-in user, identified by OnlineUserInfo's
 * id and name. The answer's phone field, or its message, is passed to the bind phone callback.
 */
package com.pellatro.sdk.feature.base.handler;

import com.pellatro.sdk.common.CallbackManager;
import com.pellatro.sdk.config.HttpConfig;
import com.pellatro.sdk.config.OnlineUserInfo;
import com.pellatro.sdk.entity.net.BaseBean;

import java.util.HashMap;
import java.util.Map;

/**
 * Reads the phone number bound to the user; the answer goes to the bind phone callback.
 */
public class BindPhoneHandler extends BaseDataHandler {

    private static BindPhoneHandler sInstance;

    /**
     * The instance is made on the first call. Its constructor registers it on EventBus, and
     * answers reach only the handler that sent the request.
     */
    public static BindPhoneHandler getInstance() {
        if (sInstance == null) {
            sInstance = new BindPhoneHandler();
        }
        return sInstance;
    }

    public void obtainData() {
        Map<String, String> params = new HashMap<>();
        params.put("uid", OnlineUserInfo.userId);
        params.put("plat_user_name", OnlineUserInfo.userName);
        // No waiting dialog is shown while this request runs.
        request(HttpConfig.PELLATRO_BIND_PHONE_STATUS, params, false);
    }

    @Override
    protected void onResponse(String path, BaseBean bean) {
        if (bean.isNormal()) {
            // An answer without a phone field passes an empty string, since optString defaults to
            // it.
            CallbackManager.getInstance().getBindPhoneCallback().success(bean.getData().optString("phone"));
        } else {
            CallbackManager.getInstance().getBindPhoneCallback().fail(bean.getMsg());
        }
    }
}
