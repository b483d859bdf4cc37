// Stand-in for the Play Billing library (a billing service, not rebuilt): just what the workers call.
package com.chartboost.heliumsdk.impl;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientImpl;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.QueryProductDetailsParams;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/** The product details query, run in the background by BillingClientImpl.i. */
public class fx3 implements Callable<Void> {

    private final QueryProductDetailsParams params;
    private final BillingClient.ProductDetailsResponseListener listener;

    public fx3(BillingClientImpl client, QueryProductDetailsParams params, BillingClient.ProductDetailsResponseListener listener) {
        this.params = params;
        this.listener = listener;
    }

    @Override
    public Void call() {
        List<ProductDetails> found = new ArrayList<>();
        for (QueryProductDetailsParams.Product product : params.a) {
            for (JSONObject json : BillingClientImpl.find(product.b, List.of(product.a))) {
                found.add(new ProductDetails(json));
            }
        }
        // This always reports OK, even when nothing is found, whereas the billing library passes
        // on the service's response code and message.
        listener.a(new BillingResult(0, ""), found);
        return null;
    }
}
