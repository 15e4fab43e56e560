/*
 * Hosts a button grid for trying SDK features: login, payment, role reporting, invitation codes,
 * phone-bind status, sharing, rating, face popup, event reports, gift lookup, logout, language and
 * account switching. onCreate calls initSdk first, which registers the callbacks for login, logout
 * and invitations, and only then builds the views. The SDK reports login and logout through those
 * callbacks, and they are the only place isLogin changes. Most buttons check isLogin before
 * calling SdkManager. Each lifecycle method and the activity-result and new-intent hooks call
 * super first and then pass the same event on to SdkManager.
 */
package com.pellatro.sdkdemo;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.pellatro.sdk.common.SdkManager;
import com.pellatro.sdk.common.callback.IQdBindPhoneCallback;
import com.pellatro.sdk.common.callback.IQdFaceBookShareCallback;
import com.pellatro.sdk.common.callback.IQdFaceSwitchCallback;
import com.pellatro.sdk.common.callback.IQdGiftResultCallback;
import com.pellatro.sdk.common.callback.IQdInitCallback;
import com.pellatro.sdk.common.callback.IQdInvitationCallback;
import com.pellatro.sdk.common.callback.IQdLoginCallback;
import com.pellatro.sdk.common.callback.IQdLogoutCallback;
import com.pellatro.sdk.common.callback.IQdPayCallback;
import com.pellatro.sdk.entity.AccountBean;
import com.pellatro.sdk.entity.InvitationBindInfoBean;
import com.pellatro.sdk.entity.InvitationCodeInfoBean;
import com.pellatro.sdk.entity.InvitationDetailInfoBean;
import com.pellatro.sdk.entity.PayInfoBean;
import com.pellatro.sdk.entity.RoleInfoBean;
import com.pellatro.sdk.feature.languages.Languages;
import com.pellatro.sdk.utils.SharedPreferencesUtils;
import com.pellatro.sdkdemo.adapter.GridViewAdapter;
import com.pellatro.sdkdemo.util.ToastUtils;
import com.facebook.appevents.AppEventsLogger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MainActivity extends AppCompatActivity{

    private final String TAG = MainActivity.class.getSimpleName();
    /**
     * Set to true by the SDK login success callback and to false by the logout success callback,
     * never by the buttons themselves; login() refuses while it is true, and most other actions
     * refuse while it is false.
     */
    private boolean isLogin = false;
    private Context mContext;
    private GridView gridView;
    private GridViewAdapter adapter;
    private TextView LanguagesText;
    /**
     * Index of the chosen entry in the language dialog. Because it is a field, the choice is
     * remembered when the dialog is opened again; it starts at 0, so the first language is
     * preselected, and it must stay within the dialog's three entries.
     */
    private int selectedLanguageNo;
    /**
     * Prefix put in front of every toast this activity shows, so demo messages can be told apart
     * from messages the SDK shows.
     */
    private String Tag = "demo层的提示：";



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Assigned before initSdk because the callbacks registered there, and ToastUtils, use this
        // context.
        mContext = this;
        //初始化sdk
        initSdk();

        //隐藏状态栏 (游戏时需要隐藏)
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        //适配全面屏
        try {
            // Asks for layout under a display cutout on the short edges. On platforms where these
            // constants do not exist the access throws NoSuchFieldError, which the catch below
            // absorbs, and only the fullscreen flag set above stays in effect.
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            getWindow().setAttributes(lp);
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        } catch (NoSuchFieldError e) {
            Log.e("cbl","非全面屏手机不做全屏处理");
        }

        setContentView(R.layout.activity_main);
        // ToastUtils keeps a static context that showTips relies on, so it must be set before any
        // toast, including those from SDK callbacks.
        ToastUtils.mContext = mContext;
        initView();
    }

    /**
     * Passes the game id, login key, game name and channel id to the SDK, then registers the
     * result callbacks.
     */
    private void initSdk() {

        // SDK初始化
        SdkManager.getInstance().init(this, "1001", "testloginkey","龙吟大陆之末日迷城","1111",new IQdInitCallback() {
            @Override
            public void success() {
                Map<String,Object> maps = new HashMap<>();
                maps.put("AppName","hlmj19");
                maps.put("AppId","YOUR_APP_ID");
                maps.put("Channel","24280");
            }
        });

        //登录登出回调
        SdkManager.getInstance().setCallback(new IQdLoginCallback() {
            // Login success shows the SDK float window and sets isLogin; the returned account is
            // not used here, and a failed login leaves isLogin unchanged.
            @Override
            public void success(AccountBean accountBean) {
                ToastUtils.showTips(Tag+"登录成功");
                SdkManager.getInstance().showFloatWindow();
                isLogin = true;

            }

            @Override
            public void fail(String result) {
            }
        }, new IQdLogoutCallback() {
            // Logout success reverses the login handler: it hides the float window and clears
            // isLogin.
            @Override
            public void success() {
                ToastUtils.showTips(Tag+"登出成功");
                SdkManager.getInstance().hideFloatWindow();
                isLogin = false;
            }
        });

        //初始化邀请码回调
        SdkManager.getInstance().setInvitationCallback(new IQdInvitationCallback() {
            @Override
            public void getcodesuccess(String code) {
                ToastUtils.showTips(Tag+"获取邀请码成功:"+code);
            }

            @Override
            public void getcodefail(String msg) {
                ToastUtils.showTips(Tag+"获取邀请码失败,原因："+msg);
            }

            @Override
            public void getdetailsuccess(String total_amount, String total_people) {
                ToastUtils.showTips(Tag+"获取用户邀请详情成功:total_amount="+total_amount+"  total_people="+total_people);
            }

            @Override
            public void getdetailfail(String msg) {
                ToastUtils.showTips(Tag+"获取用户邀请详情失败,原因："+msg);
            }

            @Override
            public void getbindsuccess(boolean isBind) {
                // A success with isBind false produces no toast at all.
                if (isBind) {
                    ToastUtils.showTips(Tag+"邀请码绑定成功");
                }
            }

            @Override
            public void getbindfail(String msg) {
                ToastUtils.showTips(Tag+"邀请码绑定失败,原因："+msg);
            }
        });
    }


    private void initView() {

        // The order here decides only where the buttons appear in the grid. Clicks are dispatched
        // by comparing label text, not by position.
        final String[] items = {
                getString(R.string.login_button),
                getString(R.string.payment_button),
                getString(R.string.submit_button),
                getString(R.string.invitation_button),
                getString(R.string.bindstatus_button),
                getString(R.string.share_button),
                getString(R.string.assess_button),
                getString(R.string.face_button),
                getString(R.string.event_token),
                getString(R.string.google_gift),
                getString(R.string.logout_button),
                getString(R.string.switch_language),
                getString(R.string.switch_account)
        };
        final List<String> listItem = new ArrayList<>();
        for (String item : items) {
            listItem.add(item);
        }
        adapter = new GridViewAdapter(this, listItem);

        //初始化内容区域
        gridView = findViewById(R.id.gridview);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // The clicked label is matched against each string resource in turn, so two
                // resources with identical text would both trigger the first matching branch.
                String item = listItem.get(position);

                if (getString(R.string.login_button).equals(item)) {
                    login();
                }else if(getString(R.string.payment_button).equals(item)){
                    pay();
                }else if(getString(R.string.submit_button).equals(item)){
                    submitInfo();
                }else if(getString(R.string.invitation_button).equals(item)){
                    invitation();
                }else if(getString(R.string.share_button).equals(item)){
                    facebookshare();
                }else if(getString(R.string.assess_button).equals(item)){
                    doAssess();
                }else if(getString(R.string.face_button).equals(item)){
                    face();
                }else if(getString(R.string.event_token).equals(item)){
                    doEventTokenReport("initiated_checkout");
                }else if(getString(R.string.google_gift).equals(item)){
                    GoogleRegisterGift();
                }else if(getString(R.string.logout_button).equals(item)){
                    logout();
                }else if(getString(R.string.switch_language).equals(item)){
                    switchLanguage();
                }else if(getString(R.string.switch_account).equals(item)){
                    switchAccount();
                }else if(getString(R.string.bindstatus_button).equals(item)){
                    getBindPhoneStatus();
                }
            }
        });

        LanguagesText = findViewById(R.id.Languages);
        // At startup the label shows the language value stored in preferences; later it is
        // overwritten with fixed text by switchLanguage.
        LanguagesText.setText("当前语言："+ SharedPreferencesUtils.get(SharedPreferencesUtils.PellatroInfo.PELLATRO_LANGUAGE));

    }

    /**
     * 打开bindPhone界面
     */
    private void openWebBindPhone() {
        SdkManager.getInstance().openWebBindPhone();
    }

    /**
     * 打开face界面
     */
    private void face() {
        if (!isLogin) {
            ToastUtils.showTips(Tag+"请先登录");
            return;
        }

        // The switch query only registers its result callback; the face web view is opened right
        // after it without waiting for that result.
        SdkManager.getInstance().doFaceSwitch("sadas", "1", new IQdFaceSwitchCallback() {

            @Override
            public void fail(String msg) {
                ToastUtils.showTips(Tag+"获取拍脸图开关失败"+msg);
            }

            @Override
            public void success(String face_status, String btn_status, int num) {
                ToastUtils.showTips(Tag+"获取拍脸图开关成功："+"face_status="+face_status+"  btn_status="+btn_status+"  num="+num);
            }
        });

        SdkManager.getInstance().showFaceWebView();

    }

    /**
     * 评价
     */
    private void doAssess() {
        SdkManager.getInstance().doAssess();
    }

    /**
     * 分享
     */
    private void facebookshare() {
        if (!isLogin) {
            ToastUtils.showTips(Tag+"请先登录");
            return;
        }

        // The share image is expected at a fixed path under the external storage root; the
        // callback's fail branch is where a problem with it would be reported.
        String path = Environment.getExternalStorageDirectory().getAbsolutePath()+"/sharedemo/share.png";
        SdkManager.getInstance().doFaceBookShare(path, new IQdFaceBookShareCallback() {

            @Override
            public void success() {
                ToastUtils.showTips(Tag+"Facebook分享成功");
                Log.e("FacebookShare", "Success!");
            }

            @Override
            public void fail(String msg) {
                ToastUtils.showTips(Tag+"Facebook分享失败："+msg);
                Log.e("FacebookShare", msg);
            }

            @Override
            public void cancle() {
                ToastUtils.showTips(Tag+"Facebook分享取消");
                Log.e("FacebookShare", "Canceled");
            }
        });
    }

    /**
     * 手机绑定状态查询
     */
    private void getBindPhoneStatus() {

        if (!isLogin) {
            ToastUtils.showTips(Tag+"请先登录");
            return;
        }

        // The bound phone number arrives as a string in success; failures report only a message.
        SdkManager.getInstance().getBindPhoneStatus(new IQdBindPhoneCallback() {
            @Override
            public void fail(String msg) {
                ToastUtils.showTips(Tag+"获取手机绑定状态失败,原因："+msg);
            }

            @Override
            public void success(String phone) {
                ToastUtils.showTips(Tag+"获取手机绑定状态成功,bind_phone："+phone);
            }
        });
    }

    /**
     * Shows a text-entry dialog. On confirm it sends three requests in order: code info, detail
     * info and a bind that carries the entered text. The invitation callback set in initSdk has
     * success and fail handlers for the code, the details and the bind. Cancel sends nothing.
     */
    public void alert_edit() {
        final EditText et = new EditText(this);
        new AlertDialog.Builder(this).setTitle(R.string.title)
                .setIcon(android.R.drawable.sym_def_app_icon)
                .setView(et)
                .setPositiveButton(R.string.sure_button, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        InvitationCodeInfoBean invitationInfoBean = new InvitationCodeInfoBean();
                        SdkManager.getInstance().getInvitation(invitationInfoBean);

                        InvitationDetailInfoBean invitationDetailInfoBean = new InvitationDetailInfoBean();
                        SdkManager.getInstance().getInvitation(invitationDetailInfoBean);

                        InvitationBindInfoBean  invitationBindInfoBean = new InvitationBindInfoBean();
                        // Only the bind request uses the typed text; an empty entry is passed
                        // through as an empty string.
                        invitationBindInfoBean.setCode(et.getText().toString());
                        SdkManager.getInstance().getInvitation(invitationBindInfoBean);
                    }
                })
                .setNegativeButton(R.string.cancle_button, null)
                .show();
    }

    private void invitation() {
        if (!isLogin) {
            ToastUtils.showTips(Tag+"请先登录");
            return;
        }
        alert_edit();
    }

    /**
     * Only starts the SDK login; isLogin is set later, by the login callback, not here.
     */
    private void login() {
        if (isLogin) {
            ToastUtils.showTips(Tag+"已经登录了");
            return;
        }
        SdkManager.getInstance().login();
    }

    //充值
    private void pay() {
        if(!isLogin){
            ToastUtils.showTips(Tag+"请先登录");
            return;
        }


        // Every order field is a fixed test value, and the payment is routed to the Google
        // channel.
        PayInfoBean payInfoBean = new PayInfoBean();
        payInfoBean.setServerId("s1");
        payInfoBean.setServerName("testServer");
        payInfoBean.setRoleId("r1");
        payInfoBean.setRoleName("testRole");
        payInfoBean.setMoney("0.99");
        payInfoBean.setProductId("com.pellatro.test.shop.item1");
        payInfoBean.setItemDesc("desc");
        payInfoBean.setCpOrder("order");
        payInfoBean.setExtra("extra");
        payInfoBean.setPayChannel(PayInfoBean.PayChannel.GOOGLE);

        SdkManager.getInstance().pay(payInfoBean, new IQdPayCallback() {
            @Override
            public void success() {
                // The purchase event is logged only for a successful payment. Its 0.99 matches
                // setMoney("0.99"); change both together.
                AppEventsLogger logger = AppEventsLogger.newLogger(mContext);
                Bundle parameters = new Bundle();
                parameters.putString("fb_currency", "USD");
                logger.logEvent("fb_mobile_purchase", 0.99, parameters);
                ToastUtils.showTips(Tag+"支付成功");
            }

            @Override
            public void fail(String msg) {
                //订单提交失败，向用户展示失败提示
                ToastUtils.showTips(Tag+"支付失败");
            }

        });
    }

    //查询是否有首次注册谷歌邮箱奖品
    private void GoogleRegisterGift() {
        // Unlike most actions this runs without a login check, and it fills in only the server and
        // role fields of the pay bean, with no amount or product.
        PayInfoBean payInfoBean = new PayInfoBean();
        payInfoBean.setServerId("s1");
        payInfoBean.setServerName("testServer");
        payInfoBean.setRoleId("r1");
        payInfoBean.setRoleName("testRole");

        SdkManager.getInstance().GoogleRegisterGift(payInfoBean, new IQdGiftResultCallback() {
            @Override
            public void OnResult(boolean result) {
                // The callback gives a boolean: true means a reward was found, false means none
                // was.
                if(result){
                    //查询到奖品
                    ToastUtils.showTips(Tag+"查询到奖品");
                }else{
                    //没有查询到奖品
                    ToastUtils.showTips(Tag+"没有查询到奖品");
                }
            }
        });
    }

    //首次角色信息上报
    private void submitInfo() {
        if(!isLogin){
            ToastUtils.showTips(Tag+"请先登录");
            return;
        }

        // Reported with the create-role type and level "1", using the same server and role ids as
        // the payment.
        RoleInfoBean roleInfoBean = new RoleInfoBean();
        roleInfoBean.setReportType(RoleInfoBean.ReportType.CREATE_ROLE);
        roleInfoBean.setServerId("s1");
        roleInfoBean.setServerName("testServer");
        roleInfoBean.setRoleId("r1");
        roleInfoBean.setRoleName("testRole");
        roleInfoBean.setRoleLevel("1");
        SdkManager.getInstance().reportRoleInfo(roleInfoBean);
    }

    private void logout() {
        if(!isLogin){
            ToastUtils.showTips(Tag+"请先登录");
            return;
        }

        // isLogin is cleared only when the logout callback reports success, so until then the
        // other buttons still act as logged in.
        SdkManager.getInstance().logout();
    }

    // 切换语言
    private void switchLanguage() {

        // The dialog entries are the desc texts of the three Languages values, and the confirm
        // handler maps the chosen text back to its enum by comparing against those same desc
        // strings.
        final String[] supportLanguages = new String[]{
                Languages.CHINESE.desc,
                Languages.CHINESE_TAIWAN.desc,
                Languages.ENGLISH.desc
        };

        AlertDialog languagesSwitchDialog = new AlertDialog.Builder(this)
                .setTitle("语言")
                .setSingleChoiceItems(supportLanguages, selectedLanguageNo, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Tapping an entry only records its index; nothing changes until the
                        // confirm button is pressed.
                        selectedLanguageNo = which;
                    }
                })
                .setPositiveButton("选中", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // If the dialog is confirmed without a new tap, the index kept from the
                        // previous choice, or 0, is used.
                        String supportLanguage = supportLanguages[selectedLanguageNo];
                        if (supportLanguage.equals(Languages.CHINESE.desc)) {
                            SdkManager.getInstance().switchLanguage(Languages.CHINESE);
                            // The label is set to fixed text for each language rather than read
                            // back from preferences.
                            LanguagesText.setText("当前语言：rCH");
                        } else if (supportLanguage.equals(Languages.CHINESE_TAIWAN.desc)) {
                            SdkManager.getInstance().switchLanguage(Languages.CHINESE_TAIWAN);
                            LanguagesText.setText("当前语言：rTW");
                        } else if (supportLanguage.equals(Languages.ENGLISH.desc)){
                            SdkManager.getInstance().switchLanguage(Languages.ENGLISH);
                            LanguagesText.setText("当前语言：en");
                        }
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                })
                .create();
        languagesSwitchDialog.show();
    }

    //切换账号
    private void switchAccount() {

        if(!isLogin){
            ToastUtils.showTips(Tag+"请先登录");
            return;
        }

        // Switching is delegated entirely to the SDK; isLogin stays as it is unless the login or
        // logout callbacks fire.
        SdkManager.getInstance().switchAccount();
    }

    /**
     * The event name is passed through unchanged; the grid button always sends
     * "initiated_checkout".
     */
    private void doEventTokenReport(String event) {
        SdkManager.getInstance().doEventTokenReport(event);
    }



    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarded after super so the SDK can handle results of screens it started from this
        // activity.
        SdkManager.getInstance().onActivityResult( requestCode, resultCode, data);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        SdkManager.getInstance().onNewIntent(intent);
    }

    // 屏蔽返回键
    @Override
    public void onBackPressed() {
    }


    @Override
    protected void onStart() {
        super.onStart();

        // Each lifecycle forward below calls super first, then passes this activity to the
        // matching SdkManager method.
        SdkManager.getInstance().onStart(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        SdkManager.getInstance().onDestroy(this);
    }

    @Override
    protected void onStop() {
        super.onStop();

        SdkManager.getInstance().onStop(this);
    }

    @Override
    protected void onRestart() {
        super.onRestart();

        SdkManager.getInstance().onRestart(this);
    }

    @Override
    protected void onResume() {
        super.onResume();

        SdkManager.getInstance().onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();

        SdkManager.getInstance().onPause(this);
    }



}
