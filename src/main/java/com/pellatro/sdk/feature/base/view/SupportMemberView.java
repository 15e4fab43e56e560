/*
 * Builds the help screen for member accounts: the user enters an account, and the confirm click
 * sends an account-exists check through SupportMemberViewHandler. Before the request it raises a
 * TempInfo flag and copies the entered account into both the reset-password and bind-mail fields,
 * so later steps can read it from either. Back controls return through ViewManager, and the logo
 * follows the stored or system language and the screen orientation.
 */
package com.pellatro.sdk.feature.base.view;

import android.content.Context;
import android.content.res.Configuration;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pellatro.qdazzle_sdk_lib.R;
import com.pellatro.sdk.config.TempInfo;
import com.pellatro.sdk.feature.base.handler.SupportMemberViewHandler;
import com.pellatro.sdk.main.ViewManager;
import com.pellatro.sdk.utils.FormatCheckUtils;
import com.pellatro.sdk.utils.SharedPreferencesUtils;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * @ClassName: SupportMemberView
 * @description: 邮箱登陆的支持页面
 */
public class SupportMemberView extends LinearLayout implements View.OnClickListener {

    private Context mContext;
    private SupportMemberViewHandler mViewHandler;
    private LinearLayout mBack;
    private ImageButton mBtnBack;
    private ImageButton mBtnLogo;
    private EditText mResetAccount;
    private TextView mTxResetConfirm;

    public SupportMemberView(Context context) {
        super(context);
        // 获取上下文
        mContext = context;
        // 获取handler对象
        mViewHandler = SupportMemberViewHandler.getInstance();
        // The shared handler receives this view's context before any request is made.
        mViewHandler.mContext = mContext;
        // 加载界面布局
        LayoutInflater.from(context).inflate(R.layout.pellatro_support_member_login, this);
        // 初始化控件
        initView();
    }


    private void initView() {
        // 获取控件
        mBack = findViewById(R.id.phone_back);
        mBtnBack = findViewById(R.id.real_back);
        mBtnLogo = findViewById(R.id.pellatro_logo);
        mResetAccount = findViewById(R.id.reset_account);
        mTxResetConfirm = findViewById(R.id.reset_confirm);
        // 设置监听器
        mBack.setOnClickListener(this);
        mBtnBack.setOnClickListener(this);
        mTxResetConfirm.setOnClickListener(this);
        // 设置当前语言
        if (SharedPreferencesUtils.get(SharedPreferencesUtils.PellatroInfo.PELLATRO_LANGUAGE).equals("DEFAULT")) {
            // The system locale gives only a language code such as "zh", while a stored choice
            // such as "zh_tw" is passed through unchanged.
            doSwitchPicture(Locale.getDefault().getLanguage());
        } else {
            doSwitchPicture(SharedPreferencesUtils.get(SharedPreferencesUtils.PellatroInfo.PELLATRO_LANGUAGE));
        }
    }


    @Override
    public void onClick(View v) {
        // Both comparisons always run because of the single |; either id counts as back.
        boolean isBack = (v.getId() == R.id.phone_back) | (v.getId() == R.id.real_back);
        if (isBack) {
            // 返回上一界面
            ViewManager.getInstance().returnPreviousView();
        } else if (v.getId() == R.id.reset_confirm) {
            // 进行检测账号是否存在的请求
            if (!FormatCheckUtils.isEmptyInput(mResetAccount.getText().toString())) {
                // Reached only when the account field passes the non-empty check; with an empty
                // field the click does nothing.
                Map<String, String> params = new HashMap<>();
                params.put("type", "member");
                params.put("plat_user_name", mResetAccount.getText().toString());
                // Marks the coming response as this screen's account check; it is set before the
                // request is sent.
                TempInfo.isSupportMemberCheckAccount = true;
                TempInfo.supportResetPassAccount = mResetAccount.getText().toString();
                // The same text fills both follow-up fields.
                TempInfo.supportBindMailAccount = mResetAccount.getText().toString();
                mViewHandler.obtainData(params);
            }
        }
    }


    /**
     * @description 根据语言和屏幕方向切换界面logo
     */
    private void doSwitchPicture(String language) {
        // Returns without change when the layout has no logo view.
        if (mBtnLogo == null) {
            return;
        }

        // Stored "en" in landscape selects pellatro_main_logo_en, and "zh" in portrait selects
        // pellatro_main_logo_port.
        if (mContext.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            //切换为横屏时
            if (language.equals("zh") || language.equals("zh_tw")) {
                mBtnLogo.setBackgroundResource(R.drawable.pellatro_main_logo);
            } else {
                mBtnLogo.setBackgroundResource(R.drawable.pellatro_main_logo_en);
            }
        } else {
            //切换为竖屏时
            if (language.equals("zh") || language.equals("zh_tw")) {
                mBtnLogo.setBackgroundResource(R.drawable.pellatro_main_logo_port);
            } else {
                mBtnLogo.setBackgroundResource(R.drawable.pellatro_main_logo_en_port);
            }
        }
    }

}
