/*
 * Checks the demo's service buttons after login: role report, phone bind status, invitation codes,
 * Facebook share, store review and the event report. Each test creates its own host. The review
 * test needs one host without a store app and a second with one, so it stops the first itself;
 * HostTest only stops the host left in the field.
 */
package com.pellatro.sdkdemo;

import static org.junit.Assert.assertEquals;

import com.pellatro.sdk.net.Host;

import org.junit.Test;

import java.util.Arrays;
import java.util.Collections;

/**
 * Role report, invitation, bind phone status, Facebook share, assess and the event report.
 */
public class ServicesTest extends HostTest {

    @Test
    public void roleReportAndBindPhoneStatus() throws Exception {
        host = new Host(true, true);
        host.registerPhone("86", "13300000000", "pw");
        assertEquals(Collections.singletonList("角色上报成功：testRole Lv1 @testServer"), host.run("tap:角色上报"));
        assertEquals(Collections.singletonList("demo层的提示：获取手机绑定状态成功,bind_phone：13300000000"), host.run("tap:手机绑定状态"));
        host.run("tap:切换账号", "tap:登录", "tap:Guest login");
        // After switching to a guest account, the status query fails because no phone number is
        // bound.
        assertEquals(Collections.singletonList("demo层的提示：获取手机绑定状态失败,原因：未绑定手机号"), host.run("tap:手机绑定状态"));
    }

    @Test
    public void invitationCodeDetailAndBind() throws Exception {
        host = new Host(true, true);
        host.run("tap:登录", "tap:Guest login");
        // The guest's own invitation code is taken from the first message, as the part after the
        // colon.
        String code = host.run("tap:邀请码", "tap:确定").get(0).split(":")[1];
        // A guest cannot bind its own code, and an empty code is refused. The phone account binds
        // it, and the guest's detail then shows total_people=1.
        assertEquals("demo层的提示：邀请码绑定失败,原因：不能绑定自己的邀请码", host.run("tap:邀请码", "type:=" + code, "tap:确定").get(2));
        host.run("tap:登出");
        host.registerPhone("86", "13200000000", "pw");
        assertEquals("demo层的提示：邀请码绑定失败,原因：邀请码不能为空", host.run("tap:邀请码", "tap:确定").get(2));
        assertEquals("demo层的提示：邀请码绑定成功", host.run("tap:邀请码", "type:=" + code, "tap:确定").get(2));
        host.run("tap:切换账号", "tap:登录", "tap:Guest login");
        assertEquals("demo层的提示：获取用户邀请详情成功:total_amount=0.00  total_people=1", host.run("tap:邀请码", "tap:确定").get(1));
    }

    @Test
    public void facebookShareAnswers() throws Exception {
        host = new Host(true, true);
        host.run("tap:登录", "tap:Guest login");
        assertEquals(Collections.singletonList("demo层的提示：Facebook分享成功"), host.run("tap:Facebook分享", "ok:post_id=p1"));
        assertEquals(Collections.singletonList("demo层的提示：Facebook分享取消"), host.run("tap:Facebook分享", "cancel"));
        // An ok answer without a post_id is reported as a failure carrying the FacebookException
        // text.
        assertEquals(Collections.singletonList("demo层的提示：Facebook分享失败：Error: com.facebook.FacebookException: no account"),
                host.run("tap:Facebook分享", "ok"));
    }

    @Test
    public void assessOpensStoreOrTellsThereIsNone() throws Exception {
        host = new Host(true, false);
        // With no store app, tapping 评价 gives the missing-market message. With a store it gives no
        // message and opens the market URL for the demo's package.
        assertEquals(Collections.singletonList("您的手机没有安装Android应用市场"), host.run("tap:评价"));
        host.stop();
        host = new Host(true, true);
        assertEquals(Collections.emptyList(), host.run("tap:评价"));
        assertEquals("market://details?id=com.pellatro.sdkdemo", host.lastOpened.getDataString());
    }

    @Test
    public void eventReportSendsTheConfiguredAdjustToken() throws Exception {
        host = new Host(true, true);
        // The first newLogs call discards the logs from start-up, so the second returns only the
        // three lines the event tap wrote, with the Adjust token ic7k2q taken from the server
        // config.
        host.newLogs();
        host.run("tap:事件上报");
        assertEquals(Arrays.asList("Adjust: trackEvent ic7k2q", "Facebook: logEvent initiated_checkout",
                "Firebase: logEvent initiated_checkout Bundle[{}]"), host.newLogs());
    }
}
