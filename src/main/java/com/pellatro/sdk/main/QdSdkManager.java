/*
 * Singleton facade that a game calls to drive the SDK. init wires up logging, callbacks, stored
 * config, language and the float-window service, and every later call hands work to handlers and
 * managers using the context and activity that init stored. Login either shows the login view or
 * silently re-logs the most recent saved account, depending on a stored one-click flag; logout and
 * account switching clear the online user state and fire the logout callback. Pay sends
 * Google-channel orders through PayManager with pending-order checks, and official-channel orders
 * to a web page in the float window. The host activity must forward lifecycle and activity results
 * so that Facebook, Google and Twitter results reach MainViewHandler.
 */
package com.pellatro.sdk.main;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import com.pellatro.qdazzle_sdk_lib.R;
import com.pellatro.sdk.common.CallbackManager;
import com.pellatro.sdk.common.callback.IQdBindPhoneCallback;
import com.pellatro.sdk.common.callback.IQdFaceSwitchCallback;
import com.pellatro.sdk.common.callback.IQdInitCallback;
import com.pellatro.sdk.common.callback.IQdInvitationCallback;
import com.pellatro.sdk.common.callback.IQdLoginCallback;
import com.pellatro.sdk.common.callback.IQdLogoutCallback;
import com.pellatro.sdk.common.callback.IQdPayCallback;
import com.pellatro.sdk.config.OnlineUserInfo;
import com.pellatro.sdk.config.SdkConfig;
import com.pellatro.sdk.config.TempInfo;
import com.pellatro.sdk.entity.AccountBean;
import com.pellatro.sdk.entity.InvitationBaseBean;
import com.pellatro.sdk.entity.PayInfoBean;
import com.pellatro.sdk.entity.RoleInfoBean;
import com.pellatro.sdk.feature.base.floatwindow.FloatWindowService;
import com.pellatro.sdk.feature.base.floatwindow.MyWindowManager;
import com.pellatro.sdk.feature.base.handler.InvitationHandler;
import com.pellatro.sdk.feature.base.handler.MainViewHandler;
import com.pellatro.sdk.feature.base.handler.MemberLoginViewHandler;
import com.pellatro.sdk.feature.base.handler.PhoneLoginViewHandler;
import com.pellatro.sdk.feature.base.pay.PayManager;
import com.pellatro.sdk.feature.base.pay.PayRequestManager;
import com.pellatro.sdk.feature.languages.LanguageManager;
import com.pellatro.sdk.feature.languages.Languages;
import com.pellatro.sdk.net.RequestHelper;
import com.pellatro.sdk.utils.AccountUtils;
import com.pellatro.sdk.utils.FormatCheckUtils;
import com.pellatro.sdk.utils.SharedPreferencesUtils;
import com.pellatro.sdk.utils.StringUtils;
import com.pellatro.sdk.utils.ToastUtils;
import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustEvent;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.appevents.AppEventsLogger;
import com.facebook.share.Sharer;
import com.facebook.share.model.SharePhoto;
import com.facebook.share.model.SharePhotoContent;
import com.facebook.share.widget.ShareDialog;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.orhanobut.logger.Logger;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class QdSdkManager {
    private static final String TAG = "QdSdkManager";
    private boolean isFistLogin = true;

    private boolean isShowExitDialog = false;
    private String exitMsg = "";

    private static QdSdkManager sdkManager;
    protected QdSdkManager() {
    }
    /**
     * Lazily creates the one shared instance on the first call, so every caller shares the same
     * stored context, activity and flags.
     */
    public static QdSdkManager getInstance() {
        if (sdkManager == null) {
            sdkManager = new QdSdkManager();
        }
        return sdkManager;
    }
    /**
     * Static guard set by init and cleared only by reset, so the parameters passed to any later
     * init call are ignored.
     */
    private static boolean isInit;
    private static boolean isShow;
    /**
     * Set by init to the game activity, then replaced by Create with that activity's base context;
     * mActivity is set only by init.
     */
    private Context mContext;
    private Activity mActivity;
    private Intent mFloatWindowIntent;

    public Activity getActivity() {return mActivity;}

    //---------------------------------初始化方法-------------------------------------
    public void init(Activity activity, String gameId, String loginKey,String gameName,String channelId, final IQdInitCallback initCallback) {
        // Returns before touching any argument, so a repeated call neither reconfigures the SDK
        // nor invokes initCallback.
        if (isInit) {
            return;
        }
        isInit = true;
        mContext = activity;
        mActivity = activity;

        // 初始化log信息
        CoreManager.initLog(mContext);
        // The callback registry and view manager receive the context before the core init below,
        // which can end in callbacks and views.
        CallbackManager.getInstance().setContext(mContext);
        ViewManager.init(mActivity);

        // 获取游戏方初始化参数
        Logger.d("初始化参数：gameid = " + gameId + ",gamename = "+gameName);
        SdkConfig.setgGameId(gameId);
        SdkConfig.setgLoginKey(loginKey);
        SdkConfig.setgGameName(gameName);

        // 初始化sp存储
        SharedPreferencesUtils.sContext = mContext;

        //初始化语言
        if (SharedPreferencesUtils.get(SharedPreferencesUtils.PellatroInfo.PELLATRO_LANGUAGE).equals("DEFAULT")) {
            SdkConfig.setLanguage(Locale.getDefault().getLanguage());
        } else {
            SdkConfig.setLanguage(SharedPreferencesUtils.get(SharedPreferencesUtils.PellatroInfo.PELLATRO_LANGUAGE));
        }

        // 是否为debug模式
        SdkConfig.setDebugState(true);
        //保存渠道信息
        if (StringUtils.isStringValid(channelId)){
            SdkConfig.setgChannelId(channelId);
        }

        // 初始化核心模块，完成后请求配置
        CoreManager.init(mContext, new IQdInitCallback() {
            @Override
            public void success() {
                // 初始化ABJuice配置文件
                RequestHelper.doPellatroInit();
                initCallback.success();
            }
        });

        //初始化语言管理
        LanguageManager.initLanguage(mContext);

        //初始化合法验证
        FormatCheckUtils.context = mContext;

        //初始化悬浮窗
        createFloatWindow();
    }

    /**
     * Both callbacks live in CallbackManager; logout later fires the logout one through
     * pellatroLogoutSuccess.
     */
    public void setCallback(IQdLoginCallback loginCallback, IQdLogoutCallback logoutCallback) {
        CallbackManager.getInstance().setLoginCallback(loginCallback);
        CallbackManager.getInstance().setmLogoutCallback(logoutCallback);
    }

    /**
     * Unlike switchAccount, this leaves the one-click flag untouched, so the next login may re-log
     * the same account automatically.
     */
    public void switchUser() {
        logout();
    }
    /**
     * Posted to the UI thread because both branches show views or start sign-in flows. A stored
     * flag of "DEFAULT" opens the login view; any other value re-logs the latest saved account.
     */
    public void login() {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (SharedPreferencesUtils.get(SharedPreferencesUtils.PellatroInfo.ONE_CLICK_LOGIN).
                        equals("DEFAULT")) {
                    showLogin();
                } else {
                    oneClickLogin();
                }
            }
        });
    }

    // 一键登录相关
    private void oneClickLogin() {
        AccountBean accountBean = AccountUtils.getInstance().selectLatestAccount();
        // selectLatestAccount() must return an account here. A type that matches no branch does
        // nothing, so no view is shown and no callback fires. The social branch admits Facebook,
        // Google and Twitter.
        if ((accountBean.getAccountType()).equals(AccountBean.AccountType.MEMBER.getType())) {
            memberOneClickLogin(accountBean);
        } else if ((accountBean.getAccountType()).equals(AccountBean.AccountType.PHONE.getType())) {
            phoneOneClickLogin(accountBean);
        } else if ((accountBean.getAccountType()).equals(AccountBean.AccountType.FACEBOOK.getType()) |
                (accountBean.getAccountType()).equals(AccountBean.AccountType.GOOGLE.getType()) |
                (accountBean.getAccountType()).equals(AccountBean.AccountType.TWITTER.getType())) {
            socialOneClickLogin(accountBean);
        }
    }
    private void memberOneClickLogin(AccountBean accountBean) {
        ToastUtils.showWhenDebug("会员账号自动登录");
        // The handler is a shared singleton, so its context field is set on every call before
        // obtainData uses it.
        MemberLoginViewHandler handler = MemberLoginViewHandler.getInstance();
        handler.mContext = mContext;
        Map<String, String> params = new HashMap<>();
        // Member credentials are sent with login_type "1" and phone credentials with "2"; the
        // password is also kept in TempInfo alongside the request.
        params.put("login_type", "1");
        params.put("plat_user_name", accountBean.getUserName());
        params.put("password", accountBean.getUserPassword());
        TempInfo.memberLoginPassword = accountBean.getUserPassword();
        boolean oneClickLogin = true;
        handler.obtainData(params, oneClickLogin);
    }
    private void phoneOneClickLogin(AccountBean accountBean){
        ToastUtils.showWhenDebug("手机账号自动登录");
        PhoneLoginViewHandler handler = PhoneLoginViewHandler.getInstance();
        handler.mContext = mContext;
        Map<String, String> params = new HashMap<>();
        params.put("login_type", "2");
        params.put("phone", accountBean.getPhoneNumber());
        params.put("area_code", accountBean.getPhoneAreaCode());
        params.put("password", accountBean.getUserPassword());
        TempInfo.phoneLoginPassword = accountBean.getUserPassword();
        boolean oneClickLogin = true;
        handler.obtainData(params, oneClickLogin);
    }
    private void socialOneClickLogin(AccountBean accountBean){
        MainViewHandler handler = MainViewHandler.getInstance();
        handler.context = mContext;
        // The cast holds when mContext still holds the activity that init stored.
        handler.activity = (Activity) mContext;
        if ((accountBean.getAccountType()).equals(AccountBean.AccountType.FACEBOOK.getType())) {
            ToastUtils.showWhenDebug("Facebook自动登录");
            handler.doFacebookLoginIn();
        } else if ((accountBean.getAccountType()).equals(AccountBean.AccountType.GOOGLE.getType())) {
            ToastUtils.showWhenDebug("Google自动登录");
            handler.doGoogleLoginIn();
        } else if ((accountBean.getAccountType()).equals(AccountBean.AccountType.TWITTER.getType())) {
            ToastUtils.showWhenDebug("Twitter自动登录");
            // The Twitter client is initialized right before its sign-in starts, while Facebook
            // and Google sign in directly.
            handler.doInitTwitter();
            handler.doTwitterLoginIn();
        }
    }

    /**
     * User info is cleared before the callback fires, so the game's logout handler already sees an
     * empty online session.
     */
    public void logout() {
        // 清除用户验证信息
        OnlineUserInfo.clearUserInfo();
        // 调用登出接口
        CallbackManager.getInstance().pellatroLogoutSuccess();
    }

    /**
     * Acts only when one-click login is on: it resets the flag so the next login() shows the login
     * view, then logs out. When the flag is already "DEFAULT", nothing happens, not even a logout.
     */
    public void switchAccount() {
        /**
         * 切换账号
         */
        if (!(SharedPreferencesUtils.get(SharedPreferencesUtils.PellatroInfo.ONE_CLICK_LOGIN).equals("DEFAULT"))) {
            SharedPreferencesUtils.put(SharedPreferencesUtils.PellatroInfo.ONE_CLICK_LOGIN, "DEFAULT");
            logout();
        }
    }

    public void pay(final PayInfoBean pellatroPayInfoBean, IQdPayCallback pellatroPayCallback) {

        // Visitor accounts get a toast and return before any callback is registered, so
        // pellatroPayCallback is never told.
        if (OnlineUserInfo.accountType.equals(AccountBean.AccountType.VISITOR.getType())) {
            ToastUtils.show(mContext.getString(R.string.pellatro_visitor_forbid_pay));
            return;
        }
        // Only GOOGLE and OFFICIAL are handled; any other channel falls through without a toast or
        // callback.
        if (pellatroPayInfoBean.getPayChannel().equals(PayInfoBean.PayChannel.GOOGLE)) {
            ToastUtils.showWhenDebug("google支付渠道");

            // 设置支付结果回调
            CallbackManager.getInstance().setPayCallback(pellatroPayCallback);

            // A null role level is filled from the logged-in role before PayManager sees the
            // order.
            if (pellatroPayInfoBean.getRoleLevel() == null) {
                pellatroPayInfoBean.setRoleLevel(OnlineUserInfo.getRoleLevel());
            }

            // 0.查询是否有未消耗的订单
            boolean doQueryRequest = PayRequestManager.getInstance(mContext).doQueryRequest();
            if (doQueryRequest) {
                ToastUtils.show("有订单正在处理，请保持网络正常");
                return;
            }

            // 1.初始化支付信息
            PayManager.getInstance().doInit(mContext, pellatroPayInfoBean);

            // 2.查询是否有未消耗的订单
            doQueryRequest = PayRequestManager.getInstance(mContext).doQueryRequest();
            if (doQueryRequest) {
                ToastUtils.show("有订单正在处理，请保持网络正常");
                return;
            }

            // 3.执行支付
            PayManager.getInstance().doPellatroPurchase();
        } else if(pellatroPayInfoBean.getPayChannel().equals(PayInfoBean.PayChannel.OFFICIAL)) {
             // Runs on the UI thread because it creates a window. The order's role and server
             // fields overwrite OnlineUserInfo first, and no pay callback is registered on this
             // path.
             mActivity.runOnUiThread(new Runnable() {
                 @Override
                 public void run() {
                     ToastUtils.showWhenDebug("官网支付渠道");
                     OnlineUserInfo.setRoleId(pellatroPayInfoBean.getRoleId());
                     OnlineUserInfo.setRoleName(pellatroPayInfoBean.getRoleName());
                     OnlineUserInfo.setRoleLevel(pellatroPayInfoBean.getRoleLevel());
                     OnlineUserInfo.setServerId(pellatroPayInfoBean.getServerId());
                     OnlineUserInfo.setServerName(pellatroPayInfoBean.getServerName());
                     MyWindowManager.createfloatWindow(mContext);
                     MyWindowManager.floatWindow.openWebEdit("2");
                 }
             });
        }
    }
    public void openWebBindPhone() {
        // The window is created first because openWebEdit is then called on
        // MyWindowManager.floatWindow; "3" selects the bind-phone page where pay uses "2".
        MyWindowManager.createfloatWindow(mContext);
        MyWindowManager.floatWindow.openWebEdit("3");
    }
    public void hideFloatWindow() {
        MyWindowManager.dismissFloatWindow();
    }

    //悬浮窗服务初始化
    private void createFloatWindow() {
        // The service gets the activity through a static field and its open flag before
        // startService; isshowflat is cleared afterwards.
        FloatWindowService.AppContent = mActivity;
        mFloatWindowIntent = new Intent(mContext, FloatWindowService.class);
        //允许悬浮窗开启
        FloatWindowService.canopenfloat=true;
        mActivity.startService(mFloatWindowIntent);
        FloatWindowService.isshowflat=false;
    }
    public void showFloatWindow() {
        // Shown only when loginType is not "0" and config allows it; a null loginType passes this
        // check, because "0".equals(null) is false.
        if (!"0".equals(OnlineUserInfo.loginType) && SdkConfig.isShowFloatWindow()){
            Log.e("浮窗的执行","执行打开悬浮窗逻辑");
            MyWindowManager.showFloatWindow();
        }

    }

    /**
     * Mixes session fields from OnlineUserInfo with the role bean's fields; "ac" carries the
     * report type string.
     */
    public void reportRoleInfo(RoleInfoBean roleInfoBean) {
        Map<String, String> params = new HashMap<>();
        params.put("plat_user_name", OnlineUserInfo.userName);
        params.put("uid", OnlineUserInfo.userId);
        params.put("server_id", roleInfoBean.getServerId());
        params.put("server_name", roleInfoBean.getServerName());
        params.put("role_id", roleInfoBean.getRoleId());
        params.put("role_name", roleInfoBean.getRoleName());
        params.put("level", roleInfoBean.getRoleLeveL());
        params.put("ac", roleInfoBean.getReportType().getType());

        RequestHelper.doPellatroReportRole(params);
    }

    /**
     * Stores the same five role and server fields that the official pay path copies from an order.
     */
    public void setGameUserInfo(RoleInfoBean roleInfoBean) {
        OnlineUserInfo.setRoleId(roleInfoBean.getRoleId());
        OnlineUserInfo.setRoleName(roleInfoBean.getRoleName());
        OnlineUserInfo.setRoleLevel(roleInfoBean.getRoleLeveL());
        OnlineUserInfo.setServerId(roleInfoBean.getServerId());
        OnlineUserInfo.setServerName(roleInfoBean.getServerName());
    }

    public void showLogin() {
        ViewManager.getInstance().showLoginView();
    }
    /**
     * Only stores the choice; init later calls initLanguage itself, whereas switchLanguage re-runs
     * initLanguage at once with the stored context.
     */
    public void switchLanguageWhenInit(Languages languages) {
        LanguageManager.switchLanguage(languages);
    }
    public void switchLanguage(Languages languages) {
        LanguageManager.switchLanguage(languages);
        LanguageManager.initLanguage(mContext);
    }
    private void reset() {
        // Clearing the static guard lets init run again and recreate views and the float window.
        isInit = false;
        ViewManager.reset();
        MyWindowManager.reset();
    }

    //生命周期
    public void Create(AppCompatActivity activity){
        // Only mContext changes here; mActivity keeps the activity passed to init.
        mContext = activity.getBaseContext();
        Log.e("生命周期", "onCreate");
    }
    public void onNewIntent(Intent intent) {

    }



    public void onDestroy(Activity activity) {
        // Dismisses any SDK dialog still open on the shared ViewManager when the host activity is
        // destroyed.
        ViewManager.getInstance().dismissDialog();
        Log.e("生命周期", "onDestroy");
    }
    public void onStop(Activity activity) {
        Log.e("生命周期", "onStop");
    }
    public void onResume(Activity activity) {
        Log.e("生命周期", "onResume");
    }
    public void onPause(Activity activity) {
        Log.e("生命周期", "onPause");
        // Pause and restart are the only lifecycle events also forwarded to the plugin; the others
        // are just logged.
        Plugins.getInstance().getPlugin().onPause();
    }
    public void onStart(Activity activity) {
        Log.e("生命周期", "onStart");
    }
    public void onRestart(Activity activity) {
        Log.e("生命周期", "onRestart");
        Plugins.getInstance().getPlugin().onRestart();
    }
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.e("生命周期", "onActivityResult");
        // Every result goes first to the Facebook callback manager, which also serves the share
        // dialog registered in doFaceBookShare.
        MainViewHandler.getInstance().callbackManager.onActivityResult(requestCode, resultCode, data);
        // Google登录请求码
        if (MainViewHandler.GOOGLE_SIGN_IN == requestCode) {
            Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
            try {
                // A failed Google sign-in only logs and shows a debug toast, so the game's login
                // callback is not notified on this path.
                GoogleSignInAccount account = task.getResult(ApiException.class);
                MainViewHandler.getInstance().buildPellatroGoogleLoginIn(account);
            } catch (ApiException e) {
                ToastUtils.showWhenDebug("googleSignIn retrieved account from intent data meet APIException");
                Log.e("cbl", e.getMessage());
            }
        }
        // Twitter登录请求码
        if (requestCode == 140) {
            MainViewHandler.getInstance().twitterAuthClient.onActivityResult(requestCode, resultCode, data);
        }
    }
    //其他插件接口
    public void setInvitationCallback(IQdInvitationCallback invitationCallback) {
        CallbackManager.getInstance().setInvitationCallback(invitationCallback);
    }
    public void getInvitation(InvitationBaseBean invitationBaseBean) {
        InvitationHandler.getInstance().obtainData(invitationBaseBean);
    }
    public void setBindPhoneCallback(IQdBindPhoneCallback bindPhoneCallback) {
        CallbackManager.getInstance().setBindPhoneCallback(bindPhoneCallback);
    }
    public void doFaceBookShare(String imagePath) {
        Bitmap bitmap ;
        // In debug mode a bundled drawable is shared and imagePath is ignored; otherwise the file
        // is decoded, and a missing file is only logged before the open attempt.
        if (SdkConfig.isDebugState()) {
            bitmap = BitmapFactory.decodeStream(getActivity().getResources().openRawResource(R.drawable.pellatro_main_member));
        } else {
            FileInputStream mFileInputStream = null;
            File oFile = new File(imagePath);
            if (oFile.exists()){
                Log.e("图片存在，分享的图片路径：",oFile.getAbsolutePath());
            }else {
                Log.e("图片不存在，分享的图片路径：",oFile.getAbsolutePath());
            }
            try {
                // If the file cannot be opened the share fails through its callback.
                mFileInputStream = new FileInputStream(imagePath);
            } catch (IOException e) {
                e.printStackTrace();
                CallbackManager.getInstance().getFaceBookShareCallback().fail(e.toString());
                return;
            }
            //转换为bitmap
            bitmap = BitmapFactory.decodeStream(mFileInputStream);
            try {
                // Closed after decoding, since the bitmap no longer needs the stream; a close
                // failure is only printed.
                mFileInputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        SharePhoto photo = new SharePhoto.Builder().setBitmap(bitmap)
                .build();
        SharePhotoContent content = new SharePhotoContent.Builder()
                .addPhoto(photo)
                .build();

        ShareDialog shareDialog = new ShareDialog(getActivity());
        // Registered on the same callback manager that onActivityResult feeds, so the share
        // outcome arrives only when the host forwards activity results.
        shareDialog.registerCallback(MainViewHandler.getInstance().callbackManager, new FacebookCallback<Sharer.Result>() {
            @Override
            public void onSuccess(Sharer.Result result) {
                CallbackManager.getInstance().getFaceBookShareCallback().success();
            }

            @Override
            public void onCancel() {
                CallbackManager.getInstance().getFaceBookShareCallback().cancle();
            }

            @Override
            public void onError(FacebookException error) {
                CallbackManager.getInstance().getFaceBookShareCallback().fail(String.format("Error: %s", error.toString()));
            }
        });
        // AUTOMATIC lets the Facebook SDK choose the share mode.
        shareDialog.show(content, ShareDialog.Mode.AUTOMATIC);
    }
    public void doAssess() {
        Uri uri = Uri.parse(SdkConfig.getAndReviewUrl());
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        // Opens the review URL in whatever app handles it; when none exists,
        // ActivityNotFoundException produces a toast instead of a crash.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            getActivity().startActivity(intent);
        } catch (ActivityNotFoundException anfe) {
            ToastUtils.show("您的手机没有安装Android应用市场");
        }
    }
    public void doEventTokenReport(String eventName) {
        // Adjust needs a token, looked up by event name in the adjust config map, while Facebook
        // and Firebase receive the raw event name; the Firebase bundle is empty, so no parameters
        // are sent.
        AdjustEvent adjustEvent = new AdjustEvent(SdkConfig.getAdjust_config().get(eventName));
        Adjust.trackEvent(adjustEvent);

        AppEventsLogger logger = AppEventsLogger.newLogger(mContext);
        logger.logEvent(eventName);

        Bundle bundle = new Bundle();
        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(mContext);
        mFirebaseAnalytics.logEvent(eventName, bundle);
    }
    public void doFaceSwitch(String roleId, String roleLevel, IQdFaceSwitchCallback faceswitchCallback) {
        // The user name and uid come from the current session, and the role values come from the
        // arguments.
        Map<String, String > params = new HashMap<>();
        params.put("plat_user_name",OnlineUserInfo.userName);
        params.put("role_id",roleId);
        params.put("role_level",roleLevel);
        params.put("uid",OnlineUserInfo.userId);
        RequestHelper.doPellatroFaceSwitch(params);
    }

    // 显示face网页
    public void showFaceWebView(){
        ViewManager.getInstance().showFaceWebView();
    }

    // 注册礼包
    public void GoogleRegisterGift(PayInfoBean pellatroPayInfoBean){
        // Fills a null role level like pay does, but skips the visitor and pending-order checks
        // that pay performs.
        if (pellatroPayInfoBean.getRoleLevel() == null) {
            pellatroPayInfoBean.setRoleLevel(OnlineUserInfo.getRoleLevel());
        }
        PayManager.getInstance().GoogleRegisterGift(mContext,pellatroPayInfoBean);
    }
}
