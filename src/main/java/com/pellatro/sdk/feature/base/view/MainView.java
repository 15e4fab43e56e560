/*
 * Main login screen inflated into the SDK dialog. Each button is wired to this click listener, and
 * any third-party sign-in button missing from SdkConfig's list is hidden. Clicks go to
 * MainViewHandler or ViewManager. The constructor writes its context into the shared
 * MainViewHandler singleton, so sign-ins use the activity of the most recently built MainView.
 */
package com.pellatro.sdk.feature.base.view;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.pellatro.qdazzle_sdk_lib.R;
import com.pellatro.sdk.config.HttpConfig;
import com.pellatro.sdk.config.SdkConfig;
import com.pellatro.sdk.entity.AccountBean;
import com.pellatro.sdk.feature.base.handler.MainViewHandler;
import com.pellatro.sdk.main.ViewManager;
import com.pellatro.sdk.net.RequestHelper;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * @ClassName: MainView
 * @description: 登录主界面，游客、手机及配置中开启的第三方登录
 */
public class MainView extends LinearLayout implements View.OnClickListener {

    private Context mContext;
    private MainViewHandler mViewHandler;

    /**
     * The context must be an Activity; the sign-ins start their screens from it.
     */
    public MainView(Context context) {
        super(context);
        mContext = context;
        mViewHandler = MainViewHandler.getInstance();
        mViewHandler.context = context;
        // The cast throws ClassCastException when the context is not an Activity.
        mViewHandler.activity = (Activity) context;
        LayoutInflater.from(context).inflate(R.layout.pellatro_main, this);
        initView();
    }

    private void initView() {
        int[] ids = {R.id.main_visitor, R.id.main_phone, R.id.main_facebook, R.id.main_google, R.id.main_twitter,
                R.id.main_protocol, R.id.meet_problem};
        for (int id : ids) {
            findViewById(id).setOnClickListener(this);
        }
        // 只显示配置中开启的第三方登录
        String[] thirdPartyLogin = SdkConfig.getThirdPartyLogin();
        // A null list hides all three third-party buttons instead of failing in contains.
        List<String> logins = thirdPartyLogin == null ? Collections.<String>emptyList() : Arrays.asList(thirdPartyLogin);
        showIfConfigured(R.id.main_facebook, logins, AccountBean.AccountType.FACEBOOK);
        showIfConfigured(R.id.main_google, logins, AccountBean.AccountType.GOOGLE);
        showIfConfigured(R.id.main_twitter, logins, AccountBean.AccountType.TWITTER);
    }

    private void showIfConfigured(int id, List<String> logins, AccountBean.AccountType type) {
        // Matches on the AccountType's getType() string: GOOGLE stays visible only if that exact
        // string appears in the configured list.
        findViewById(id).setVisibility(logins.contains(type.getType()) ? VISIBLE : GONE);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.main_visitor) {
            mViewHandler.doVisitorLogin();
        } else if (id == R.id.main_phone) {
            ViewManager.getInstance().showView(new PhoneView(mContext));
        } else if (id == R.id.main_facebook) {
            mViewHandler.doFacebookLoginIn();
        } else if (id == R.id.main_google) {
            mViewHandler.doGoogleLoginIn();
        } else if (id == R.id.main_twitter) {
            // Twitter is initialised on every click, before the sign-in starts.
            mViewHandler.doInitTwitter();
            mViewHandler.doTwitterLoginIn();
        } else if (id == R.id.main_protocol) {
            // The agreement page address is the current server domain from RequestHelper followed
            // by the protocol path.
            ProtocolView.start(mContext, RequestHelper.getDomain() + HttpConfig.CONSTANT_REGISTER_PROTOCOL_URL,
                    mContext.getString(R.string.pellatro_user_agreement));
        } else if (id == R.id.meet_problem) {
            // MainView is not a phone screen, so ViewManager opens the member support page from
            // here.
            ViewManager.getInstance().showSupportView();
        }
    }
}
