/*
 * Builds the phone-number sign-in screen by inflating its layout into itself, wiring clicks for
 * back, next, help and the area-code picker, and choosing a logo by language and orientation. The
 * next-step click stores the chosen area code and the number in TempInfo, then hands a request map
 * to the shared PhoneViewHandler. Back and help go through ViewManager. The area-code list comes
 * from the handler when the view is built and is kept in a static field. It feeds a drop-down
 * popup whose selection rewrites the area-code label that the next step later reads.
 */
package com.pellatro.sdk.feature.base.view;

import android.app.Activity;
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
import com.pellatro.sdk.feature.base.handler.PhoneViewHandler;
import com.pellatro.sdk.main.ViewManager;
import com.pellatro.sdk.utils.FormatCheckUtils;
import com.pellatro.sdk.utils.SharedPreferencesUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * @ClassName: PhoneView
 * @description: 手机登陆
 */
public class PhoneView extends LinearLayout implements View.OnClickListener {

    private Context mContext;
    private PhoneViewHandler mViewHandler;
    private LinearLayout mBack;
    private ImageButton mBtnBack;
    private ImageButton mBtnLogo;
    private TextView mTxNext;
    private EditText mPhoneNumber;
    private LinearLayout mTxMeetProblem;
    private PopupWindow mPopupWindow;
    private LinearLayout mPhoneContent;
    private TextView mTxAreaCode;
    private LinearLayout mAreaCodeSpinner;
    private ListView mAreaCodes;
    private SpinnerArrayAdapter mSpinnerArrayAdapter;
    /**
     * Static, so every PhoneView shares it and each new instance replaces it; the popup adapter
     * uses whatever list the latest constructor stored.
     */
    private static List<CountryCodeBean> sPhoneCodes;
    private View mPopupHolderView;
    /**
     * Root returned by inflate; since the layout is attached to this view, this is the view
     * itself, and initView looks up children through it.
     */
    private View view;


    public PhoneView(Context context) {
        super(context);
        // 获取上下文
        mContext = context;
        // 获取handler对象
        mViewHandler = PhoneViewHandler.getInstance();
        // The handler is a shared instance that keeps this activity, so the context passed in must
        // be an Activity or this cast throws ClassCastException.
        mViewHandler.activity = (Activity) mContext;
        // 加载界面布局
        view = LayoutInflater.from(context).inflate(R.layout.pellatro_phone, this);
        // 初始化控件
        initView();
    }


    private void initView() {
        // 获取控件
        mBack = view.findViewById(R.id.phone_back);
        mBtnBack = view.findViewById(R.id.real_back);
        mBtnLogo = view.findViewById(R.id.pellatro_logo);
        mTxNext = view.findViewById(R.id.phone_next_step);
        mPhoneNumber = view.findViewById(R.id.phone_number);
        mTxMeetProblem = view.findViewById(R.id.meet_problem);
        mPhoneContent = view.findViewById(R.id.phone_content);
        mTxAreaCode = view.findViewById(R.id.area_code);
        mAreaCodeSpinner = view.findViewById(R.id.area_code_spinner);

        // 设置监听器
        mBack.setOnClickListener(this);
        mBtnBack.setOnClickListener(this);
        mTxNext.setOnClickListener(this);
        mTxMeetProblem.setOnClickListener(this);
        mAreaCodeSpinner.setOnClickListener(this);
        // The handler must return at least one code: the label defaults to the first entry, and
        // get(0) throws on an empty list.
        sPhoneCodes = mViewHandler.generateAreaCode();
        // The label always carries a leading plus sign, which the next-step click strips again
        // with substring(1).
        mTxAreaCode.setText("+" + sPhoneCodes.get(0).getCode());
        // 设置当前语言
        if (SharedPreferencesUtils.get(SharedPreferencesUtils.PellatroInfo.PELLATRO_LANGUAGE).equals("DEFAULT")) {
            // With no stored choice the system locale decides; getLanguage gives only the language
            // part, so this path yields "zh" and never "zh_tw".
            doSwitchPicture(Locale.getDefault().getLanguage());
        } else {
            doSwitchPicture(SharedPreferencesUtils.get(SharedPreferencesUtils.PellatroInfo.PELLATRO_LANGUAGE));
        }
    }


    @Override
    public void onClick(View v) {
        // Non-short-circuit OR: both id checks run, and a match on either back control selects the
        // return path.
        boolean isBack = (v.getId() == R.id.phone_back) | (v.getId() == R.id.real_back);
        if (isBack) {
            // 返回上一界面
            ViewManager.getInstance().returnPreviousView();
        } else if (v.getId() == R.id.phone_next_step) {
            // 注册/登陆第一步
            if (!FormatCheckUtils.isEmptyInput(mPhoneNumber.getText().toString())) {
                // Reached only when the number field passes FormatCheckUtils' empty check; with an
                // empty field the click does nothing.
                Map<String, String> params = new HashMap<>();
                // 保存区号和账号
                TempInfo.tempAreaCode = mTxAreaCode.getText().toString().substring(1);
                // Area code and number go into TempInfo before the request so later steps can read
                // them; a label of "+44" stores "44".
                TempInfo.tempPhoneNumber = mPhoneNumber.getText().toString();
                params.put("type", "phoneuser");
                params.put("plat_user_name", TempInfo.tempPhoneNumber);
                params.put("area_code", TempInfo.tempAreaCode);
                // The request carries type "phoneuser" with the bare number and area code; the
                // handler takes it from here.
                mViewHandler.obtainData(params);
            }
        } else if (v.getId() == R.id.meet_problem){
            // 遇到问题
            ViewManager.getInstance().showSupportView();
        } else if (v.getId() == R.id.area_code_spinner){
            // 下拉获得地区码
            showAreaCodes();
        }
    }


    /**
     * @description 显示可选择的地区码
     */
    private void showAreaCodes(){
        // 初始化布局
        mPopupHolderView = LayoutInflater.from(mContext).inflate(R.layout.pellatro_area_code_popup, null);
        // Each open inflates a fresh popup layout and adapter instead of reusing the previous
        // popup.
        mAreaCodes = mPopupHolderView.findViewById(R.id.area_codes);
        // 配置适配器
        mSpinnerArrayAdapter = new SpinnerArrayAdapter(mContext, sPhoneCodes);
        mAreaCodes.setAdapter(mSpinnerArrayAdapter);
        mAreaCodes.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The popup closes first, then the label takes the text shown in the tapped row's
                // code view, not the list entry at that position.
                mPopupWindow.dismiss();
                TextView areaCode = view.findViewById(R.id.pellatro_list_item_code);
                mTxAreaCode.setText(areaCode.getText());
            }
        });
        // 配置弹出框
        mPopupWindow = new PopupWindow(mPopupHolderView, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, true);
        // The popup is as wide as the next-step button; getWidth is read at click time, after the
        // button has been laid out.
        mPopupWindow.setWidth(mTxNext.getWidth());
        mPopupWindow.setTouchable(true);
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT)); // 设置背景为透明
        // Anchored directly below the phone input row.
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

        // Orientation picks the landscape or portrait drawable and language picks Chinese or
        // English; "zh_tw" in portrait gives pellatro_main_logo_port, and "en" in landscape gives
        // pellatro_main_logo_en.
        if (mContext.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            //切换为横屏时
            if (language.equals("zh") || language.equals("zh_tw")) {
                mBtnLogo.setBackgroundResource(R.drawable.pellatro_main_logo);
            } else {
                mBtnLogo.setBackgroundResource(R.drawable.pellatro_main_logo_en);
            }
        } else {
            if (language.equals("zh") || language.equals("zh_tw")) {
                mBtnLogo.setBackgroundResource(R.drawable.pellatro_main_logo_port);
            } else {
                mBtnLogo.setBackgroundResource(R.drawable.pellatro_main_logo_en_port);
            }
        }
    }
}
