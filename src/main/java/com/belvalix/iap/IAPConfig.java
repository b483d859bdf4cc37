/*
 * Holds the caller's product ids for each product type. The workers ask getProductIds for the ids
 * to query, and a type with no entry gives an empty list rather than null.
 */
package com.belvalix.iap;

import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * 商品配置: the product ids that the caller gives, by product type.
 */
public class IAPConfig {

    private final Map<IAPProductType, List<String>> productIds;

    public IAPConfig(Map<IAPProductType, List<String>> productIds) {
        this.productIds = productIds;
    }

    public List<String> getProductIds(IAPProductType type) {
        return productIds.getOrDefault(type, Collections.emptyList());
    }
}
