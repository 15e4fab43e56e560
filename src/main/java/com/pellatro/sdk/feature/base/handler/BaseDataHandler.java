package com.pellatro.sdk.feature.base.handler;

import com.pellatro.sdk.common.CallbackManager;
import com.pellatro.sdk.entity.AccountBean;
import com.pellatro.sdk.entity.net.BaseBean;
import com.pellatro.sdk.main.ViewManager;
import com.pellatro.sdk.net.RequestHelper;
import com.pellatro.sdk.net.ResponseEvent;
import com.pellatro.sdk.utils.AccountUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

import java.util.Map;

/**
 * The base of the handlers that ask the SDK's server: each receives, on the main thread, the
 * answers to its own requests only.
 */
public abstract class BaseDataHandler {

    protected BaseDataHandler() {
        EventBus.getDefault().register(this);
    }

    /**
     * @param showTip whether the waiting dialog shows until the answer comes
     */
    protected void request(String path, Map<String, String> params, boolean showTip) {
        if (showTip) {
            ViewManager.getInstance().showTipDialog();
        }
        RequestHelper.request(this, path, params);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void resolveData(ResponseEvent event) {
        if (event.getHandler() != this) {
            return;
        }
        ViewManager.getInstance().dismissTipDialog();
        onResponse(event.getPath(), event.getBaseBean());
    }

    protected abstract void onResponse(String path, BaseBean bean);

    /**
     * Makes the account from the server's login data, saves it for one-click login unless it is a
     * visitor, and tells the game.
     */
    protected void loginSuccess(JSONObject data, AccountBean.AccountType type, String password) {
        AccountBean account = new AccountBean();
        account.setAccountType(type.getType());
        account.setUserPassword(password);
        account.setUserName(data.optString("user_name"));
        account.setUserId(data.optString("uid"));
        account.setUserToken(data.optString("token"));
        account.setPhoneNumber(data.optString("phone"));
        account.setPhoneAreaCode(data.optString("area_code"));
        account.setLoginTime(data.optString("login_time"));
        account.setOverTime(data.optString("over_time"));
        account.setCreateTime(data.optString("create_time"));
        account.setGameId(data.optString("game_id"));
        if (type != AccountBean.AccountType.VISITOR) {
            AccountUtils.getInstance().saveAccount(account);
        }
        CallbackManager.getInstance().pellatroLoginSuccess(account);
    }
}
