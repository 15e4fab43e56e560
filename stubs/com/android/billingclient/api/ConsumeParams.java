/*
 * Stand-in for Google Play Billing (not served by a public registry): only the members this
 * project calls. The store answers unpaid; only a test may pay the next purchase or give an owned
 * one through BillingClient.testPayNextPurchase and BillingClient.testAddOwnedPurchase.
 */
package com.android.billingclient.api;

public class ConsumeParams {
    private String mPurchaseToken;

    public static Builder newBuilder() {
        return new Builder();
    }

    String getPurchaseToken() {
        return mPurchaseToken;
    }

    public static final class Builder {
        private final ConsumeParams mParams = new ConsumeParams();

        public Builder setPurchaseToken(String purchaseToken) {
            mParams.mPurchaseToken = purchaseToken;
            return this;
        }

        public ConsumeParams build() {
            return mParams;
        }
    }
}
