/*
 * Hosts a web page in a full-screen activity. start passes the address as an intent extra and the
 * title through a static field. onCreate locks the current orientation, builds the WebView and
 * shows a waiting dialog; the dialog closes when a page finishes, and cancelling it closes the
 * activity. File requests from the page launch a system chooser, and onActivityResult hands the
 * picked file back through the single stored callback. Back, from either the key or the back
 * image, finishes the activity.
 */
package com.pellatro.sdk.feature.base.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pellatro.qdazzle_sdk_lib.R;
import com.pellatro.sdk.utils.NetworkUtils;
import com.pellatro.sdk.utils.ResUtil;

/**
 * @ClassName: ProtocolView
 * @description: 显示协议网页的Activity
 */
public class ProtocolView extends Activity implements View.OnClickListener {

    /**
     * Intent extra key shared by start and onCreate.
     */
    private static String URL = "url";
    /**
     * Static, so it holds the last title given to start; initView reads it when the screen is
     * built.
     */
    private static String TITLE = "";
    private Dialog dialog;
    ImageView qdazzleProtocolBack;
    TextView qdazzleProtocolTitle;
    String url;
    WebView qdazzleProtocolWeb;
    private static Context staticCon;
    /**
     * Pending upload callback; it is non-null only between a chooser launch and its result.
     */
    private ValueCallback<Uri> mUploadMessage;
    /**
     * Request code that matches the chooser result in onActivityResult to a file request.
     */
    private final static int FILECHOOSER_RESULTCODE = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Locks the activity to whatever orientation it opens in, so rotating the device does not
        // turn it.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        // Must run before setContentView, because Android rejects window features requested after
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);//去掉标题栏
        setContentView(R.layout.qdazzle_protocol);
        // Null when the intent has no "url" extra, as when the activity is launched without start.
        url = getIntent().getStringExtra(URL);
        initView();
        // Cancelling the waiting dialog, for example with the back key, finishes the activity.
        dialog = showWaitingDialog(this, new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                ProtocolView.this.finish();
            }
        });
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initView() {
        qdazzleProtocolBack = findViewById(R.id.qdazzle_protocol_back);
        qdazzleProtocolBack.setOnClickListener(this);
        qdazzleProtocolTitle = findViewById(R.id.qdazzle_protocol_title);
        qdazzleProtocolTitle.setText(TITLE);
        qdazzleProtocolWeb = findViewById(R.id.qdazzle_protocol_web);
        // Offline, the WebView uses cached copies before trying the network; online it always
        // fetches fresh content.
        if (!NetworkUtils.isNetworkConnected()) {
            //没有网络时开启缓存
            qdazzleProtocolWeb.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        } else {
            //有网络时不使用缓存
            qdazzleProtocolWeb.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        }
        //设置是否开启Cache存储功能
        qdazzleProtocolWeb.getSettings().setAppCacheEnabled(false);
        //设置是否开启数据库存储API权限
        qdazzleProtocolWeb.getSettings().setDatabaseEnabled(false);
        //设置是否开启DOM存储API权限
        qdazzleProtocolWeb.getSettings().setDomStorageEnabled(false);
        //设置H5的js支持
        qdazzleProtocolWeb.getSettings().setJavaScriptEnabled(true);
        //允许js自动打开窗口
        qdazzleProtocolWeb.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        //设置默认编码为UTF-8
        qdazzleProtocolWeb.getSettings().setDefaultTextEncodingName("UTF-8");
        //滚动条覆盖在内容之上
        qdazzleProtocolWeb.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
        qdazzleProtocolWeb.loadUrl(url);
        // The default URL handling keeps links inside this WebView; the only custom work is
        // closing the waiting dialog when a page finishes.
        qdazzleProtocolWeb.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // 用webView打开这个网址
                return super.shouldOverrideUrlLoading(view, url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Runs for every finished page, including later link navigations; dismissing a
                // dialog that is already closed has no effect.
                dialog.dismiss();
            }
        });
        qdazzleProtocolWeb.setWebChromeClient(new WebChromeClient() {

            // These openFileChooser overloads are not part of the public WebChromeClient API,
            // hence no @Override; older WebView versions call them by name, each with a different
            // signature.
            public void openFileChooser(ValueCallback<Uri> uploadMsg) {
                Log.i("UPFILE", "in openFile Uri Callback");
                // Any earlier pending callback receives null first, so that request ends before
                // this one replaces it.
                if (mUploadMessage != null) {
                    mUploadMessage.onReceiveValue(null);
                }
                mUploadMessage = uploadMsg;

                Intent i = new Intent(Intent.ACTION_GET_CONTENT);
                i.addCategory(Intent.CATEGORY_OPENABLE);
                // This variant has no accept type, so any MIME type is offered.
                i.setType("*/*");
                startActivityForResult(Intent.createChooser(i, "File Chooser"), FILECHOOSER_RESULTCODE);
            }

            // Raw ValueCallback type, stored unchecked into the Uri-typed field.
            public void openFileChooser(ValueCallback uploadMsg, String acceptType) {
                Log.i("UPFILE", "in openFile Uri Callback has accept Type" + acceptType);
                if (mUploadMessage != null) {
                    mUploadMessage.onReceiveValue(null);
                }
                mUploadMessage = uploadMsg;

                Intent i = new Intent(Intent.ACTION_GET_CONTENT);
                i.addCategory(Intent.CATEGORY_OPENABLE);
                i.setType(TextUtils.isEmpty(acceptType) ? "*/*" : acceptType);
                startActivityForResult(Intent.createChooser(i, "File Chooser"), FILECHOOSER_RESULTCODE);
            }

            // The capture hint is only logged; the chooser is built the same way as in the
            // accept-type variant.
            public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
                Log.i("UPFILE", "in openFile Uri Callback has accept Type" + acceptType + "has capture" + capture);
                if (mUploadMessage != null) {
                    mUploadMessage.onReceiveValue(null);
                }
                mUploadMessage = uploadMsg;

                Intent i = new Intent(Intent.ACTION_GET_CONTENT);
                i.addCategory(Intent.CATEGORY_OPENABLE);
                i.setType(TextUtils.isEmpty(acceptType) ? "*/*" : acceptType);
                startActivityForResult(Intent.createChooser(i, "File Chooser"), FILECHOOSER_RESULTCODE);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 把选择的文件交给等待中的网页，取消时交null
        if (requestCode == FILECHOOSER_RESULTCODE && mUploadMessage != null) {
            // The page gets the chosen file's Uri only when the user confirmed and data came back;
            // otherwise it gets null, which ends its request as cancelled.
            mUploadMessage.onReceiveValue(resultCode == RESULT_OK && data != null ? data.getData() : null);
            // Cleared so the next file request starts with no pending callback.
            mUploadMessage = null;
        }
    }

    @Override
    public void onBackPressed() {
        // Back always closes the screen; WebView history is not stepped through.
        this.finish();
    }

    public static void start(Context context, String url, String title) {
        Intent i = new Intent();
        i.putExtra(URL, url);
        // Lets the caller pass a non-Activity context, which Android only allows to start an
        // activity in a new task.
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        i.setClass(context, ProtocolView.class);
        // Kept as the application context, which outlives any single activity.
        staticCon = context.getApplicationContext();
        context.startActivity(i);
        // Set after the start request; the new activity reads it when its initView runs.
        TITLE = title;
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.qdazzle_protocol_back) {
            onBackPressed();
        }
    }

    /**
     * 显示加载对话框
     *
     * @param cancelListener 设置窗口关闭监听器
     * @return 返回实例化的窗口
     */
    public static Dialog showWaitingDialog(Context context, DialogInterface.OnCancelListener cancelListener) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // Resources are looked up by name through ResUtil, so a layout, ids, an animation and a
        // style with exactly these names must exist.
        View v = inflater.inflate(ResUtil.getLayoutId(context, "qdazzle_waiting_dialog"), null);
        LinearLayout layout = v.findViewById(ResUtil.getId(context, "qdazzle_waiting_dialog_layout"));
        ImageView progressImage = v.findViewById(ResUtil.getId(context, "qdazzle_waiting_img"));

        Animation loadAnimation = AnimationUtils.loadAnimation(context, ResUtil.getAnimId(context, "qdazzle_waiting_anim"));
        // The animation starts on the progress image before the dialog appears.
        progressImage.startAnimation(loadAnimation);

        Dialog waitingDialog = new Dialog(context, ResUtil.getStyleId(context, "qdazzle_waiting_dialog"));

        // Only the inner layout becomes the dialog content, sized to fill the dialog window.
        waitingDialog.setContentView(layout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT));
        waitingDialog.setCancelable(true);
        waitingDialog.setOnCancelListener(cancelListener);
        // Shown at once; the caller keeps the returned dialog so it can dismiss it later.
        waitingDialog.show();

        return waitingDialog;
    }

}
