// Stand-in for the Play Billing library (a billing service, not rebuilt): just what the workers call.
package com.android.billingclient.api;

import android.app.Activity;

import java.util.List;

public abstract class BillingClient {

    public interface BillingClientStateListener {
        /**
         * Only the setup callback exists here; Play's listener also gets a call when the service
         * disconnects.
         */
        void a(BillingResult billingResult);
    }

    public interface SkuDetailsResponseListener {
        void a(BillingResult billingResult, List<SkuDetails> skuDetailsList);
    }

    public interface ProductDetailsResponseListener {
        void a(BillingResult billingResult, List<ProductDetails> productDetailsList);
    }

    /** Launches the billing flow. */
    public abstract BillingResult b(Activity activity, BillingFlowParams params);

    /** Queries SkuDetails. */
    public abstract void c(SkuDetailsParams params, SkuDetailsResponseListener listener);

    public abstract void startConnection(BillingClientStateListener listener);
}
