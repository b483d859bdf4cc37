/*
 * Worker callbacks: one when a product query succeeds, and one for each failed purchase.
 */
package com.belvalix.iap;

/**
 * Implemented by the caller; the workers report to it on the UI thread.
 */
public interface IAPIDelegate {

    void onProductsQueryFinished();

    void onProductPurchaseFail(String productId, int errorCode, String message);
}
