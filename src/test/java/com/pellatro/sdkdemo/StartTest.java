/*
 * Checks start-up under the storage permission's outcomes and the language switch. Starting a host
 * with the permission granted loads the server config into SdkConfig, sets InfoConfig's ids and
 * shows the demo's fourteen buttons. Starting with it denied shows a settings dialog while init
 * still completes. A second start within the same test keeps the saved pellatroId. Switching
 * language changes the strings the SDK resources return and the texts of the login view.
 */
package com.pellatro.sdkdemo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.pellatro.qdazzle_sdk_lib.R;
import com.pellatro.sdk.config.InfoConfig;
import com.pellatro.sdk.config.SdkConfig;
import com.pellatro.sdk.net.Host;

import org.junit.Test;

import java.util.Arrays;

/**
 * Start and init, the permission's branches and the language switch.
 */
public class StartTest extends HostTest {

    @Test
    public void startsWithGrantedPermissionAndServerConfig() throws Exception {
        host = new Host(true, true);
        assertEquals("当前语言：DEFAULT | 登录 | 支付 | 角色上报 | 邀请码 | 手机绑定状态 | Facebook分享 | 评价 | 拍脸图 | 事件上报"
                + " | 预注册礼包 | 登出 | 切换语言 | 切换账号", Host.texts());
        assertTrue(SdkConfig.isShowFloatWindow());
        assertEquals("market://details?id=com.pellatro.sdkdemo", SdkConfig.getAndReviewUrl());
        assertEquals("ic7k2q", SdkConfig.getAdjust_config().get("initiated_checkout"));
        assertEquals(Arrays.asList("facebook", "google", "twitter"), Arrays.asList(SdkConfig.getThirdPartyLogin()));
        assertFalse(InfoConfig.OAID.isEmpty());
        String pellatroId = InfoConfig.pellatroId;
        assertNotEquals("", pellatroId);
        // Stops this host so that a second start can read the id the first one saved.
        host.stop();

        // 再次启动沿用保存的id
        host = new Host(true, true);
        assertEquals(pellatroId, InfoConfig.pellatroId);
    }

    @Test
    public void deniedForGoodShowsSettingsDialogAndInitCompletes() throws Exception {
        host = new Host(false, true);
        // Even when the permission is denied, the config is loaded, and the Settings button closes
        // the dialog back to the main screen.
        assertTrue(Host.texts().contains("Storage permission was denied"));
        assertEquals("ic7k2q", SdkConfig.getAdjust_config().get("initiated_checkout"));
        host.step("tap:Settings");
        assertTrue(Host.texts().startsWith("当前语言"));
    }

    @Test
    public void switchLanguageChangesSdkTexts() throws Exception {
        host = new Host(true, true);
        host.run("tap:切换语言", "tap:繁體中文", "tap:选中");
        // After 繁體中文 is chosen, the SDK's string resources return the traditional text and the
        // language is zh_tw.
        assertEquals("遊客帳號不能儲值，請使用手機帳號登入後再試", host.activity.getString(R.string.pellatro_visitor_forbid_pay));
        assertEquals("zh_tw", SdkConfig.getLanguage());
        host.run("tap:切换语言", "tap:English", "tap:选中", "tap:登录");
        assertTrue(Host.texts().startsWith("Guest login | Phone login"));
        host.run("back");
        assertTrue(Host.texts().startsWith("当前语言：en"));
        host.run("tap:切换语言", "tap:简体中文", "tap:选中");
        // Returning to 简体中文 makes an empty phone login give the simplified message 输入不能为空.
        assertEquals("输入不能为空", host.run("tap:登录", "tap:手机登录", "tap:下一步").get(0));
    }
}
