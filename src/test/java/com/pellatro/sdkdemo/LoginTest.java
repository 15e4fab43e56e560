/*
 * Drives the demo's login flows through the host and checks the messages each run returns, the
 * screen texts, and the saved state in OnlineUserInfo, SharedPreferencesUtils and AccountUtils.
 * Several tests write the ONE_CLICK_LOGIN preference or save an AccountBean directly, which
 * decides whether tapping 登录 logs in automatically or shows the login view. Each test starts a
 * host with the permission granted and a store present. The registerPhone helper registers a phone
 * account and asserts that its only message is the login success.
 */
package com.pellatro.sdkdemo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.ValueCallback;
import android.webkit.WebView;

import com.pellatro.sdk.config.OnlineUserInfo;
import com.pellatro.sdk.entity.AccountBean;
import com.pellatro.sdk.net.Host;
import com.pellatro.sdk.utils.AccountUtils;
import com.pellatro.sdk.utils.SharedPreferencesUtils;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;
import java.util.Collections;

/**
 * Login, one-click login, the support pages, logout and switch account.
 */
public class LoginTest extends HostTest {

    /**
     * The demo's message after any successful login; tests compare it with the list host.run
     * returns.
     */
    private static final String LOGGED_IN = "demo层的提示：登录成功";

    @Before
    public void start() throws Exception {
        host = new Host(true, true);
    }

    private void registerPhone(String code, String number, String password) throws Exception {
        assertEquals(Collections.singletonList(LOGGED_IN), host.registerPhone(code, number, password));
    }

    @Test
    public void visitorLoginIsNotKeptForOneClick() throws Exception {
        // A guest login sets loginType to "0", leaves ONE_CLICK_LOGIN at "DEFAULT" and saves no
        // account, so a later tap on 登录 has nothing to log in with automatically.
        assertEquals(Collections.singletonList(LOGGED_IN), host.run("tap:登录", "tap:Guest login"));
        assertEquals("0", OnlineUserInfo.loginType);
        assertEquals("DEFAULT", SharedPreferencesUtils.get(SharedPreferencesUtils.PellatroInfo.ONE_CLICK_LOGIN));
        assertNull(AccountUtils.getInstance().selectLatestAccount());
    }

    @Test
    public void phoneRegisterThenOneClickLoginAfterLogout() throws Exception {
        registerPhone("852", "5550001", "pw1");
        assertEquals("852", AccountUtils.getInstance().selectLatestAccount().getPhoneAreaCode());
        // With the phone account saved, logging out and tapping 登录 logs straight back in,
        // producing exactly three messages in order, and the demo's main screen, whose texts start
        // with 当前语言, is shown again.
        assertEquals(Arrays.asList("demo层的提示：登出成功", "手机账号自动登录", LOGGED_IN), host.run("tap:登出", "tap:登录"));
        assertTrue(Host.texts().startsWith("当前语言"));
    }

    @Test
    public void wrongCodeAndEmptyInputAreRefused() throws Exception {
        // Tapping Next with no number gives the single empty-input message; in the next step the
        // fixed code 000000 is refused and the register page stays open.
        assertEquals(Collections.singletonList("The input cannot be empty"), host.run("tap:登录", "tap:Phone login", "tap:Next"));
        host.run("type:phone_number=13900000000", "tap:Next", "type:register_code=000000", "type:register_password=x");
        assertEquals(Collections.singletonList("验证码错误"), host.run("tap:Register and log in"));
        assertTrue(Host.texts().contains("Register and log in"));
    }

    @Test
    public void failedOneClickLoginShowsLoginView() throws Exception {
        registerPhone("86", "13700000000", "old");
        host.run("tap:登出");
        // 在支持页面重置密码后，保存的旧密码失效
        host.run("tap:切换账号");
        // Forcing the preference to "DEFAULT" makes the next 登录 tap open the login view, so the
        // support page can reset the password.
        SharedPreferencesUtils.put(SharedPreferencesUtils.PellatroInfo.ONE_CLICK_LOGIN, "DEFAULT");
        host.run("tap:登录", "tap:Phone login", "tap:Need help", "type:phone_number=13700000000");
        assertEquals(Collections.singletonList("新密码已通过短信发送"), host.run("tap:Reset password"));
        // Three backs close the support, phone-login and login views and return to the main
        // screen.
        host.run("back", "back", "back");
        // Setting the preference back to "true" makes 登录 try the saved old password, which the
        // server now refuses; the test expects the login view to come back.
        SharedPreferencesUtils.put(SharedPreferencesUtils.PellatroInfo.ONE_CLICK_LOGIN, "true");
        assertEquals(Arrays.asList("手机账号自动登录", "密码错误"), host.run("tap:登录"));
        assertTrue(Host.texts().startsWith("Guest login"));
    }

    @Test
    public void memberOneClickLoginAndMemberSupportPage() throws Exception {
        // An unknown email gives 账号不存在. Then a member account is saved directly and one-click is
        // switched on, so 登录 logs in as that member and loginType becomes "1".
        host.run("tap:登录", "tap:Need help", "type:reset_account=nobody@pellatro.test");
        assertEquals(Collections.singletonList("账号不存在"), host.run("tap:Reset password"));
        AccountBean member = new AccountBean();
        member.setUserName("demo@pellatro.test");
        member.setUserPassword("demo123");
        member.setAccountType(AccountBean.AccountType.MEMBER.getType());
        AccountUtils.getInstance().saveAccount(member);
        SharedPreferencesUtils.put(SharedPreferencesUtils.PellatroInfo.ONE_CLICK_LOGIN, "true");
        host.run("back", "back");
        assertEquals(Arrays.asList("会员账号自动登录", LOGGED_IN), host.run("tap:登录"));
        assertEquals("1", OnlineUserInfo.loginType);
    }

    @Test
    public void socialLoginsAndOneClick() throws Exception {
        // Cancelling Google keeps the login view open. An ok answer carrying an id and an id_token
        // logs in, and the test expects loginType "5".
        host.run("tap:登录", "tap:Google login", "cancel");
        assertTrue(Host.texts().startsWith("Guest login"));
        assertEquals(Collections.singletonList(LOGGED_IN), host.run("tap:Google login", "ok:id=g1,id_token=t1"));
        assertEquals("5", OnlineUserInfo.loginType);
        host.run("tap:切换账号");
        // The Facebook user_id f1 is saved with the name facebook_f1. After logout, the one-click
        // login for that account still waits for an ok answer with a token, and the test then
        // expects loginType "3".
        assertEquals(Collections.singletonList("facebook login canceled"), host.run("tap:登录", "tap:Facebook login", "cancel"));
        assertEquals(Collections.singletonList(LOGGED_IN), host.run("tap:Facebook login", "ok:user_id=f1,token=t2"));
        assertEquals("facebook_f1", AccountUtils.getInstance().selectLatestAccount().getUserName());
        host.run("tap:登出", "tap:登录", "ok:user_id=f1,token=t3");
        assertEquals("3", OnlineUserInfo.loginType);
        host.run("tap:切换账号", "tap:登录", "tap:Twitter login", "ok:user_id=7,user_name=tw,token=t4", "tap:登出");
        // The saved Twitter account logs in automatically after its ok answer; the test expects
        // loginType "6".
        assertEquals(Arrays.asList("Twitter自动登录", LOGGED_IN), host.run("tap:登录", "ok:user_id=7,user_name=tw,token=t5"));
        assertEquals("6", OnlineUserInfo.loginType);
    }

    @Test
    public void agreementOpensProtocolViewWithTitleAndTakesAChosenFile() throws Exception {
        host.run("tap:登录", "tap:User agreement");
        // The agreement view shows its title and loads register_protocol.html from the host's
        // server.
        assertEquals("User agreement | web:" + host.server.getUrl() + "page/register_protocol.html", Host.texts());
        // 网页要一个文件，用户在选择器里选中一个
        WebView page = (WebView) host.find("qdazzle_protocol_web", true);
        // The one-element array lets the anonymous callback store the Uri it receives, since a
        // local variable it captures has to be effectively final.
        final Uri[] chosen = {null};
        ReflectionHelpers.callInstanceMethod(shadowOf(page).getWebChromeClient(), "openFileChooser",
                ReflectionHelpers.ClassParameter.from(ValueCallback.class, new ValueCallback<Uri>() {
                    @Override
                    public void onReceiveValue(Uri value) {
                        chosen[0] = value;
                    }
                }));
        Uri file = Uri.parse("content://files/photo.png");
        ShadowActivity protocolView = shadowOf((Activity) page.getContext());
        // The chooser activity that openFileChooser started is answered with RESULT_OK and the
        // file, and the chrome client hands the file to the callback.
        protocolView.receiveResult(protocolView.getNextStartedActivity(), Activity.RESULT_OK, new Intent().setData(file));
        assertEquals(file, chosen[0]);
    }

    @Test
    public void switchAccountLogsOutAndKnownNumberLogsInWithPassword() throws Exception {
        registerPhone("86", "13600000000", "pw");
        // 切换账号 logs out, so the next 登录 shows the login view instead of logging in automatically.
        assertEquals(Collections.singletonList("demo层的提示：登出成功"), host.run("tap:切换账号"));
        host.run("tap:登录");
        assertTrue(Host.texts().startsWith("Guest login"));
        // For a number that is already registered, Next leads to the password page; bad is
        // refused, and pw then logs in.
        host.run("tap:Phone login", "type:phone_number=13600000000", "tap:Next", "type:phone_password=bad");
        assertEquals(Collections.singletonList("密码错误"), host.run("tap:Log in"));
        assertEquals(Collections.singletonList(LOGGED_IN), host.run("type:phone_password=pw", "tap:Log in"));
    }

    @Test
    public void latestSavedAccountIsChosen() throws Exception {
        AccountBean first = new AccountBean();
        first.setUserName("a");
        first.setAccountType(AccountBean.AccountType.PHONE.getType());
        AccountBean second = new AccountBean();
        second.setUserName("b");
        second.setAccountType(AccountBean.AccountType.PHONE.getType());
        // Saving a then b makes b the latest account. Saving a again with password "new" makes a
        // the latest, so the latest account's password becomes "new".
        AccountUtils.getInstance().saveAccount(first);
        AccountUtils.getInstance().saveAccount(second);
        assertEquals("b", AccountUtils.getInstance().selectLatestAccount().getUserName());
        first.setUserPassword("new");
        AccountUtils.getInstance().saveAccount(first);
        assertEquals("new", AccountUtils.getInstance().selectLatestAccount().getUserPassword());
    }
}
