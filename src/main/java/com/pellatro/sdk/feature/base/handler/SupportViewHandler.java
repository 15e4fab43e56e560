package com.pellatro.sdk.feature.base.handler;

import com.pellatro.sdk.config.HttpConfig;
import com.pellatro.sdk.config.TempInfo;
import com.pellatro.sdk.entity.net.BaseBean;
import com.pellatro.sdk.net.ResponseEvent;
import com.pellatro.sdk.utils.ToastUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * A support page: checks the account, then asks the server to reset its password, and shows the
 * server's answer.
 */
public abstract class SupportViewHandler extends BaseDataHandler implements IDataHandler<ResponseEvent> {

    private final String mAccountType;

    protected SupportViewHandler(String accountType) {
        mAccountType = accountType;
    }

    @Override
    public void obtainData(Map<String, String> params) {
        request(HttpConfig.PELLATRO_CHECK_ACCOUNT, params, true);
    }

    /**
     * @return whether the account check came from this support page, clearing the mark
     */
    protected abstract boolean takeCheckAccountMark();

    @Override
    protected void onResponse(String path, BaseBean bean) {
        boolean found = bean.isNormal() && bean.getData().optBoolean("exist");
        if (HttpConfig.PELLATRO_CHECK_ACCOUNT.equals(path) && takeCheckAccountMark() && found) {
            Map<String, String> params = new HashMap<>();
            params.put("type", mAccountType);
            params.put("plat_user_name", TempInfo.supportResetPassAccount);
            params.put("area_code", TempInfo.tempAreaCode);
            request(HttpConfig.PELLATRO_FIND_PASS, params, true);
        } else {
            ToastUtils.show(bean.getMsg());
        }
    }
}
