/*
 * Keeps the ProductDetails of each product found, keyed by product id, next to the shared info, so
 * that a purchase can build its flow params; an unknown id gives null.
 */
package com.belvalix.iap.product;

import com.android.billingclient.api.ProductDetails;

import java.util.HashMap;
import java.util.Map;

public class IAPProductsV6 extends IAPProducts {

    private final Map<String, ProductDetails> details = new HashMap<>();

    public void addProductDetails(ProductDetails productDetails) {
        details.put(productDetails.c, productDetails);
    }

    public ProductDetails getProductDetails(String productId) {
        return details.get(productId);
    }
}
