/*
 * Checks when the float window is visible and which web pages its Help button, the bind-phone call
 * and the face-picture button open. Each test starts a fresh host with the permission granted and
 * a store present, and HostTest stops it afterwards. shown() reads the static floatWindow view, so
 * its answer depends on the login state the earlier host steps left behind.
 */
package com.pellatro.sdkdemo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.pellatro.sdk.common.SdkManager;
import com.pellatro.sdk.feature.base.floatwindow.MyWindowManager;
import com.pellatro.sdk.net.Host;

import org.junit.Before;
import org.junit.Test;

/**
 * The float window, its pages and the lifecycle plugin, and the face page.
 */
public class FloatWindowTest extends HostTest {

    @Before
    public void start() throws Exception {
        host = new Host(true, true);
    }

    private boolean shown() {
        return MyWindowManager.floatWindow.getVisibility() == View.VISIBLE;
    }

    @Test
    public void shownForPhoneUserAndHiddenInBackground() throws Exception {
        host.registerPhone("86", "13400000000", "pw");
        assertTrue(shown());
        host.run("background");
        assertFalse(shown());
        host.run("foreground");
        assertTrue(shown());
        host.run("tap:Help");
        assertTrue(Host.texts().matches("web:.*api/floatwin/index\\?.*plat_user_name=8613400000000.*&type=1"));
        // Logging out and then cycling background and foreground leaves the window hidden, the
        // same result the visitor test gets.
        host.run("back", "tap:登出", "background", "foreground");
        assertFalse(shown());
    }

    @Test
    public void hiddenForVisitor() throws Exception {
        host.run("tap:登录", "tap:Guest login", "background", "foreground");
        assertFalse(shown());
    }

    @Test
    public void bindPhonePageAndFacePage() throws Exception {
        host.run("tap:登录", "tap:Guest login");
        SdkManager.getInstance().openWebBindPhone();
        // openWebBindPhone is called directly rather than through a tap, so settle lets the queued
        // work finish before the texts are read; this page's URL ends in type=3, while Help ends
        // in type=1.
        host.settle();
        assertTrue(Host.texts().endsWith("&type=3"));
        host.run("back", "tap:拍脸图");
        assertTrue(Host.texts().matches("web:.*api/FacePicture/index\\?game_id=1001&uid=\\d+.*"));
        // After the face page has been opened once and closed with back, a second tap returns the
        // switch status as the first message: face_status=1, btn_status=1, num=2.
        assertEquals("demo层的提示：获取拍脸图开关成功：face_status=1  btn_status=1  num=2", host.run("back", "tap:拍脸图").get(0));
    }
}
