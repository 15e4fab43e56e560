/*
 * Holds one process-wide set of result listeners for the SDK, plus a Context that is used for pay
 * queries. Setters store a listener and getters hand it back. pellatroLoginSuccess,
 * pellatroLogoutSuccess and pellatroPaySuccess call the stored login, logout and pay listeners
 * directly, so the matching setter must run before each of them. Login success also closes the
 * open dialogs, fills OnlineUserInfo and may save a one-click-login flag. After the listener runs,
 * it asks PayRequestManager, using the stored Context, whether orders are pending.
 */
package com.pellatro.sdk.common;

import android.content.Context;

import com.pellatro.sdk.common.callback.IQdBindPhoneCallback;
import com.pellatro.sdk.common.callback.IQdFaceBookShareCallback;
import com.pellatro.sdk.common.callback.IQdFaceSwitchCallback;
import com.pellatro.sdk.common.callback.IQdGiftResultCallback;
import com.pellatro.sdk.common.callback.IQdInvitationCallback;
import com.pellatro.sdk.common.callback.IQdLoginCallback;
import com.pellatro.sdk.common.callback.IQdLogoutCallback;
import com.pellatro.sdk.common.callback.IQdPayCallback;
import com.pellatro.sdk.common.callback.IQdRegisterCallback;
import com.pellatro.sdk.config.OnlineUserInfo;
import com.pellatro.sdk.entity.AccountBean;
import com.pellatro.sdk.feature.base.pay.PayRequestManager;
import com.pellatro.sdk.main.ViewManager;
import com.pellatro.sdk.utils.SharedPreferencesUtils;
import com.pellatro.sdk.utils.ToastUtils;

public class CallbackManager {

    /**
     * Created on the first getInstance call and reused by every later call.
     */
    private static CallbackManager callbackManager;
    /**
     * Passed to PayRequestManager.getInstance in pellatroLoginSuccess, so setContext must be
     * called before any login completes.
     */
    private Context mContext;
    private IQdLoginCallback mLoginCallback;
    private IQdLogoutCallback mLogoutCallback;
    private IQdPayCallback mPayCallback;
    private IQdRegisterCallback mRegisterCallback;
    private IQdInvitationCallback mInvitationCallback;
    private IQdBindPhoneCallback mBindPhoneCallback;
    private IQdFaceBookShareCallback mFaceBookShareCallback;
    private IQdFaceSwitchCallback mFaceSwitchCallback;
    private IQdGiftResultCallback mGiftResultCallback;

    private CallbackManager() {
        mLogoutCallback = null;
    }

    public static CallbackManager getInstance(){
        if (null == callbackManager){
            callbackManager = new CallbackManager();
        }
        return callbackManager;
    }

    public void setContext(Context mContext) {
        this.mContext = mContext;
    }

    public void setRegisterCallback(IQdRegisterCallback mRegisterCallback) {
        this.mRegisterCallback = mRegisterCallback;
    }

    public void setLoginCallback(IQdLoginCallback mLoginCallback){
        this.mLoginCallback = mLoginCallback;
    }

    public IQdLoginCallback getmLoginCallback() {
        return mLoginCallback;
    }

    public void setmLogoutCallback(IQdLogoutCallback mLogoutCallback) {
        this.mLogoutCallback = mLogoutCallback;
    }

    public IQdLogoutCallback getmLogoutCallback() {
        return mLogoutCallback;
    }

    public void setPayCallback(IQdPayCallback mPayCallback){
        this.mPayCallback = mPayCallback;
    }

    /**
     * Order matters here: OnlineUserInfo is filled before the game's success listener runs, so the
     * listener can already read the user state, and the pending-order query runs only after it.
     * accountBean and its account type must be non-null, because equals is called on the type.
     */
    public void pellatroLoginSuccess(AccountBean accountBean){
        ViewManager.getInstance().dismissDialog();
        ViewManager.getInstance().dismissTipDialog();

        OnlineUserInfo.fillUserInfo(accountBean);
        // Applies to non-visitor accounts only. The one-click-login flag is set to "true" only
        // while its stored value is still "DEFAULT", so a flag that already holds any other value
        // is left as it is.
        if (!accountBean.getAccountType().equals(AccountBean.AccountType.VISITOR.getType())){
            if (SharedPreferencesUtils.get(SharedPreferencesUtils.PellatroInfo.ONE_CLICK_LOGIN).equals("DEFAULT")){
                SharedPreferencesUtils.put(SharedPreferencesUtils.PellatroInfo.ONE_CLICK_LOGIN, "true");
            }
        }

        mLoginCallback.success(accountBean);

        // When doQueryRequest returns true, a toast asks the user to keep the network up while an
        // order is being processed.
        if (PayRequestManager.getInstance(mContext).doQueryRequest()){
            ToastUtils.show("有订单正在处理，请保持网络正常");
        }
    }

    /**
     * The constructor sets mLogoutCallback to null, and it stays null until setmLogoutCallback
     * runs, so that setter is a precondition of this call.
     */
    public void pellatroLogoutSuccess(){
        mLogoutCallback.success();
    }
    public void pellatroPaySuccess(){
        mPayCallback.success();
    }

    public void setInvitationCallback(IQdInvitationCallback callback){
        mInvitationCallback = callback;
    }

    public IQdInvitationCallback getInvitationCallback(){
        return mInvitationCallback;
    }

    public void setBindPhoneCallback(IQdBindPhoneCallback callback){
        mBindPhoneCallback = callback;
    }

    public IQdBindPhoneCallback getBindPhoneCallback(){
        return mBindPhoneCallback;
    }

    public void setFaceBookShareCallback(IQdFaceBookShareCallback callback){
        mFaceBookShareCallback = callback;
    }

    public IQdFaceBookShareCallback getFaceBookShareCallback(){
        return mFaceBookShareCallback;
    }

    public void setFaceSwitchCallback(IQdFaceSwitchCallback callback){
        mFaceSwitchCallback = callback;
    }

    public IQdFaceSwitchCallback getFaceSwitchCallback(){
        return mFaceSwitchCallback;
    }

    public void setGiftResultCallback(IQdGiftResultCallback callback){
        mGiftResultCallback = callback;
    }

    public IQdGiftResultCallback getGiftResultCallback(){
        return mGiftResultCallback;
    }
}
