/*
 * Keeps the SkuDetails of each product found, keyed by its productId, so that a later purchase can
 * pass them to the billing flow.
 */
package com.belvalix.iap.product;

import com.android.billingclient.api.SkuDetails;

import java.util.HashMap;
import java.util.Map;

public class IAPProductsV5 extends IAPProducts {

    private final Map<String, SkuDetails> details = new HashMap<>();

    public void addSkuDetail(SkuDetails skuDetails) {
        details.put(skuDetails.b.optString("productId"), skuDetails);
    }

    public SkuDetails getDetails(String productId) {
        return details.get(productId);
    }
}
