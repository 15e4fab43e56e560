/*
 * Sends one of three invitation requests, chosen by the subclass of InvitationBaseBean given. The
 * answer is routed by its request path to the matching pair of methods on the invitation callback.
 * The user is read from OnlineUserInfo on each call, and only the bind request adds a code.
 * Because answers are told apart by path, each kind of request has its own success and failure
 * call.
 */
package com.pellatro.sdk.feature.base.handler;

import com.pellatro.sdk.common.CallbackManager;
import com.pellatro.sdk.common.callback.IQdInvitationCallback;
import com.pellatro.sdk.config.HttpConfig;
import com.pellatro.sdk.config.OnlineUserInfo;
import com.pellatro.sdk.entity.InvitationBaseBean;
import com.pellatro.sdk.entity.InvitationBindInfoBean;
import com.pellatro.sdk.entity.InvitationDetailInfoBean;
import com.pellatro.sdk.entity.net.BaseBean;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * The user's invitation code, the detail of who it invited, and binding another user's code; the
 * answers go to the invitation callback.
 */
public class InvitationHandler extends BaseDataHandler {

    private static InvitationHandler sInstance;

    public static InvitationHandler getInstance() {
        if (sInstance == null) {
            sInstance = new InvitationHandler();
        }
        return sInstance;
    }

    public void obtainData(InvitationBaseBean invitation) {
        Map<String, String> params = new HashMap<>();
        params.put("uid", OnlineUserInfo.userId);
        params.put("plat_user_name", OnlineUserInfo.userName);
        // Bind is checked first. An InvitationCodeInfoBean, or any other subclass, falls through
        // to the code request.
        if (invitation instanceof InvitationBindInfoBean) {
            params.put("code", ((InvitationBindInfoBean) invitation).getCode());
            request(HttpConfig.PELLATRO_INVITATION_BIND, params, false);
        } else if (invitation instanceof InvitationDetailInfoBean) {
            request(HttpConfig.PELLATRO_INVITATION_DETAIL, params, false);
        } else {
            request(HttpConfig.PELLATRO_INVITATION_CODE, params, false);
        }
    }

    @Override
    protected void onResponse(String path, BaseBean bean) {
        IQdInvitationCallback callback = CallbackManager.getInstance().getInvitationCallback();
        JSONObject data = bean.getData();
        // The path decides the branch, so a bind answer never reaches the code methods. Any path
        // other than bind and detail is taken as a code answer.
        if (HttpConfig.PELLATRO_INVITATION_BIND.equals(path)) {
            if (bean.isNormal()) {
                // A missing is_bind field reads as false.
                callback.getbindsuccess(data.optBoolean("is_bind"));
            } else {
                callback.getbindfail(bean.getMsg());
            }
        } else if (HttpConfig.PELLATRO_INVITATION_DETAIL.equals(path)) {
            if (bean.isNormal()) {
                // Totals pass on as strings; missing fields become empty strings.
                callback.getdetailsuccess(data.optString("total_amount"), data.optString("total_people"));
            } else {
                callback.getdetailfail(bean.getMsg());
            }
        } else if (bean.isNormal()) {
            callback.getcodesuccess(data.optString("code"));
        } else {
            callback.getcodefail(bean.getMsg());
        }
    }
}
