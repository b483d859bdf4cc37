/*
 * Map from productId to product info, filled by the workers after a query; a repeated id
 * overwrites the earlier entry.
 */
package com.belvalix.iap.product;

import com.belvalix.iap.IAPProductInfo;

import java.util.HashMap;
import java.util.Map;

/**
 * 商品列表: the products that a query found, by product id.
 */
public class IAPProducts {

    public final Map<String, IAPProductInfo> productInfos = new HashMap<>();

    public void addProductInfo(IAPProductInfo productInfo) {
        productInfos.put(productInfo.productId, productInfo);
    }
}
