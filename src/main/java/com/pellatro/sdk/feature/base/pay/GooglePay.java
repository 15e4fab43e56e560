/*
 * Drives Google Play Billing in-app purchases through one shared instance. doInit(context, bean)
 * keeps the context and order bean, builds a BillingClient and, once setup reports OK, consumes
 * purchases already held. querySkuDetailsAndPurchase looks up a SKU and launches the billing flow
 * tagged with the bean's order number, and results arrive in onPurchasesUpdated. Each purchase
 * whose consume succeeds is reported through PayRequestManager.doRequest. The gift path, started
 * by GoogleRegisterGift, fills giftPayInfoBean from the found purchase, consumes it and passes the
 * bean to PayManager, while doGiftRequest reports it from the purchase and consume code saved
 * there.
 */
package com.pellatro.sdk.feature.base.pay;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pellatro.sdk.common.CallbackManager;
import com.pellatro.sdk.config.OnlineUserInfo;
import com.pellatro.sdk.entity.PayInfoBean;
import com.pellatro.sdk.utils.ToastUtils;
import com.pellatro.sdk.utils.log.DebugLog;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 谷歌支付相关
 */
public class GooglePay implements PurchasesUpdatedListener {

    /**
     * 实例对象
     */
    public static GooglePay sInstance;
    /**
     * 上下文
     */
    private Context mContext;
    /**
     * 谷歌支付客户端
     */
    private BillingClient mBillingClient;
    /**
     * 预注册支付结果
     */
    private Purchase giftPurchase;
    /**
     * Response code of the gift consume as a decimal string, set in handleGiftPurchase's callback
     * and sent as purchaseState by doGiftRequest.
     */
    private String giftPurchaseState;
    /**
     * 支付参数
     */
    public PayInfoBean payInfoBean;
    /**
     * Kept apart from payInfoBean so the gift flow does not disturb a normal order;
     * queryGoogleRegisterGiftSkus overwrites its product, money, description, cp order and extra.
     */
    public PayInfoBean giftPayInfoBean;

    /**
     * Creates the instance on the first call only; the billing methods also need doInit(context,
     * bean) or GoogleRegisterGift to have run, since mBillingClient is built only there.
     */
    public static GooglePay getInstance() {
        if (sInstance == null)
            sInstance = new GooglePay();

        return sInstance;
    }

    /**
     * 私有化构造方法
     */
    private GooglePay() {

    }

    /**
     * The bean reference is stored as is, so later changes made through PayManager's reference to
     * the same object are seen when reporting.
     */
    public void doInit(Context context, PayInfoBean payInfoBean) {
        mContext = context;
        this.payInfoBean = payInfoBean;

        initGooglePay();
    }

    /**
     * Sets only the context; mBillingClient and payInfoBean keep whatever earlier calls left, so
     * purchases still rely on the two-argument form having run.
     */
    public void doInit(Context context) {
        mContext = context;
    }

    /**
     * 预注册商品查询
     * @param context 上下文
     * @param payInfoBean 礼品支付参数
     */
    public void GoogleRegisterGift(Context context, PayInfoBean payInfoBean) {
        this.giftPayInfoBean = payInfoBean;
        // Builds a fresh client with this object as listener, so purchase results from it also
        // reach onPurchasesUpdated, and it replaces any client doInit built.
        mBillingClient = BillingClient.newBuilder(context).enablePendingPurchases().setListener(this).build();
        mBillingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                // Only an OK setup runs the gift query; on any other code the gift result callback
                // is never called.
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    ToastUtils.showWhenDebug("billingclient is ready.");
                    queryGoogleRegisterGiftSkus();
                }
            }

            @Override
            public void onBillingServiceDisconnected() {
                // A disconnect only shows a debug toast; nothing here reconnects.
                ToastUtils.showWhenDebug("billing service disconnected");
            }
        });
    }

    /**
     * 预注册商品查询
     */
    private void queryGoogleRegisterGiftSkus() {
        boolean isGet = false;
        // queryPurchases returns synchronously, so the held purchases are checked right here,
        // before the setup callback returns.
        Purchase.PurchasesResult result = mBillingClient.queryPurchases(BillingClient.SkuType.INAPP);
        if (result != null) {
            List<Purchase> purchases = result.getPurchasesList();
            if (purchases == null || purchases.size() == 0) {
                ToastUtils.showWhenDebug("不存在缓存商品");
            } else {
                ToastUtils.showWhenDebug("存在缓存的商品");
                for (Purchase purchase : purchases) {
                    // Only this exact SKU counts as the gift; if several match, each is consumed
                    // but giftPurchase keeps the last one for doGiftRequest.
                    if (purchase.getSku().equals("sexxj.preregister.gift")) {
                        ToastUtils.showWhenDebug("查询到奖品，id=" + purchase.getSku());
                        giftPurchase = purchase;
                        isGet = true;
                        // The gift bean takes the SKU as product id, description, cp order and
                        // extra, with money fixed at "1"; its server and role fields stay as the
                        // caller set them.
                        giftPayInfoBean.setProductId(purchase.getSku());
                        giftPayInfoBean.setMoney("1");
                        giftPayInfoBean.setItemDesc(purchase.getSku());
                        giftPayInfoBean.setCpOrder(purchase.getSku());
                        giftPayInfoBean.setExtra(purchase.getSku());
                        handleGiftPurchase(purchase);
                    }
                }
            }
        }

        // Runs after the loop whether or not a gift matched and before any consume finishes, so
        // true means a gift purchase was seen, not that it was consumed; a null result reports
        // false.
        CallbackManager.getInstance().getGiftResultCallback().OnResult(isGet);
    }


    /**
     * 初始化谷歌支付
     */
    private void initGooglePay() {
        // Same setup as the gift path but with mContext, and on OK it consumes held purchases
        // instead of looking for the gift.
        mBillingClient = BillingClient.newBuilder(mContext).enablePendingPurchases().setListener(this).build();
        mBillingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    ToastUtils.showWhenDebug("billingclient is ready.");
                    queryCachedSkus();
                }
            }

            @Override
            public void onBillingServiceDisconnected() {
                ToastUtils.showWhenDebug("billing service disconnected");
            }

        });
    }

    /**
     * 查询缓存的未消费订单，跳过预注册礼品，逐个消费并回传后台
     */
    public void queryCachedSkus() {
        Purchase.PurchasesResult result = mBillingClient.queryPurchases(BillingClient.SkuType.INAPP);
        if (result != null) {
            List<Purchase> purchases = result.getPurchasesList();
            if (purchases == null || purchases.size() == 0) {
                ToastUtils.showWhenDebug("不存在缓存商品");
            } else {
                ToastUtils.showWhenDebug("存在缓存的商品");
                for (Purchase purchase : purchases) {
                    // The gift is left to the gift path, so it is neither consumed nor reported
                    // here.
                    if (purchase.getSku().equals("sexxj.preregister.gift")) {
                        continue;
                    }
                    String isThisOrder = "";
                    if (purchase.getAccountIdentifiers().getObfuscatedAccountId() == null) {
                        isThisOrder = "null";
                    } else {
                        if (purchase.getAccountIdentifiers().getObfuscatedAccountId().equals(payInfoBean.getPellatroOrder())) {
                            isThisOrder = "true";
                        } else {
                            isThisOrder = "false";
                        }
                    }

                    //记录日志
                    DebugLog.writelog(mContext, isThisOrder + "==Google走缓存商品流程 回传的ObfuscatedAccountId为：" + purchase.getAccountIdentifiers().getObfuscatedAccountId() + "  此时的sdk订单号为：" + payInfoBean.getPellatroOrder());

                    // Reported with the current payInfoBean's role, price and product fields
                    // beside this purchase's own data and order.
                    handlePurchase(purchase);
                }

            }
        }
    }

    /**
     * 查询谷歌内购商品
     *
     * @param skuId 商品名称
     */
    public void querySkuDetailsAndPurchase(String skuId) {
        List<String> skuList = new ArrayList<>();
        // A one-item list, so at most one details entry is expected and only the first is used.
        skuList.add(skuId);
        SkuDetailsParams.Builder params = SkuDetailsParams.newBuilder();
        params.setSkusList(skuList).setType(BillingClient.SkuType.INAPP);
        mBillingClient.querySkuDetailsAsync(params.build(), new SkuDetailsResponseListener() {
            @Override
            public void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> skuDetailsList) {
                ToastUtils.showWhenDebug("querySkuDetails response");
                // Only the list is looked at: null ends with no feedback, empty shows a debug
                // toast, and otherwise the first entry is bought.
                if (skuDetailsList != null) {
                    if (skuDetailsList.size() > 0) {
                        doPurchase(skuDetailsList.get(0));
                    } else {
                        ToastUtils.showWhenDebug("不存在此商品");
                    }
                }
            }
        });
    }

    /**
     * 实际的购买流程
     *
     * @param skuDetails 获取到的商品信息
     */
    private void doPurchase(SkuDetails skuDetails) {
        BillingFlowParams flowParams = BillingFlowParams.newBuilder().setSkuDetails(skuDetails).setObfuscatedAccountId(payInfoBean.getPellatroOrder()).build();
        mBillingClient.launchBillingFlow((Activity) mContext, flowParams);
    }

    /**
     * 支付结果回调，成功则逐个消费商品
     */
    @Override
    public void onPurchasesUpdated(BillingResult billingResult, @Nullable List<Purchase> purchases) {
        // OK with a null list is not treated as success and falls through to the final else.
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && purchases != null) {
            for (Purchase purchase : purchases) {

                String isThisOrder = "";
                if (purchase.getAccountIdentifiers().getObfuscatedAccountId() == null) {
                    isThisOrder = "null";
                } else {
                    if (purchase.getAccountIdentifiers().getObfuscatedAccountId().equals(payInfoBean.getPellatroOrder())) {
                        isThisOrder = "true";
                    } else {
                        isThisOrder = "false";
                    }
                }

                //记录日志
                DebugLog.writelog(mContext, isThisOrder + "==Google正常支付流程 回传的ObfuscatedAccountId为：" + purchase.getAccountIdentifiers().getObfuscatedAccountId() + "  此时的sdk订单号为：" + payInfoBean.getPellatroOrder());

                handlePurchase(purchase);
            }
        } else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.USER_CANCELED) {
            ToastUtils.showWhenDebug("user canceled pay");
        } else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED) {
            // Already-owned items are not consumed on this path; held purchases get consumed by
            // queryCachedSkus after the next successful setup.
            ToastUtils.showWhenDebug("item already owned");
        } else {
            ToastUtils.showWhenDebug("purchase meet exception");
        }
    }

    /**
     * 处理礼品
     * @param purchase 礼品的支付结果
     */
    private void handleGiftPurchase(Purchase purchase) {
        ConsumeParams consumeParams = ConsumeParams.newBuilder().setPurchaseToken(purchase.getPurchaseToken()).build();
        ToastUtils.showWhenDebug("start consume");
        mBillingClient.consumeAsync(consumeParams, new ConsumeResponseListener() {
            @Override
            public void onConsumeResponse(@NonNull BillingResult billingResult, @NonNull String s) {
                // The code is stored whatever it is and the bean is forwarded even if the consume
                // failed, unlike handlePurchase, which reports only on OK.
                giftPurchaseState = "" + billingResult.getResponseCode();
                PayManager.getInstance().doGiftPellatroPurchase(giftPayInfoBean);
            }
        });
    }

    /**
     * 进行处理消费
     *
     * @param purchase 待消费的支付结果
     */
    private void handlePurchase(Purchase purchase) {
        ConsumeParams consumeParams = ConsumeParams.newBuilder().setPurchaseToken(purchase.getPurchaseToken()).build();
        ToastUtils.showWhenDebug("start consume");
        mBillingClient.consumeAsync(consumeParams, new ConsumeResponseListener() {
            @Override
            public void onConsumeResponse(BillingResult billingResult, String outToken) {
                // On any other code nothing is sent and the purchase stays held, so
                // queryCachedSkus finds it again after the next successful setup.
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    ToastUtils.showWhenDebug("consume success");
                    //消费成功后将支付信息回传后台
                    Map<String, String> params = new HashMap<>();
                    // Bean values are read when the consume finishes, so they reflect payInfoBean
                    // at that moment rather than when the purchase started.
                    params.put("plat_user_name", OnlineUserInfo.userName);
                    params.put("uid", OnlineUserInfo.userId);
                    params.put("server_id", payInfoBean.getServerId());
                    params.put("server_name", payInfoBean.getServerName());
                    params.put("role_id", payInfoBean.getRoleId());
                    params.put("role_name", payInfoBean.getRoleName());
                    params.put("role_level", payInfoBean.getRoleLevel());
                    params.put("money", payInfoBean.getMoney());
                    params.put("product_id", payInfoBean.getProductId());
                    params.put("item_desc", payInfoBean.getItemDesc());
                    params.put("cp_order", payInfoBean.getCpOrder());
                    params.put("ext", payInfoBean.getExtra());

                    // Taken from the purchase, not the bean, so a cached purchase keeps the order
                    // it was bought under; a null id is left out of the saved file.
                    params.put("order", purchase.getAccountIdentifiers().getObfuscatedAccountId());


                    params.put("developerPayload", purchase.getDeveloperPayload());
                    // Holds the consume response code, which is the OK code here, not the
                    // purchase's own state.
                    params.put("purchaseState", "" + billingResult.getResponseCode());
                    params.put("productId", purchase.getSku());
                    params.put("orderId", purchase.getOrderId());
                    params.put("purchaceToken", purchase.getPurchaseToken());
                    params.put("packageName", purchase.getPackageName());
                    params.put("INAPP_DATA_SIGNATURE", purchase.getSignature());
                    params.put("INAPP_PURCHASE_DATA", purchase.getOriginalJson());

                    // The map is saved to a file before sending, so doQueryRequest can send it
                    // again until the server confirms.
                    PayRequestManager.getInstance(mContext).doRequest(params);
                }
            }
        });
    }

    /**
     * 将预注册礼品的支付信息回传后台
     */
    public void doGiftRequest() {
        // Needs giftPurchase from queryGoogleRegisterGiftSkus; while it is null the purchase
        // getters below throw NullPointerException.
        Map<String, String> params = new HashMap<>();
        params.put("plat_user_name", OnlineUserInfo.userName);
        params.put("uid", OnlineUserInfo.userId);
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
        // Unlike handlePurchase, the order comes from the gift bean, whose order number the gift
        // path does not overwrite.
        params.put("order", giftPayInfoBean.getPellatroOrder());

        params.put("developerPayload", giftPurchase.getDeveloperPayload());
        // The consume code saved in handleGiftPurchase, whatever its value; null if that callback
        // has not run yet.
        params.put("purchaseState", giftPurchaseState);
        params.put("productId", giftPurchase.getSku());
        params.put("orderId", giftPurchase.getOrderId());
        params.put("purchaceToken", giftPurchase.getPurchaseToken());
        params.put("packageName", giftPurchase.getPackageName());
        params.put("INAPP_DATA_SIGNATURE", giftPurchase.getSignature());
        params.put("INAPP_PURCHASE_DATA", giftPurchase.getOriginalJson());

        PayRequestManager.getInstance(mContext).doRequest(params);
    }
}
