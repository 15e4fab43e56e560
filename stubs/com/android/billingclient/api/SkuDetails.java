/*
 * Stand-in for Google Play Billing (not served by a public registry): only the members this
 * project calls. The store answers unpaid; only a test may pay the next purchase or give an owned
 * one through BillingClient.testPayNextPurchase and BillingClient.testAddOwnedPurchase.
 */
package com.android.billingclient.api;

public class SkuDetails {
    private final String mSku;

    SkuDetails(String sku) {
        mSku = sku;
    }

    public String getSku() {
        return mSku;
    }
}
