/*
 * Drives the demo app from the outside under Robolectric, the way a person would. The constructor
 * resets the SDK's static state, starts an SdkServer and publishes its URL in the pellatro.domain
 * property, and registers activities for the intents the app sends to other apps before building
 * MainActivity. step performs one action and then calls settle, which loops until the request
 * executor, the main looper, newly started screens and services, and WebView page loads have
 * nothing new. newToasts and newLogs keep counters, so each returns only what appeared since its
 * previous call.
 */
package com.pellatro.sdk.net;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.pellatro.sdk.config.OnlineUserInfo;
import com.pellatro.sdk.config.TempInfo;
import com.pellatro.sdk.feature.base.pay.GooglePay;
import com.pellatro.sdk.feature.base.pay.PayRequestManager;
import com.pellatro.sdk.main.CoreManager;
import com.pellatro.sdk.main.QdSdkManager;
import com.pellatro.sdk.utils.SQLiteUtils;
import com.pellatro.sdkdemo.MainActivity;
import com.facebook.login.LoginManager;
import com.facebook.share.widget.ShareDialog;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.twitter.sdk.android.core.identity.TwitterAuthClient;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Set;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutionException;

import sdkserver.SdkServer;

/**
 * The host's part, as Robolectric stands in for the phone: starts the SDK server stand-in and
 * points the SDK at it, launches the demo and answers its permission request, then performs steps
 * as a person would and reports what shows. Used by the tests and by DemoRun.
 */
public class Host {

    /**
     * These are the log tags newLogs keeps; lines with other tags are skipped but still counted as
     * seen.
     */
    private static final List<String> STUB_TAGS = Arrays.asList("Adjust", "Facebook", "Firebase", "Google", "Twitter", "Billing");
    public final SdkServer server;
    public final ActivityController<MainActivity> controller;
    public final MainActivity activity;
    /** The other app's screen waiting for an answer, and its request code. */
    public ShadowActivity.IntentForResult otherScreen;
    /** The other app's screen opened last. */
    public Intent lastOpened;
    private final Application mApp = RuntimeEnvironment.getApplication();
    private final boolean mGrant;
    /**
     * Holds the app's own activities launched by launchStarted, in launch order so that back
     * reaches the newest; finishing ones are destroyed and dropped.
     */
    private final List<ActivityController<? extends Activity>> mOwnActivities = new ArrayList<>();
    /**
     * An identity set, so each WebView instance gets onPageFinished once regardless of its equals.
     */
    private final Set<WebView> mLoadedPages = Collections.newSetFromMap(new IdentityHashMap<WebView, Boolean>());
    /**
     * Indexes into Robolectric's toast and log lists; items before these indexes have already been
     * returned.
     */
    private int mToastsSeen = 0;
    private int mLogsSeen = 0;

    /**
     * @param grant whether the person grants the storage permission (else denies it for good)
     * @param store whether a store app is installed
     */
    public Host(boolean grant, boolean store) throws Exception {
        // Runs first, so state that an earlier test left in static fields is gone before this test
        // builds the SDK.
        resetSdk();
        mGrant = grant;
        server = new SdkServer(0);
        System.setProperty("pellatro.domain", server.getUrl());
        // A fixed ANDROID_ID makes getAndroidId, and getDeviceId when no IMEI is given, return the
        // same value on every run.
        Settings.Secure.putString(mApp.getContentResolver(), Settings.Secure.ANDROID_ID, "5a1e0c2d9b7f4e31");
        // 其他应用：登录、分享、设置页、文件选择器，及可选的应用市场
        shadowOf(mApp).checkActivities(true);
        for (String action : new String[]{LoginManager.ACTION_LOGIN, ShareDialog.ACTION_SHARE, GoogleSignInClient.ACTION_SIGN_IN,
                TwitterAuthClient.ACTION_AUTHORIZE, Settings.ACTION_APPLICATION_DETAILS_SETTINGS}) {
            // Actions starting with "android", such as the settings one, get the "package" data
            // scheme that such intents carry. The package name is built from the action with its
            // dots turned into underscores.
            install(action, action.startsWith("android") ? "package" : null, "com.other." + action.replace('.', '_'));
        }
        // Registers the package Robolectric puts on a permission request intent, so the request
        // resolves; launchStarted then skips that intent and answerPermission replies to the
        // request.
        install(PackageManager.ACTION_REQUEST_PERMISSIONS, null,
                mApp.getPackageManager().buildRequestPermissionsIntent(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}).getPackage());
        install(Intent.ACTION_CHOOSER, null, "com.other.chooser");
        if (store) {
            install(Intent.ACTION_VIEW, "market", "com.other.store");
        }
        // setup takes the activity through create, start and resume; settle then handles whatever
        // it launched along the way.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        settle();
    }

    private void install(String action, String scheme, String packageName) {
        // Each screen is the class Screen under its own package. CATEGORY_DEFAULT is added because
        // implicit activity starts match only filters that carry it.
        ComponentName component = new ComponentName(packageName, "Screen");
        IntentFilter filter = new IntentFilter(action);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        if (scheme != null) {
            filter.addDataScheme(scheme);
        }
        shadowOf(mApp.getPackageManager()).addActivityIfNotPresent(component);
        shadowOf(mApp.getPackageManager()).addIntentFilterForActivity(component, filter);
    }

    /** Robolectric keeps static fields between tests: the SDK starts again as in a new process. */
    private static void resetSdk() {
        ReflectionHelpers.callInstanceMethod(QdSdkManager.getInstance(), "reset");
        if (PayRequestManager.sInstance != null) {
            // Unregistered first, or the old instance would keep receiving EventBus events posted
            // in later tests.
            EventBus.getDefault().unregister(PayRequestManager.sInstance);
            PayRequestManager.sInstance = null;
        }
        GooglePay.sInstance = null;
        SQLiteUtils database = ReflectionHelpers.getStaticField(SQLiteUtils.class, "sInstance");
        if (database != null) {
            // Closing and clearing the helper lets the next SQLiteUtils.init, which builds only
            // when the field is null, open the database for this test's application.
            database.close();
            ReflectionHelpers.setStaticField(SQLiteUtils.class, "sInstance", null);
        }
        ReflectionHelpers.setStaticField(CoreManager.class, "isShow", false);
        OnlineUserInfo.clearUserInfo();
        OnlineUserInfo.loginType = null;
        TempInfo.isSupportPhoneCheckAccount = false;
        TempInfo.isSupportMemberCheckAccount = false;
    }

    public void stop() {
        server.stop();
    }

    /** Waits for the network and the main looper, launching what the app starts, until all is done. */
    public void settle() throws Exception {
        // Runs at most 100 rounds; if work is still arriving after that, it returns without
        // failing.
        for (int round = 0; round < 100; round++) {
            try {
                // get blocks until the executor reaches this empty task, which gives requests
                // queued before it time to post their results; a failure inside the task is
                // rethrown unchecked.
                RequestHelper.EXECUTOR.submit(new Runnable() {
                    @Override
                    public void run() {
                    }
                }).get();
            } catch (ExecutionException e) {
                throw new IllegalStateException(e);
            }
            // Idleness is read before idle() runs. If the looper had work, that work may have
            // started requests or screens, so another round follows.
            boolean idle = shadowOf(Looper.getMainLooper()).isIdle();
            shadowOf(Looper.getMainLooper()).idle();
            // The single & makes finishPageLoads run in every round, even when launchStarted
            // already found something.
            if (!launchStarted() & !finishPageLoads() && idle) {
                return;
            }
        }
    }

    /** The web engine's part: each page loaded tells its client it has finished. */
    private boolean finishPageLoads() {
        // Returns true when any page was finished, because the client's callback may queue more
        // work for settle.
        boolean finished = false;
        for (View window : windows()) {
            List<WebView> webViews = new ArrayList<>();
            collectWebViews(window, webViews);
            for (WebView webView : webViews) {
                String url = shadowOf(webView).getLastLoadedUrl();
                if (url != null && mLoadedPages.add(webView)) {
                    shadowOf(webView).getWebViewClient().onPageFinished(webView, url);
                    finished = true;
                }
            }
        }
        return finished;
    }

    private static void collectWebViews(View view, List<WebView> webViews) {
        if (view instanceof WebView) {
            webViews.add((WebView) view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            collectWebViews(((ViewGroup) view).getChildAt(i), webViews);
        }
    }

    private boolean launchStarted() throws Exception {
        boolean launched = false;
        ShadowActivity.IntentForResult started;
        // Drains every activity start MainActivity made. A requestCode below 0 marks a start that
        // expects no result, and in that case otherScreen keeps its earlier value.
        while ((started = shadowOf(activity).getNextStartedActivityForResult()) != null) {
            launched = true;
            ComponentName component = started.intent.getComponent();
            // A screen in the app's own package is built for real from the class named in the
            // intent. A PermissionActivity is answered right after setup, using the request it
            // made.
            if (component != null && component.getPackageName().equals(mApp.getPackageName())) {
                ActivityController<? extends Activity> own = Robolectric.buildActivity(
                        Class.forName(component.getClassName()).asSubclass(Activity.class), started.intent).setup();
                mOwnActivities.add(own);
                if (own.get().getClass().getSimpleName().equals("PermissionActivity")) {
                    answerPermission(own.get());
                }
            } else if (!PackageManager.ACTION_REQUEST_PERMISSIONS.equals(started.intent.getAction())) {
                System.out.println("opened other app: " + started.intent);
                lastOpened = started.intent;
                otherScreen = started.requestCode >= 0 ? started : otherScreen;
            }
        }
        for (ActivityController<? extends Activity> own : new ArrayList<>(mOwnActivities)) {
            if (own.get().isFinishing()) {
                own.pause().stop().destroy();
                mOwnActivities.remove(own);
            }
        }
        Intent service;
        // Each started service is built and given create and one startCommand with flags 0 and
        // start id 1.
        while ((service = shadowOf(mApp).getNextStartedService()) != null) {
            launched = true;
            Robolectric.buildService(Class.forName(service.getComponent().getClassName()).asSubclass(Service.class), service)
                    .create().startCommand(0, 1);
        }
        return launched;
    }

    private void answerPermission(Activity permissionActivity) {
        String[] permissions = shadowOf(permissionActivity).getLastRequestedPermission().requestedPermissions;
        int[] results = new int[permissions.length];
        // Every requested permission gets the same answer. On grant, the permissions are also
        // granted to the application so that later permission checks see them.
        Arrays.fill(results, mGrant ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED);
        if (mGrant) {
            shadowOf(mApp).grantPermissions(permissions);
        }
        permissionActivity.onRequestPermissionsResult(shadowOf(permissionActivity).getLastRequestedPermission().requestCode,
                permissions, results);
    }

    /** One step: tap:TEXT, tapid:NAME, type:NAME=VALUE (no NAME: the field without id; @sms types the SMS code sent), ok[:k=v,…], cancel, back, background, foreground. */
    public void step(String step) throws Exception {
        // Splits at the first colon only, so "type:phone_number=+86:1" gives "type" and
        // "phone_number=+86:1"; a step without a colon gets an empty argument.
        String[] parts = step.split(":", 2);
        String arg = parts.length > 1 ? parts[1] : "";
        switch (parts[0]) {
            case "tap":
                click(find(arg, false));
                break;
            case "tapid":
                click(find(arg, true));
                break;
            case "type": {
                String[] field = arg.split("=", 2);
                // The argument needs an "=". The value "@sms" asks the server for the code it sent
                // to the area code and number held in TempInfo.
                String value = "@sms".equals(field[1]) ? server.smsCode(TempInfo.tempAreaCode, TempInfo.tempPhoneNumber) : field[1];
                ((EditText) find(field[0], true)).setText(value);
                break;
            }
            case "ok":
            case "cancel": {
                Intent data = new Intent();
                // Example: "ok:a=1,b=2" puts the extras a="1" and b="2", and a pair without "="
                // throws. A cancel step sends no data.
                for (String pair : arg.isEmpty() ? new String[0] : arg.split(",")) {
                    data.putExtra(pair.split("=", 2)[0], pair.split("=", 2)[1]);
                }
                ShadowActivity.IntentForResult screen = otherScreen;
                // Cleared before the result is delivered, so a screen started from
                // onActivityResult can set it again. This step needs a screen that is waiting for
                // an answer.
                otherScreen = null;
                shadowOf(activity).callOnActivityResult(screen.requestCode,
                        "ok".equals(parts[0]) ? Activity.RESULT_OK : Activity.RESULT_CANCELED, "ok".equals(parts[0]) ? data : null);
                break;
            }
            case "back":
                // With no own activity open, the back key goes down and up to the top window, such
                // as a dialog; otherwise the newest own activity gets onBackPressed.
                if (mOwnActivities.isEmpty()) {
                    List<View> windows = windows();
                    View top = windows.get(windows.size() - 1);
                    top.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
                    top.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
                } else {
                    mOwnActivities.get(mOwnActivities.size() - 1).get().onBackPressed();
                }
                break;
            case "background":
                // background and foreground take MainActivity through pause and stop, then
                // restart, start and resume, as leaving and returning to the app would.
                controller.pause().stop();
                break;
            case "foreground":
                controller.restart().start().resume();
                break;
            default:
                throw new IllegalArgumentException("unknown step " + step);
        }
        settle();
    }

    /** Performs the steps and gives the toasts they showed. */
    public List<String> run(String... steps) throws Exception {
        newToasts();
        for (String step : steps) {
            step(step);
        }
        return newToasts();
    }

    /** Registers a new phone number from the login view and logs in with it: the toasts of that login. */
    public List<String> registerPhone(String areaCode, String number, String password) throws Exception {
        // The steps expect the view to show +86 before another code is picked. The last tap runs
        // on its own so that only its toasts are returned.
        run("tap:登录", "tap:Phone login", "tap:+86", "tap:+" + areaCode, "type:phone_number=" + number, "tap:Next",
                "tap:Send code", "type:register_code=@sms", "type:register_password=" + password);
        return run("tap:Register and log in");
    }

    /** The windows shown, the top one last. */
    public static List<View> windows() {
        List<View> shown = new ArrayList<>();
        // WindowManagerGlobal's mViews lists root views in the order they were added, so the last
        // one is the top window; hidden or detached roots are left out.
        for (View root : ReflectionHelpers.<List<View>>getField(WindowManagerGlobal.getInstance(), "mViews")) {
            if (root.getVisibility() == View.VISIBLE && root.isAttachedToWindow()) {
                shown.add(root);
            }
        }
        return shown;
    }

    /** A shown view with this text (or, by id, this id name), searched from the top window down. */
    public View find(String key, boolean byId) {
        List<View> windows = windows();
        // Searching from the top down lets a match in a dialog win over one beneath it; if nothing
        // matches, it throws with the top window's texts.
        for (int i = windows.size() - 1; i >= 0; i--) {
            View found = find(windows.get(i), key, byId);
            if (found != null) {
                return found;
            }
        }
        throw new AssertionError("nothing shows " + key + " in " + texts());
    }

    private static View find(View view, String key, boolean byId) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        // By id, the id name must match and the view must either have an id or be an EditText, so
        // the key "" finds a field without an id. By text, the TextView's text must equal the key
        // exactly, which also covers buttons.
        if (byId ? key.equals(idName(view)) && (view.getId() > 0 || view instanceof EditText)
                : view instanceof TextView && key.contentEquals(((TextView) view).getText())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), key, byId);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static String idName(View view) {
        // Views without an id, and ids whose resource lookup throws, get "".
        if (view.getId() <= 0) {
            return "";
        }
        try {
            return view.getResources().getResourceEntryName(view.getId());
        } catch (RuntimeException e) {
            return "";
        }
    }

    /** Taps the view, or the clickable view or list row holding it. */
    public static void click(View view) {
        // Walks up from the view through its parents. At each level it first checks whether the
        // view is a row of an AdapterView and, if so, performs an item click at its position;
        // otherwise the first clickable view gets performClick.
        for (View v = view; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
            if (v.getParent() instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) v.getParent();
                int position = list.getPositionForView(v);
                list.performItemClick(v, position, list.getItemIdAtPosition(position));
                return;
            } else if (v.isClickable()) {
                v.performClick();
                return;
            }
        }
        throw new AssertionError("cannot tap " + view);
    }

    /** The texts of the top window: its texts, fields as [id=text] and web pages as web:URL. */
    public static String texts() {
        List<View> windows = windows();
        List<String> texts = new ArrayList<>();
        collect(windows.get(windows.size() - 1), texts);
        return String.join(" | ", texts);
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // EditText is tested before TextView because an EditText is also a TextView. Fields are
        // listed even when empty; other texts are listed only when they are not empty.
        if (view instanceof EditText) {
            texts.add("[" + idName(view) + "=" + ((EditText) view).getText() + "]");
        } else if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        } else if (view instanceof WebView) {
            texts.add("web:" + shadowOf((WebView) view).getLastLoadedUrl());
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            collect(((ViewGroup) view).getChildAt(i), texts);
        }
    }

    /** The toasts shown since the last call. */
    public List<String> newToasts() {
        List<Toast> toasts = shadowOf(mApp).getShownToasts();
        List<String> texts = new ArrayList<>();
        // The counter moves past each toast as its text is read from the shadow's text field.
        for (; mToastsSeen < toasts.size(); mToastsSeen++) {
            texts.add(ReflectionHelpers.getField(Shadow.extract(toasts.get(mToastsSeen)), "text"));
        }
        return texts;
    }

    /** The stand-ins' log lines since the last call. */
    public List<String> newLogs() {
        List<ShadowLog.LogItem> logs = ShadowLog.getLogs();
        List<String> lines = new ArrayList<>();
        for (; mLogsSeen < logs.size(); mLogsSeen++) {
            if (STUB_TAGS.contains(logs.get(mLogsSeen).tag)) {
                lines.add(logs.get(mLogsSeen).tag + ": " + logs.get(mLogsSeen).msg);
            }
        }
        return lines;
    }

    public void print(String step) {
        System.out.println("== " + step);
        // Uses the same counters, so toasts and logs printed here are not returned again by
        // newToasts or newLogs.
        for (String toast : newToasts()) {
            System.out.println("toast: " + toast);
        }
        for (String log : newLogs()) {
            System.out.println("log: " + log);
        }
        System.out.println("window: " + texts());
    }
}
