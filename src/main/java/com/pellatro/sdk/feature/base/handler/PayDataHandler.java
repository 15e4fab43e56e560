/*
 * Requests an order id from the SDK's server for a product, then decides where the id goes. If
 * GooglePay holds a gift order for the same product, the id goes to that gift and its report
 * starts. Otherwise it goes to GooglePay's current order, and Google billing starts for the
 * product.
 */
package com.pellatro.sdk.feature.base.handler;

import android.text.TextUtils;

import com.pellatro.sdk.config.HttpConfig;
import com.pellatro.sdk.entity.PayInfoBean;
import com.pellatro.sdk.entity.net.BaseBean;
import com.pellatro.sdk.feature.base.pay.GooglePay;
import com.pellatro.sdk.feature.base.pay.PayManager;
import com.pellatro.sdk.net.ResponseEvent;
import com.pellatro.sdk.utils.ToastUtils;

import java.util.Map;

/**
 * Asks the server for the order id; the game's order then goes to Google billing, the
 * pre-registration gift is reported to the server.
 */
public class PayDataHandler extends BaseDataHandler implements IDataHandler<ResponseEvent> {

    private static PayDataHandler sInstance;
    /**
     * Keeps the product of the last request only. A second order before the first answers replaces
     * it, so both answers are matched against the newer product.
     */
    private String mProductId;

    public static PayDataHandler getInstance() {
        if (sInstance == null) {
            sInstance = new PayDataHandler();
        }
        return sInstance;
    }

    @Override
    public void obtainData(Map<String, String> params) {
        mProductId = params.get("product_id");
        // No waiting dialog is shown during the order request.
        request(HttpConfig.PELLATRO_ORDER, params, false);
    }

    @Override
    protected void onResponse(String path, BaseBean bean) {
        if (!bean.isNormal()) {
            ToastUtils.show(bean.getMsg());
            return;
        }
        String order = bean.getData().optString("order");
        GooglePay googlePay = GooglePay.getInstance();
        PayInfoBean gift = googlePay.giftPayInfoBean;
        // A gift for "p1" with a request for "p1" takes the gift branch; a request for "p2" goes
        // to billing. TextUtils.equals also treats two nulls as equal.
        if (gift != null && TextUtils.equals(mProductId, gift.getProductId())) {
            gift.setPellatroOrder(order);
            googlePay.doGiftRequest();
        } else {
            googlePay.payInfoBean.setPellatroOrder(order);
            PayManager.getInstance().doGooglePay(mProductId);
        }
    }
}
