/*
 * Builds the help screen for phone-number accounts, with the same area-code drop-down and number
 * field as the phone sign-in screen. Its confirm click sends an account-exists check through
 * SupportPhoneViewHandler. Before that request it writes the number into TempInfo for both
 * reset-password and bind-mail, stores the area code and raises the support and phone flags for
 * later steps. The area-code list is fetched from the handler at construction, held in a static
 * field and used by the popup; the popup's selection rewrites the label that the confirm click
 * parses.
 */
package com.pellatro.sdk.feature.base.view;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.pellatro.qdazzle_sdk_lib.R;
import com.pellatro.sdk.adapter.SpinnerArrayAdapter;
import com.pellatro.sdk.config.TempInfo;
import com.pellatro.sdk.entity.CountryCodeBean;
import com.pellatro.sdk.feature.base.handler.SupportPhoneViewHandler;
import com.pellatro.sdk.main.ViewManager;
import com.pellatro.sdk.utils.FormatCheckUtils;
import com.pellatro.sdk.utils.SharedPreferencesUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * @ClassName: SupportPhoneView
 * @description: 手机登陆的支持页面
 */
public class SupportPhoneView extends LinearLayout implements View.OnClickListener {

    private Context mContext;
    private SupportPhoneViewHandler mViewHandler;
    private LinearLayout mBack;
    private ImageButton mBtnBack;
    private ImageButton mBtnLogo;
    private EditText mPhoneNumber;
    private TextView mTxConfirm;
    private PopupWindow mPopupWindow;
    private LinearLayout mPhoneContent;
    private TextView mTxAreaCode;
    private LinearLayout mAreaCodeSpinner;
    private ListView mAreaCodes;
    private SpinnerArrayAdapter mSpinnerArrayAdapter;
    /**
     * Static, so every instance shares the list and each construction replaces it.
     */
    private static List<CountryCodeBean> sPhoneCodes;
    private View mPopupHolderView;

    public SupportPhoneView(Context context) {
        super(context);
        // 获取上下文
        mContext = context;
        // 创建handler对象以便于实现请求
        mViewHandler = SupportPhoneViewHandler.getInstance();
        // 加载界面布局
        LayoutInflater.from(context).inflate(R.layout.pellatro_support_phone_login, this);
        // 初始化控件
        initView();
    }


    private void initView() {
        // 获取控件
        mBack = findViewById(R.id.phone_back);
        mBtnBack = findViewById(R.id.real_back);
        mBtnLogo = findViewById(R.id.pellatro_logo);
        mPhoneNumber = findViewById(R.id.phone_number);
        mTxConfirm = findViewById(R.id.phone_next_step);
        mPhoneContent = findViewById(R.id.phone_content);
        mTxAreaCode = findViewById(R.id.area_code);
        mAreaCodeSpinner = findViewById(R.id.area_code_spinner);
        // The handler must supply at least one code: the default label uses entry 0, and get(0)
        // throws on an empty list.
        sPhoneCodes = mViewHandler.generateAreaCode();
        // The label keeps a leading plus, which substring(1) strips when the request is built;
        // "+81" becomes "81".
        mTxAreaCode.setText("+" + sPhoneCodes.get(0).getCode());
        // 设置监听器
        mBack.setOnClickListener(this);
        mBtnBack.setOnClickListener(this);
        mTxConfirm.setOnClickListener(this);
        mAreaCodeSpinner.setOnClickListener(this);
        // 设置当前语言
        if (SharedPreferencesUtils.get(SharedPreferencesUtils.PellatroInfo.PELLATRO_LANGUAGE).equals("DEFAULT")) {
            doSwitchPicture(Locale.getDefault().getLanguage());
        } else {
            doSwitchPicture(SharedPreferencesUtils.get(SharedPreferencesUtils.PellatroInfo.PELLATRO_LANGUAGE));
        }
    }


    @Override
    public void onClick(View v) {
        // The single | evaluates both checks, and either back id returns.
        boolean isBack = (v.getId() == R.id.phone_back) | (v.getId() == R.id.real_back);
        if (isBack) {
            // 返回上一界面
            ViewManager.getInstance().returnPreviousView();
        } else if (v.getId() == R.id.phone_next_step) {
            // 进行检测账号是否存在的请求
            if (!FormatCheckUtils.isEmptyInput(mPhoneNumber.getText().toString())) {
                // Runs only for a non-empty number; otherwise the click is ignored.
                Map<String, String> params = new HashMap<>();
                params.put("type", "phoneuser");
                params.put("plat_user_name", mPhoneNumber.getText().toString());
                // Area code without its plus sign.
                params.put("area_code", mTxAreaCode.getText().toString().substring(1));
                // 标记为支持页面的账号检测请求
                TempInfo.isSupportPhoneCheckAccount = true;
                // 填充账号数据
                TempInfo.supportResetPassAccount = mPhoneNumber.getText().toString();
                // The reset and bind fields get the same number.
                TempInfo.supportBindMailAccount = mPhoneNumber.getText().toString();
                // 填充区号数据
                TempInfo.tempAreaCode = mTxAreaCode.getText().toString().substring(1);
                // 标记是Phone View
                TempInfo.isPhoneResetPass = true;
                // Both phone flags are set, together with the check flag, before the handler is
                // called.
                TempInfo.isPhoneBindMail = true;

                // Type "phoneuser" with the number and bare area code goes to the handler.
                mViewHandler.obtainData(params);
            }
        } else if (v.getId() == R.id.area_code_spinner) {
            // 下拉获得地区码
            showAreaCodes();
        }
    }


    /**
     * @description 显示可选择的地区码
     */
    private void showAreaCodes() {
        // 初始化布局
        mPopupHolderView = LayoutInflater.from(mContext).inflate(R.layout.pellatro_area_code_popup, null);
        // A new popup view and adapter are built on each open.
        mAreaCodes = mPopupHolderView.findViewById(R.id.area_codes);
        // 配置适配器
        mSpinnerArrayAdapter = new SpinnerArrayAdapter(mContext, sPhoneCodes);
        mAreaCodes.setAdapter(mSpinnerArrayAdapter);
        mAreaCodes.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The popup closes first, then the label takes the code text shown in the tapped
                // row.
                mPopupWindow.dismiss();
                TextView areaCode = view.findViewById(R.id.pellatro_list_item_code);
                mTxAreaCode.setText(areaCode.getText());
            }
        });
        // 配置弹出框
        mPopupWindow = new PopupWindow(mPopupHolderView, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, true);
        // The popup width copies the confirm button, which is already laid out by click time.
        mPopupWindow.setWidth(mTxConfirm.getWidth());
        mPopupWindow.setTouchable(true);
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT)); // 设置背景为透明
        // Opens under the phone input row.
        mPopupWindow.showAsDropDown(mPhoneContent);
    }

    /**
     * @description 根据语言和屏幕方向切换界面logo
     */
    private void doSwitchPicture(String language) {
        // Returns without change when the layout has no logo view.
        if (mBtnLogo == null) {
            return;
        }

        // Landscape or portrait picks the drawable pair, then "zh" or "zh_tw" picks the Chinese
        // one; "ja" in portrait falls to pellatro_main_logo_en_port.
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
