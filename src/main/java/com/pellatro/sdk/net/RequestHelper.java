/*
 * Runs every SDK network call on one background thread. Each public method queues a task on
 * EXECUTOR, which calls post to send the form and turn the answer into a BaseBean. Handler
 * requests are answered as a ResponseEvent on EventBus, and init writes the server config into
 * SdkConfig. Purchase posts an event only on success, while the role and face-switch answers go
 * back to the main thread for a toast or the CallbackManager callback. Because the executor has
 * one thread, tasks finish in the order they were queued, so a request queued after a successful
 * init sends the csrf token that init stored.
 */
package com.pellatro.sdk.net;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.pellatro.sdk.common.CallbackManager;
import com.pellatro.sdk.common.callback.IQdFaceSwitchCallback;
import com.pellatro.sdk.config.HttpConfig;
import com.pellatro.sdk.config.InfoConfig;
import com.pellatro.sdk.config.OnlineUserInfo;
import com.pellatro.sdk.config.SdkConfig;
import com.pellatro.sdk.config.TipMessConfig;
import com.pellatro.sdk.entity.net.BaseBean;
import com.pellatro.sdk.feature.base.pay.PayRequestManager;
import com.pellatro.sdk.utils.ToastUtils;
import com.pellatro.sdk.utils.log.QdJvLog;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Sends the SDK's requests: a POST of form params, with the common ones added, to the server
 * named by the system property "pellatro.domain" (HttpConfig.PELLATRO_DOMAIN when unset). Requests
 * run one after another on a background thread; a handler's answer comes back to it as a
 * ResponseEvent on EventBus.
 */
public class RequestHelper {

    private static final String TAG = "RequestHelper";
    /**
     * A single thread means one slow request holds back every later one, each for up to the 10 s
     * connect and 10 s read timeouts.
     */
    static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();

    public static String getDomain() {
        return System.getProperty("pellatro.domain", HttpConfig.PELLATRO_DOMAIN);
    }

    /**
     * The address of one of the server's web pages for the current user and role.
     */
    public static String getPageUrl(String path) {
        // appendQueryParameter percent-encodes each value. For example, path "/face" gives the
        // domain plus "/face?game_id=…&uid=…", with reserved characters in names and tokens
        // escaped.
        return Uri.parse(getDomain() + path).buildUpon()
                .appendQueryParameter("game_id", SdkConfig.getgGameId())
                .appendQueryParameter("uid", OnlineUserInfo.userId)
                .appendQueryParameter("plat_user_name", OnlineUserInfo.userName)
                .appendQueryParameter("token", OnlineUserInfo.userToken)
                .appendQueryParameter("role_id", OnlineUserInfo.getRoleId())
                .appendQueryParameter("server_id", OnlineUserInfo.getServerId())
                .appendQueryParameter("language", SdkConfig.getLanguage())
                .build().toString();
    }

    /**
     * Sends a request whose answer goes back to the handler as a ResponseEvent.
     */
    public static void request(final Object handler, final String path, final Map<String, String> params) {
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                // post runs on the executor thread. The handler travels inside the event so that
                // subscribers can match the answer to the handler that asked.
                EventBus.getDefault().post(new ResponseEvent(handler, path, post(path, params)));
            }
        });
    }

    /**
     * 获取初始化配置，写入SdkConfig
     */
    public static void doPellatroInit() {
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                BaseBean bean = post(HttpConfig.PELLATRO_INIT, new HashMap<String, String>());
                // A failed init leaves SdkConfig unchanged, so the earlier config stays in use.
                if (!bean.isNormal()) {
                    QdJvLog.error(TAG, "init config: " + bean.getMsg());
                    return;
                }
                JSONObject data = bean.getData();
                // Only the string "1" turns the float window on; any other value, or a missing
                // key, turns it off.
                SdkConfig.setShowFloatWindow("1".equals(data.optString("float_window")));
                JSONArray logins = data.optJSONArray("third_party_login");
                // A missing or non-array third_party_login gives an empty array, and
                // ["google","facebook"] gives length 2; MainView hides every button that is not
                // listed.
                String[] thirdPartyLogin = new String[logins == null ? 0 : logins.length()];
                for (int i = 0; i < thirdPartyLogin.length; i++) {
                    thirdPartyLogin[i] = logins.optString(i);
                }
                SdkConfig.setThirdPartyLogin(thirdPartyLogin);
                SdkConfig.setAndReviewUrl(data.optString("and_review_url"));
                SdkConfig.setContact_us_url(data.optString("contact_us_url"));
                // A missing csrf_token keeps the current one rather than clearing it.
                SdkConfig.setCsrfToken(data.optString("csrf_token", SdkConfig.getCsrfToken()));
                HashMap<String, String> adjustConfig = new HashMap<>();
                JSONObject adjust = data.optJSONObject("adjust_config");
                if (adjust != null) {
                    for (Iterator<String> keys = adjust.keys(); keys.hasNext(); ) {
                        String key = keys.next();
                        // optString stores every value as text, so a number 5 becomes "5".
                        adjustConfig.put(key, adjust.optString(key));
                    }
                }
                SdkConfig.setAdjust_config(adjustConfig);
                QdJvLog.debug(TAG, "init config: " + data);
            }
        });
    }

    /**
     * 支付结果回传，服务器确认后才通知PayRequestManager删除缓存的请求
     */
    public static void doPellatroPurchase(final Map<String, String> params) {
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                BaseBean bean = post(HttpConfig.PELLATRO_PURCHASE, params);
                // On failure nothing is posted; the message is only logged.
                if (bean.isNormal()) {
                    EventBus.getDefault().post(new PayRequestManager.GooglePayEventWrap(bean));
                } else {
                    QdJvLog.error(TAG, "purchase: " + bean.getMsg());
                }
            }
        });
    }

    public static void doPellatroReportRole(final Map<String, String> params) {
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                final BaseBean bean = post(HttpConfig.PELLATRO_REPORT_ROLE, params);
                // The toast must be shown on the main thread, while post ran on the executor
                // thread.
                runOnMain(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.showWhenDebug(bean.getMsg());
                    }
                });
            }
        });
    }

    /**
     * The answer goes to the face switch callback set in CallbackManager.
     */
    public static void doPellatroFaceSwitch(final Map<String, String> params) {
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                final BaseBean bean = post(HttpConfig.PELLATRO_FACEPICTURE_FACESWITCH, params);
                runOnMain(new Runnable() {
                    @Override
                    public void run() {
                        // A face switch callback must be set in CallbackManager before this answer
                        // arrives, since it is called without a check.
                        IQdFaceSwitchCallback callback = CallbackManager.getInstance().getFaceSwitchCallback();
                        if (bean.isNormal()) {
                            JSONObject data = bean.getData();
                            // A missing num gives 0 through optInt.
                            callback.success(data.optString("face_status"), data.optString("btn_status"), data.optInt("num"));
                        } else {
                            callback.fail(bean.getMsg());
                        }
                    }
                });
            }
        });
    }

    private static void runOnMain(Runnable runnable) {
        // This builds a new Handler on the main Looper each time; the runnable runs later on the
        // UI thread.
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    /**
     * @return the server's answer; a request that got no answer gives code "-1" and the network
     * tip
     */
    private static BaseBean post(String path, Map<String, String> params) {
        // The map is copied so the caller's map stays unchanged. The common params then overwrite
        // any caller key with the same name; for example, a "language" in params is replaced.
        Map<String, String> all = new HashMap<>(params);
        all.put("game_id", SdkConfig.getgGameId());
        all.put("channel_id", SdkConfig.getgChannelId());
        all.put("pellatro_id", InfoConfig.pellatroId);
        all.put("oaid", InfoConfig.OAID);
        all.put("android_id", InfoConfig.androidId);
        all.put("device_id", InfoConfig.deviceId);
        all.put("device_type", InfoConfig.deviceType);
        all.put("system_version", InfoConfig.systemVersion);
        all.put("app_ver", InfoConfig.appVer);
        // String.valueOf turns a null language into the text "null" instead of failing in the
        // encoder.
        all.put("language", String.valueOf(SdkConfig.getLanguage()));
        all.put("sdk_version", SdkConfig.CONSTANT_SDK_VERSION);
        all.put("csrf_token", SdkConfig.getCsrfToken());
        StringBuilder form = new StringBuilder();
        HttpURLConnection connection = null;
        try {
            for (Map.Entry<String, String> entry : all.entrySet()) {
                // Null values become empty strings, because URLEncoder throws on null. Pairs
                // follow HashMap order, so the order of the parameters varies, for example
                // a=1&b=x+y.
                form.append(form.length() > 0 ? "&" : "").append(URLEncoder.encode(entry.getKey(), "UTF-8"))
                        .append('=').append(URLEncoder.encode(entry.getValue() == null ? "" : entry.getValue(), "UTF-8"));
            }
            connection = (HttpURLConnection) new URL(getDomain() + path).openConnection();
            // Each request waits at most 10 s to connect and 10 s between reads.
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            // try-with-resources closes the output stream, which finishes the body, before the
            // answer is read.
            try (OutputStream out = connection.getOutputStream()) {
                out.write(form.toString().getBytes("UTF-8"));
            }
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            // getInputStream throws IOException on HTTP error statuses, so a 4xx or 5xx answer
            // ends in the catch with code "-1".
            try (InputStream in = connection.getInputStream()) {
                byte[] buffer = new byte[4096];
                for (int len; (len = in.read(buffer)) != -1; ) {
                    body.write(buffer, 0, len);
                }
            }
            // A body that is not a JSON object throws JSONException, which is also handled as no
            // answer.
            JSONObject json = new JSONObject(body.toString("UTF-8"));
            JSONObject data = json.optJSONObject("data");
            QdJvLog.debug(TAG, path + " -> " + json);
            // A missing data object becomes an empty one, so callers can use opt methods on
            // getData without a null check.
            return new BaseBean(json.optString("code"), json.optString("msg"), data == null ? new JSONObject() : data);
        } catch (IOException | JSONException e) {
            QdJvLog.error(TAG, path + ": " + e);
            // Callers get TipMessConfig's network tip as the message, whatever the actual
            // exception was.
            return new BaseBean("-1", TipMessConfig.networkError, new JSONObject());
        } finally {
            if (connection != null) {
                // disconnect runs after both success and failure, releasing the connection.
                connection.disconnect();
            }
        }
    }
}
