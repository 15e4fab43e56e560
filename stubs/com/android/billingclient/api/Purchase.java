/*
 * Stand-in for Google Play Billing (not served by a public registry): only the members this
 * project calls. The store answers unpaid; only a test may pay the next purchase or give an owned
 * one through BillingClient.testPayNextPurchase and BillingClient.testAddOwnedPurchase.
 */
package com.android.billingclient.api;

import android.util.Base64;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.List;
import java.util.UUID;

public class Purchase {
    private final String mSku;
    private final String mPackageName;
    private final String mOrderId = "GPA." + UUID.randomUUID();
    private final String mPurchaseToken = UUID.randomUUID().toString();
    private final AccountIdentifiers mAccountIdentifiers;

    Purchase(String sku, String packageName, String obfuscatedAccountId) {
        mSku = sku;
        mPackageName = packageName;
        mAccountIdentifiers = new AccountIdentifiers(obfuscatedAccountId);
    }

    public String getSku() {
        return mSku;
    }

    public String getPackageName() {
        return mPackageName;
    }

    public String getOrderId() {
        return mOrderId;
    }

    public String getPurchaseToken() {
        return mPurchaseToken;
    }

    public String getDeveloperPayload() {
        return "";
    }

    public AccountIdentifiers getAccountIdentifiers() {
        return mAccountIdentifiers;
    }

    public String getOriginalJson() {
        return "{\"orderId\":\"" + mOrderId + "\",\"packageName\":\"" + mPackageName + "\",\"productId\":\"" + mSku
                + "\",\"purchaseToken\":\"" + mPurchaseToken + "\"}";
    }

    /** The stand-in has no store key: its signature is the Base64 SHA-256 digest of the JSON. */
    public String getSignature() {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(getOriginalJson().getBytes());
            return Base64.encodeToString(digest, Base64.NO_WRAP);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    public static class AccountIdentifiers {
        private final String mObfuscatedAccountId;

        AccountIdentifiers(String obfuscatedAccountId) {
            mObfuscatedAccountId = obfuscatedAccountId;
        }

        public String getObfuscatedAccountId() {
            return mObfuscatedAccountId;
        }
    }

    public static class PurchasesResult {
        private final List<Purchase> mPurchases;

        PurchasesResult(List<Purchase> purchases) {
            mPurchases = purchases;
        }

        public List<Purchase> getPurchasesList() {
            return mPurchases;
        }
    }
}
