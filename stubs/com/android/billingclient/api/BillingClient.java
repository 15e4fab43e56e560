/*
 * Stand-in for Google Play Billing (not served by a public registry): only the members this
 * project calls. The store answers unpaid; only a test may pay the next purchase or give an owned
 * one through BillingClient.testPayNextPurchase and BillingClient.testAddOwnedPurchase.
 */
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class BillingClient {

    private static final String TAG = "Billing";
    /** What the Play account owns and has not consumed. */
    private static final List<Purchase> sOwned = new ArrayList<>();
    private static boolean sPayNext = false;

    private final Context mContext;
    private final PurchasesUpdatedListener mListener;

    public static final class BillingResponseCode {
        public static final int OK = 0;
        public static final int USER_CANCELED = 1;
        public static final int ITEM_ALREADY_OWNED = 7;
        public static final int ITEM_NOT_OWNED = 8;
    }

    public static final class SkuType {
        public static final String INAPP = "inapp";
    }

    private BillingClient(Context context, PurchasesUpdatedListener listener) {
        mContext = context;
        mListener = listener;
    }

    public static Builder newBuilder(Context context) {
        return new Builder(context);
    }

    /** For tests only: the next purchase flow ends paid. */
    public static synchronized void testPayNextPurchase() {
        sPayNext = true;
    }

    /** For tests only: the account owns an unconsumed purchase of this sku, such as a gift. */
    public static synchronized Purchase testAddOwnedPurchase(String sku, String packageName, String accountId) {
        Purchase purchase = new Purchase(sku, packageName, accountId);
        sOwned.add(purchase);
        return purchase;
    }

    public void startConnection(BillingClientStateListener listener) {
        Log.i(TAG, "connected");
        // Answers OK at once on the caller's thread and never calls onBillingServiceDisconnected,
        // unlike Play Billing, which binds to the Play Store service asynchronously.
        listener.onBillingSetupFinished(new BillingResult(BillingResponseCode.OK));
    }

    public Purchase.PurchasesResult queryPurchases(String skuType) {
        synchronized (BillingClient.class) {
            return new Purchase.PurchasesResult(new ArrayList<>(sOwned));
        }
    }

    public void querySkuDetailsAsync(SkuDetailsParams params, SkuDetailsResponseListener listener) {
        List<SkuDetails> details = new ArrayList<>();
        for (String sku : params.getSkusList()) {
            // Every requested sku gets details here, even one the store does not sell, whereas
            // Play Billing leaves unknown skus out of the list.
            details.add(new SkuDetails(sku));
        }
        listener.onSkuDetailsResponse(new BillingResult(BillingResponseCode.OK), details);
    }

    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        Purchase purchase = null;
        synchronized (BillingClient.class) {
            if (sPayNext) {
                sPayNext = false;
                purchase = new Purchase(params.getSkuDetails().getSku(), mContext.getPackageName(), params.getObfuscatedAccountId());
                sOwned.add(purchase);
            }
        }
        Log.i(TAG, "purchase flow " + params.getSkuDetails().getSku() + (purchase == null ? ": user canceled" : ": paid"));
        BillingResult result = new BillingResult(purchase == null ? BillingResponseCode.USER_CANCELED : BillingResponseCode.OK);
        // The listener runs before launchBillingFlow returns, whereas Play Billing shows the
        // purchase screen and reports the outcome later.
        mListener.onPurchasesUpdated(result, purchase == null ? null : Collections.singletonList(purchase));
        return result;
    }

    public void consumeAsync(ConsumeParams params, ConsumeResponseListener listener) {
        boolean removed = false;
        synchronized (BillingClient.class) {
            for (int i = 0; i < sOwned.size() && !removed; i++) {
                if (sOwned.get(i).getPurchaseToken().equals(params.getPurchaseToken())) {
                    sOwned.remove(i);
                    removed = true;
                }
            }
        }
        Log.i(TAG, "consume " + params.getPurchaseToken() + (removed ? ": ok" : ": not owned"));
        listener.onConsumeResponse(new BillingResult(removed ? BillingResponseCode.OK : BillingResponseCode.ITEM_NOT_OWNED),
                params.getPurchaseToken());
    }

    public static final class Builder {
        private final Context mContext;
        private PurchasesUpdatedListener mListener;

        private Builder(Context context) {
            mContext = context;
        }

        public Builder enablePendingPurchases() {
            return this;
        }

        public Builder setListener(PurchasesUpdatedListener listener) {
            mListener = listener;
            return this;
        }

        public BillingClient build() {
            return new BillingClient(mContext, mListener);
        }
    }
}
