/*
 * Public facade of the SDK: each method passes its arguments to the QdSdkManager singleton, which
 * does the work. A few calls first store their result listener and only then start the request, so
 * the listener is in place when a result arrives. Sharing, face switch and the register gift store
 * it in CallbackManager, while bind-phone status stores it through QdSdkManager. The lifecycle
 * methods mirror the host Activity's callbacks and are meant to be called from the matching
 * Activity methods. setCallback hands the login and logout listeners to QdSdkManager in one call.
 */
package com.pellatro.sdk.common;

import android.app.Activity;
import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;

import com.pellatro.sdk.common.callback.IQdBindPhoneCallback;
import com.pellatro.sdk.common.callback.IQdFaceBookShareCallback;
import com.pellatro.sdk.common.callback.IQdFaceSwitchCallback;
import com.pellatro.sdk.common.callback.IQdGiftResultCallback;
import com.pellatro.sdk.common.callback.IQdInitCallback;
import com.pellatro.sdk.common.callback.IQdInvitationCallback;
import com.pellatro.sdk.common.callback.IQdLoginCallback;
import com.pellatro.sdk.common.callback.IQdLogoutCallback;
import com.pellatro.sdk.common.callback.IQdPayCallback;
import com.pellatro.sdk.entity.InvitationBaseBean;
import com.pellatro.sdk.entity.PayInfoBean;
import com.pellatro.sdk.entity.RoleInfoBean;
import com.pellatro.sdk.feature.base.handler.BindPhoneHandler;
import com.pellatro.sdk.feature.languages.Languages;
import com.pellatro.sdk.main.QdSdkManager;

/**
 * SDK对外入口，调用均转发给QdSdkManager<br/>
 * <p/>
 * 需注意：此类为单例类，无法保证线程安全问题。请确保在主线程中调用本类的方法;
 */

public class SdkManager {

    /**
     * Created lazily by getInstance and then shared by all callers.
     */
    private static SdkManager sdkManager;

    /**
     * Protected rather than private, so the class can be subclassed. getInstance still only ever
     * creates and returns a base SdkManager.
     */
    protected SdkManager() {

    }

    public static SdkManager getInstance() {
        if (null == sdkManager) {
            sdkManager = new SdkManager();
        }

        return sdkManager;
    }

    /**
     * 应用程序启动时进行初始化
     *
     */
    public void init(Activity context, String gameId, String loginKey, String gameName, String channelId, IQdInitCallback callback) {
        // All arguments are passed on unchanged.
        QdSdkManager.getInstance().init(context, gameId, loginKey, gameName, channelId, callback);
    }

    /**
     * 设置登录登出接口回调事件
     *
     * @param loginCallback：登陆接口回调
     * @param logoutCallback：登出接口回调
     */
    public void setCallback(IQdLoginCallback loginCallback, IQdLogoutCallback logoutCallback){
        QdSdkManager.getInstance().setCallback(loginCallback, logoutCallback);
    }

    /**
     * 登陆
     */
    public void login(){
        QdSdkManager.getInstance().login();
    }

    /**
     * 支付
     * @param payInfoBean：支付订单对象
     * @param payCallback：支付回调接口
     */
    public void pay(PayInfoBean payInfoBean, IQdPayCallback payCallback){
        QdSdkManager.getInstance().pay(payInfoBean,payCallback);
    }

    /**
     * 注销
     */
    public void logout(){
        QdSdkManager.getInstance().logout();
    }

    /**
     * 获取邀请码
     */
    public void getInvitation(InvitationBaseBean invitation){
        QdSdkManager.getInstance().getInvitation(invitation);
    }

    public void setInvitationCallback(IQdInvitationCallback callback){
        QdSdkManager.getInstance().setInvitationCallback(callback);
    }

    /**
     * 获取手机号绑定状态
     */
    public void getBindPhoneStatus(IQdBindPhoneCallback callback){
        // The listener is stored before obtainData starts the status request, so the result has
        // somewhere to go. Unlike the share and face-switch calls, which write CallbackManager
        // directly, this goes through QdSdkManager.
        QdSdkManager.getInstance().setBindPhoneCallback(callback);

        BindPhoneHandler.getInstance().obtainData();
    }

    /**
     * 切换账号
     */
    public void switchAccount(){
        QdSdkManager.getInstance().switchAccount();
    }

    public void showFloatWindow(){
        QdSdkManager.getInstance().showFloatWindow();
    }

    public void hideFloatWindow(){
        QdSdkManager.getInstance().hideFloatWindow();
    }

    public void switchLanguage(Languages languages){
        QdSdkManager.getInstance().switchLanguage(languages);
    }

    /**
     * 上报当前角色的状态信息
     */
    public void reportRoleInfo(RoleInfoBean roleInfoBean){
        QdSdkManager.getInstance().reportRoleInfo(roleInfoBean);
    }

    /**
     * 玩家角色信息保存
     */
    public void setGameUserInfo(RoleInfoBean roleInfoBean){
        QdSdkManager.getInstance().setGameUserInfo(roleInfoBean);
    }

    /**
     * 游戏Activity创建时调用
     */
    public void Create(AppCompatActivity context) {
        // Named Create, not onCreate. It takes an AppCompatActivity, while the other lifecycle
        // methods accept any Activity.
        QdSdkManager.getInstance().Create(context);
    }

    /**
     * 游戏退出、返回时调用
     */
    public void onDestroy(Activity context) {
        QdSdkManager.getInstance().onDestroy(context);
    }

    /**
     * 游戏不可见时调用
     */
    public void onStop(Activity context) {
        QdSdkManager.getInstance().onStop(context);
    }


    /**
     * 游戏恢复时调用
     */
    public void onResume(Activity context) {
        QdSdkManager.getInstance().onResume(context);
    }

    /**
     * 游戏暂停时调用
     */
    public void onPause(Activity context) {
        QdSdkManager.getInstance().onPause(context);
    }

    /**
     * 游戏开始时调用
     */
    public void onStart(Activity context) {
        QdSdkManager.getInstance().onStart(context);
    }

    /**
     * 游戏重新开始时调用
     */
    public void onRestart(Activity context) {
        QdSdkManager.getInstance().onRestart(context);
    }

    public void onNewIntent(Intent intent) {
        QdSdkManager.getInstance().onNewIntent(intent);
    }

    public void onActivityResult(int requestCode,
                                 int resultCode, Intent data) {
        // All three values are passed on unchanged, so the SDK sees every result delivered to the
        // host Activity; the host has to call this from its own onActivityResult.
        QdSdkManager.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Facebook分享，结果通过回调返回
     *
     * @param shareUrl Facebook 分享的链接
     * @param callback 回调接口
     */
    public void doFaceBookShare(String shareUrl, IQdFaceBookShareCallback callback){
        // The listener is stored in CallbackManager first, where getFaceBookShareCallback can
        // fetch it; only the URL is passed on. A later call replaces the stored listener.
        CallbackManager.getInstance().setFaceBookShareCallback(callback);
        QdSdkManager.getInstance().doFaceBookShare(shareUrl);
    }

    /**
     * 评价
     */
    public void doAssess(){
        QdSdkManager.getInstance().doAssess();

    }

    /**
     * 外部上报Token
     */
    public void doEventTokenReport(String eventToken){
        QdSdkManager.getInstance().doEventTokenReport(eventToken);
    }

    /**
     * 面部识别开关，结果通过回调返回
     */
    public void doFaceSwitch(String openId, String type, IQdFaceSwitchCallback callback){
        CallbackManager.getInstance().setFaceSwitchCallback(callback);
        // The listener is both stored in CallbackManager and passed along with openId and type, so
        // it can be reached either way.
        QdSdkManager.getInstance().doFaceSwitch(openId, type, callback);
    }

    /**
     * 显示面部识别详情页
     */
    public void showFaceWebView(){
        QdSdkManager.getInstance().showFaceWebView();
    }

    /**
     * 注册礼包领取
     * @param payInfoBean Google支付订单参数
     * @param callback 回调接口
     */
    public void GoogleRegisterGift(PayInfoBean payInfoBean, IQdGiftResultCallback callback){
        // Same pattern as sharing: the gift-result listener goes into CallbackManager before the
        // order data is passed on, and each call replaces the listener from any earlier call.
        CallbackManager.getInstance().setGiftResultCallback(callback);
        QdSdkManager.getInstance().GoogleRegisterGift(payInfoBean);
    }

    /**
     * 打开网页绑定手机号
     */
    public void openWebBindPhone() {
        QdSdkManager.getInstance().openWebBindPhone();
    }
}
