/*
 * Covers payment through the host: Google billing ends either cancelled or paid and consumed, the
 * official channel opens a web page, an unanswered purchase request is kept and resent, and owning
 * the pre-registration gift counts as a payment. Most tests first register and log in a phone
 * account. pending() reports whether PayRequest.txt is in the app's file list, and the tests use
 * that file as the sign that a request is still waiting. BillingClient.testPayNextPurchase and
 * testAddOwnedPurchase set up what the billing client reports on its next query.
 */
package com.pellatro.sdkdemo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.android.billingclient.api.BillingClient;
import com.pellatro.sdk.common.SdkManager;
import com.pellatro.sdk.common.callback.IQdPayCallback;
import com.pellatro.sdk.config.OnlineUserInfo;
import com.pellatro.sdk.entity.PayInfoBean;
import com.pellatro.sdk.feature.base.pay.GooglePay;
import com.pellatro.sdk.feature.base.pay.PayRequestManager;
import com.pellatro.sdk.net.Host;

import org.junit.Before;
import org.junit.Test;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Pay through Google billing and the official page, the resend of an unanswered purchase, and the
 * pre-registration gift.
 */
public class PayTest extends HostTest {

    @Before
    public void start() throws Exception {
        host = new Host(true, true);
    }

    private void loginPhone() throws Exception {
        host.registerPhone("86", "13500000000", "pw");
    }

    private boolean pending() {
        return Arrays.asList(host.activity.fileList()).contains("PayRequest.txt");
    }

    @Test
    public void visitorIsRefused() throws Exception {
        host.run("tap:登录", "tap:Guest login");
        // A guest tap on 支付 gives only the refusal message, with no billing steps.
        assertEquals(Collections.singletonList("Guest accounts cannot pay. Please log in with a phone account."), host.run("tap:支付"));
    }

    @Test
    public void googlePayEndsUnpaidAtBilling() throws Exception {
        loginPhone();
        // Without a prepared purchase, billing reports a user cancel, so nothing is saved as
        // pending and no fb_mobile_purchase event is logged.
        assertEquals(Arrays.asList("google支付渠道", "billingclient is ready.", "不存在缓存商品", "querySkuDetails response",
                "user canceled pay"), host.run("tap:支付"));
        assertFalse(pending());
        assertFalse(host.newLogs().toString().contains("fb_mobile_purchase"));
    }

    @Test
    public void paidPurchaseIsConsumedAndReported() throws Exception {
        loginPhone();
        // Makes the next purchase succeed. The run then consumes it and reports the payment, logs
        // fb_mobile_purchase, and the final query finds no purchase left.
        BillingClient.testPayNextPurchase();
        assertEquals(Arrays.asList("google支付渠道", "billingclient is ready.", "不存在缓存商品", "querySkuDetails response",
                "start consume", "consume success", "Abjuice支付回调成功返回", "demo层的提示：支付成功"), host.run("tap:支付"));
        assertFalse(pending());
        assertTrue(host.newLogs().toString().contains("fb_mobile_purchase"));
        assertEquals(0, BillingClient.newBuilder(host.activity).build().queryPurchases(BillingClient.SkuType.INAPP).getPurchasesList().size());
    }

    @Test
    public void unansweredPurchaseStaysUntilTheServerAcceptsIt() throws Exception {
        loginPhone();
        host.run("tap:支付");
        Map<String, String> params = new HashMap<>();
        params.put("uid", OnlineUserInfo.userId);
        params.put("order", "PO-unknown");
        params.put("productId", "com.pellatro.test.shop.item1");
        // A request for an order the server does not know gets no accepting answer and stays in
        // PayRequest.txt.
        PayRequestManager.getInstance(host.activity).doRequest(params);
        host.settle();
        assertTrue(pending());
        // 未得到回应的请求在登录时重发，服务器确认后删除
        params.put("order", GooglePay.getInstance().payInfoBean.getPellatroOrder());
        // Saving a request for the order GooglePay actually created means the login after logout
        // resends it. The server accepts it, the pay success callback runs, and the file is
        // removed.
        PayRequestManager.getInstance(host.activity).saveRequest(params);
        assertEquals(Arrays.asList("demo层的提示：登出成功", "手机账号自动登录", "demo层的提示：登录成功", "有订单正在处理，请保持网络正常",
                "Abjuice支付回调成功返回", "demo层的提示：支付成功"), host.run("tap:登出", "tap:登录"));
        assertFalse(pending());
    }

    @Test
    public void mapStringConversionDropsBlankValues() {
        Map<String, String> params = new HashMap<>();
        params.put("uid", "7");
        params.put("money", " 1 ");
        params.put("ext", "");
        // The space-padded " 1 " is written as 1, and ext with its blank value is dropped, giving
        // ",,money::1,,uid::7". Parsing that string yields the map without ext and with money set
        // to "1".
        assertEquals(",,money::1,,uid::7", PayRequestManager.getMapToString(params));
        params.remove("ext");
        params.put("money", "1");
        assertEquals(params, PayRequestManager.getStringToMap(",,money::1,,uid::7"));
    }

    @Test
    public void officialChannelOpensPayPage() throws Exception {
        loginPhone();
        PayInfoBean order = new PayInfoBean();
        order.setPayChannel(PayInfoBean.PayChannel.OFFICIAL);
        order.setRoleId("r9");
        order.setServerId("s9");
        // An order on the OFFICIAL channel opens the floatwin page with role_id=r9, server_id=s9
        // and type=2 instead of going through billing.
        SdkManager.getInstance().pay(order, null);
        host.settle();
        assertTrue(Host.texts().matches("web:.*api/floatwin/index\\?.*role_id=r9&server_id=s9.*&type=2"));
    }

    @Test
    public void giftIsFoundOnlyWhenOwned() throws Exception {
        loginPhone();
        // With nothing owned, the third message says no prize was found.
        assertEquals("demo层的提示：没有查询到奖品", host.run("tap:预注册礼包").get(2));
        BillingClient.testAddOwnedPurchase("sexxj.preregister.gift", "com.pellatro.sdkdemo", null);
        final boolean[] paid = {false};
        // The demo's callbacks are cleared and a pay callback is installed directly, so the test
        // can see that finding the owned gift calls success() and leaves nothing pending.
        SdkManager.getInstance().setCallback(null, null);
        com.pellatro.sdk.common.CallbackManager.getInstance().setPayCallback(new IQdPayCallback() {
            @Override
            public void success() {
                paid[0] = true;
            }

            @Override
            public void fail(String msg) {
            }
        });
        assertTrue(host.run("tap:预注册礼包").contains("demo层的提示：查询到奖品"));
        assertTrue(paid[0]);
        assertFalse(pending());
    }
}
