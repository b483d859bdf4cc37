// Stand-in for the Play Billing library (a billing service, not rebuilt): just what the workers call.
package com.chartboost.heliumsdk.impl;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientImpl;
import com.android.billingclient.api.BillingResult;

import java.util.ArrayList;

/** Ends a product details query that timed out. */
public class tx3 implements Runnable {

    private final BillingClientImpl client;
    private final BillingClient.ProductDetailsResponseListener listener;

    public tx3(BillingClientImpl client, BillingClient.ProductDetailsResponseListener listener) {
        this.client = client;
        this.listener = listener;
    }

    @Override
    public void run() {
        BillingResult result = new BillingResult(-3, "Timeout communicating with service.");
        client.f.a(sf0.h0(24, 7, result));
        listener.a(result, new ArrayList<>());
    }
}
