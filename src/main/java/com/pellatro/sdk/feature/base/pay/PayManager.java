/*
 * Fronts the payment flow as one shared instance built on GooglePay's instance. doInit must come
 * first: it fetches PayDataHandler and GooglePay and starts billing with the bean, which
 * doPellatroOrder turns into the request map for PayDataHandler.obtainData. doGooglePay then
 * starts the store purchase for a SKU, with GooglePay reading the same bean's order number. The
 * gift methods set up the two references without touching mPayInfoBean, and GooglePay calls
 * doGiftPellatroPurchase once the gift consume has answered.
 */
package com.pellatro.sdk.feature.base.pay;

import android.content.Context;

import com.pellatro.sdk.config.OnlineUserInfo;
import com.pellatro.sdk.entity.PayInfoBean;
import com.pellatro.sdk.feature.base.handler.PayDataHandler;

import java.util.HashMap;
import java.util.Map;

/**
 * 支付相关功能
 */
public class PayManager {

    /**
     * 实例对象
     */
    private static PayManager sInstance;
    /**
     * 数据处理器
     */
    private PayDataHandler mViewHandler;
    /**
     * 谷歌支付
     */
    private GooglePay mGooglePay;
    /**
     * 支付参数
     */
    private PayInfoBean mPayInfoBean;

    /**
     * 私有化构造方法
     */
    private PayManager() {

    }

    /**
     * Must run before doPellatroPurchase and doGooglePay. The same bean object is handed to
     * GooglePay, so changes made to it are seen by both.
     */
    public void doInit(Context context, PayInfoBean payInfoBean) {
        mViewHandler = PayDataHandler.getInstance();
        mGooglePay = GooglePay.getInstance();

        mPayInfoBean = payInfoBean;
        mGooglePay.doInit(context, mPayInfoBean);
    }

    /**
     * Created on the first call; its fields stay null until doInit or GoogleRegisterGift runs.
     */
    public static PayManager getInstance() {
        if (sInstance == null)
            sInstance = new PayManager();

        return sInstance;
    }

    /**
     * 执行内部支付相关
     */
    public void doPellatroPurchase() {
        // Only requests the order; the store purchase is started separately through doGooglePay.
        doPellatroOrder();
    }

    /**
     * 请求服务器订单号
     */
    private void doPellatroOrder() {
        Map<String, String> params = new HashMap<>();
        params.put("plat_user_name", OnlineUserInfo.userName);
        params.put("uid", OnlineUserInfo.userId);
        // login_type is sent with order requests but not in GooglePay's consume reports.
        params.put("login_type", OnlineUserInfo.loginType);
        params.put("server_id", mPayInfoBean.getServerId());
        params.put("server_name", mPayInfoBean.getServerName());
        params.put("role_id", mPayInfoBean.getRoleId());
        params.put("role_name", mPayInfoBean.getRoleName());
        params.put("role_level", mPayInfoBean.getRoleLevel());
        params.put("money", mPayInfoBean.getMoney());
        params.put("product_id", mPayInfoBean.getProductId());
        params.put("item_desc", mPayInfoBean.getItemDesc());
        params.put("cp_order", mPayInfoBean.getCpOrder());
        params.put("ext", mPayInfoBean.getExtra());

        mViewHandler.obtainData(params);
    }

    /**
     * 执行谷歌支付
     * @param skuId 商品id
     */
    public void doGooglePay(String skuId) {
        // mGooglePay is set only by doInit or GoogleRegisterGift, and only doInit gives GooglePay
        // the bean that doPurchase reads the order number from.
        mGooglePay.querySkuDetailsAndPurchase(skuId);
    }

    /*-------------------------下方为预注册功能支持内容---------------------------*/
    /**
     * 预注册礼品查询
     * @param context 上下文
     * @param giftPayInfoBean 礼品支付参数
     */
    public void GoogleRegisterGift(Context context, PayInfoBean giftPayInfoBean) {
        // Sets the same references as doInit, but mPayInfoBean and GooglePay's payInfoBean are
        // left as they were.
        mViewHandler = PayDataHandler.getInstance();
        mGooglePay = GooglePay.getInstance();
        mGooglePay.GoogleRegisterGift(context, giftPayInfoBean);
    }

    /**
     * 执行内部支付相关，预注册赠送礼包
     */
    public void doGiftPellatroPurchase(PayInfoBean giftPayInfoBean) {
        // Same fields as doPellatroOrder but taken from the gift bean, leaving mPayInfoBean
        // untouched.
        Map<String, String> params = new HashMap<>();
        params.put("plat_user_name", OnlineUserInfo.userName);
        params.put("uid", OnlineUserInfo.userId);
        params.put("login_type", OnlineUserInfo.loginType);
        params.put("server_id", giftPayInfoBean.getServerId());
        params.put("server_name", giftPayInfoBean.getServerName());
        params.put("role_id", giftPayInfoBean.getRoleId());
        params.put("role_name", giftPayInfoBean.getRoleName());
        params.put("role_level", giftPayInfoBean.getRoleLevel());
        params.put("money", giftPayInfoBean.getMoney());
        params.put("product_id", giftPayInfoBean.getProductId());
        params.put("item_desc", giftPayInfoBean.getItemDesc());
        params.put("cp_order", giftPayInfoBean.getCpOrder());
        params.put("ext", giftPayInfoBean.getExtra());

        // GooglePay's gift consume callback calls this method with its giftPayInfoBean.
        mViewHandler.obtainData(params);
    }
}
