/*
 * Stand-in for Google Play Billing (not served by a public registry): only the members this
 * project calls. The store answers unpaid; only a test may pay the next purchase or give an owned
 * one through BillingClient.testPayNextPurchase and BillingClient.testAddOwnedPurchase.
 */
package com.android.billingclient.api;

public class BillingFlowParams {
    private SkuDetails mSkuDetails;
    private String mObfuscatedAccountId;

    public static Builder newBuilder() {
        return new Builder();
    }

    SkuDetails getSkuDetails() {
        return mSkuDetails;
    }

    String getObfuscatedAccountId() {
        return mObfuscatedAccountId;
    }

    public static final class Builder {
        private final BillingFlowParams mParams = new BillingFlowParams();

        public Builder setSkuDetails(SkuDetails skuDetails) {
            mParams.mSkuDetails = skuDetails;
            return this;
        }

        public Builder setObfuscatedAccountId(String accountId) {
            mParams.mObfuscatedAccountId = accountId;
            return this;
        }

        public BillingFlowParams build() {
            return mParams;
        }
    }
}
