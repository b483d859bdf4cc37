/*
 * Shared state of the versioned workers. The constructor keeps what the caller hands in, creates a
 * BillingClientImpl and starts its connection at once. The connection result is only logged and
 * nothing here waits for it, so a query made before it arrives meets a client that is not ready.
 * Subclasses fill products and set the three flags.
 */
package com.belvalix.iap.worker;

import android.app.Activity;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientImpl;
import com.belvalix.iap.IAPConfig;
import com.belvalix.iap.IAPData;
import com.belvalix.iap.IAPIDelegate;
import com.belvalix.iap.IAPLogger;
import com.belvalix.iap.product.IAPProducts;

/**
 * Base of the workers: holds what the caller hands in, the billing client and the sync flags.
 */
public abstract class IAPWorker {

    protected Activity activity;
    protected IAPIDelegate delegate;
    protected IAPData data;
    protected IAPConfig config;
    protected IAPProducts products;
    protected BillingClient billingClient;
    /**
     * The tests expect a second query to be dropped while isProductSyncing is set, and the flag to
     * be false again after a failed or empty query; isProductSyncFinished turns true only once
     * products arrive.
     */
    protected boolean isProductSyncing;
    protected boolean isProductSyncFinished;
    protected boolean isPurchasing;

    public IAPWorker(Activity activity, IAPIDelegate delegate, IAPData data, IAPConfig config) {
        this.activity = activity;
        this.delegate = delegate;
        this.data = data;
        this.config = config;
        this.billingClient = new BillingClientImpl();
        this.billingClient.startConnection(billingResult ->
                IAPLogger.log("IAPWorker", "startConnection", "连接GooglePlay: " + billingResult));
    }

    public abstract void queryProducts();

    public abstract void startPurchase(String productId);

    public abstract String getVersion();
}
