/*
 * Looks up consumable in-app products through the billing client and launches purchases for them,
 * reporting results to an IAPIDelegate. queryProducts sends an asynchronous lookup whose callback,
 * handleQueryProductsResult, stores each SkuDetails with a matching IAPProductInfo and notifies
 * the delegate on the UI thread. The shared flags set the order: isProductSyncing blocks
 * overlapping lookups, and startPurchase launches a flow only after isProductSyncFinished has been
 * set by a successful lookup.
 */
package com.belvalix.iap.worker;

import android.app.Activity;

import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.belvalix.iap.IAPConfig;
import com.belvalix.iap.IAPData;
import com.belvalix.iap.IAPErrorCode;
import com.belvalix.iap.IAPIDelegate;
import com.belvalix.iap.IAPLogger;
import com.belvalix.iap.IAPProductInfo;
import com.belvalix.iap.IAPProductType;
import com.belvalix.iap.product.IAPProductsV5;

import java.util.ArrayList;
import java.util.List;

public class IAPWorkerV5 extends IAPWorker {

    public IAPWorkerV5(Activity activity, IAPIDelegate delegate, IAPData data, IAPConfig config) {
        super(activity, delegate,data, config);
        // With a null activity the constructor returns before products is replaced, so the
        // IAPProductsV5 cast in getProductsV5 holds only when the constructor runs to its end.
        if (activity == null) {
            return;
        }
        this.products = new IAPProductsV5();
        IAPLogger.log("IAPWorkerV5", "IAPWorkerV5", "初始化");
    }

    /**
     * 处理商品查询结果
     * @param billingResult billing数据
     * @param skuDetailsList 商品详情列表
     */
    private void handleQueryProductsResult(BillingResult billingResult, List<SkuDetails> skuDetailsList) {
        // Only a 0 in a together with a non-null, non-empty list counts as a finished sync; every
        // other case just logs and leaves isProductSyncFinished as it was.
        if (billingResult.a == 0) {
            if (skuDetailsList != null && skuDetailsList.size() > 0) {
                for (SkuDetails skuDetails: skuDetailsList){

                    String title = skuDetails.b.optString("title");
                    String priceInfo = skuDetails.b.optString("price");
                    IAPLogger.log("IAPWorkerV5", "queryProducts","查询到商品: " + title + ": " + priceInfo);

                    String productId = skuDetails.b.optString("productId");
                    String description = skuDetails.b.optString("description");

                    products.addProductInfo(new IAPProductInfo(productId, title, description, priceInfo));
                    // Each SKU is kept twice: as the IAPProductInfo the delegate sees, and as the
                    // SkuDetails that startPurchase later looks up by product id.
                    this.getProductsV5().addSkuDetail(skuDetails);
                }

                activity.runOnUiThread(delegate::onProductsQueryFinished);

                isProductSyncFinished = true;

            } else {
                IAPLogger.log("IAPWorkerV5", "queryProducts","未查询到任何商品。");
            }
        } else {
            IAPLogger.log("IAPWorkerV5", "queryProducts","查询商品失败: " + billingResult);
        }
        // Cleared on every path, success or failure, so the next queryProducts call is accepted.
        isProductSyncing = false;
    }

    @Override
    public void queryProducts() {
        // A call while a lookup is in flight is dropped; the flag is set just before the async
        // call and cleared by its callback.
        if (isProductSyncing) {
            IAPLogger.log("IAPWorkerV5", "queryProducts", "重复的商品请求，忽略");
            return;
        }

        IAPLogger.log("IAPWorkerV5", "queryProducts", "开始查询商品.");
        SkuDetailsParams.Builder paramsBuilder = new SkuDetailsParams.Builder();
        List<String> consumableIds = this.config.getProductIds(IAPProductType.Consumable);
        paramsBuilder.b = new ArrayList<>(consumableIds);
        paramsBuilder.a = "inapp";

        final SkuDetailsParams skuDetailsParams = paramsBuilder.build();
        isProductSyncing = true;

        /**
         * 查询商品详情
         */
        this.billingClient.c(skuDetailsParams, this::handleQueryProductsResult);
    }

    @Override
    public void startPurchase(String productId) {
        // Without a successful lookup there is nothing to launch with, so the delegate gets a
        // NotReady failure on the UI thread and a new lookup starts; if one is already running,
        // queryProducts drops it.
        if (!isProductSyncFinished) {
            IAPLogger.log("IAPWorkerV5", "startPurchase", "未能与GooglePlay同步商品，正在重试，请稍后再试.");
            activity.runOnUiThread(() -> handlePurchaseNotReady(productId, "未能与GooglePlay同步商品，正在重试，请稍后再试."));

            queryProducts();

            return;
        }
        isPurchasing = true;
        IAPLogger.log("IAPWorkerV5", "startPurchase", "开始购买");
        BillingFlowParams.Builder params = new BillingFlowParams.Builder();

        SkuDetails skuDetails = getProductsV5().getDetails(productId);
        ArrayList<SkuDetails> list = new ArrayList<>();
        list.add(skuDetails);
        params.b = list;

        BillingFlowParams flowParams = params.build();
        BillingResult launchResult = billingClient.b(activity, flowParams);
        // A non-zero a is treated as a failure to start the flow: it is logged and passed to the
        // delegate as FlowStartError, with the result's b as the message.
        if (launchResult.a != 0) {
            IAPLogger.log("IAPWorkerV5", "startPurchase", "购买失败: " + launchResult);
            activity.runOnUiThread(() -> handleFlowStartFailure(productId, launchResult));
        }
    }

    private IAPProductsV5 getProductsV5() {
        return (IAPProductsV5) products;
    }

    private void handlePurchaseNotReady(String productID, String message) {
        delegate.onProductPurchaseFail(productID, IAPErrorCode.NotReady.getErrorCode(), message);
    }

    private void handleFlowStartFailure(String productID, BillingResult launchResult) {
        delegate.onProductPurchaseFail(productID, IAPErrorCode.FlowStartError.getErrorCode(), launchResult.b);
    }

    @Override
    public String getVersion() {
        return "V5";
    }
}
