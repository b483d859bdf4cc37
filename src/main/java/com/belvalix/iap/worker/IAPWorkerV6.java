/*
 * Looks up consumable in-app products through BillingClientImpl and launches one-time purchases
 * for them, reporting to an IAPIDelegate. queryProducts builds and checks the product list, then
 * either hands the request to the client or, when it cannot be sent, calls
 * handleQueryProductsResult directly with an empty list. That handler stores each ProductDetails
 * with an IAPProductInfo and, on success, sets isProductSyncFinished, which startPurchase needs
 * before it builds a flow. isProductSyncing blocks overlapping lookups and is cleared by every
 * handler call.
 */
package com.belvalix.iap.worker;

import android.app.Activity;

import com.android.billingclient.api.BillingClientImpl;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.g;
import com.chartboost.heliumsdk.impl.fx3;
import com.chartboost.heliumsdk.impl.sf0;
import com.chartboost.heliumsdk.impl.tx3;
import com.google.android.gms.internal.play_billing.zzb;
import com.google.android.gms.internal.play_billing.zzm;
import com.google.android.gms.internal.play_billing.zzu;
import com.belvalix.iap.IAPConfig;
import com.belvalix.iap.IAPData;
import com.belvalix.iap.IAPErrorCode;
import com.belvalix.iap.IAPIDelegate;
import com.belvalix.iap.IAPLogger;
import com.belvalix.iap.IAPProductInfo;
import com.belvalix.iap.IAPProductType;
import com.belvalix.iap.product.IAPProductsV6;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

public class IAPWorkerV6 extends IAPWorker {

    public IAPWorkerV6(Activity activity, IAPIDelegate delegate, IAPData data, IAPConfig config) {
        super(activity, delegate,data, config);

        // Replaced on every construction, so the IAPProductsV6 cast in getProductsV6 holds for
        // each instance.
        this.products = new IAPProductsV6();
        IAPLogger.log("IAPWorkerV6", "IAPWorkerV6", "V6版本初始化");
    }

    /**
     * 处理商品查询的结果
     * @param billingResult billing数据
     * @param productDetailsList 商品详情列表
     */
    private void handleQueryProductsResult(BillingResult billingResult, List<ProductDetails> productDetailsList) {
        if (billingResult.a == 0) {
            // Success needs a 0 in a and a non-empty list; the direct calls from queryProducts
            // pass an empty list, so they land in a logging branch and leave isProductSyncFinished
            // unchanged.
            if (productDetailsList.size() > 0) {
                for (ProductDetails productDetails: productDetailsList){

                    // Products without one-time offer details keep the price text Error in their
                    // IAPProductInfo.
                    String priceInfo = "Error";
                    if (productDetails.getOneTimePurchaseOfferDetails() != null){
                        priceInfo = productDetails.getOneTimePurchaseOfferDetails().a;

                    }
                    IAPLogger.log("IAPWorkerV6", "queryProducts","查询到商品: " + productDetails.e + ": " + priceInfo);

                    String productID = productDetails.c;
                    String productName = productDetails.f;
                    String productDesc = productDetails.g;

                    products.addProductInfo(new IAPProductInfo(productID, productName, productDesc, priceInfo));
                    this.getProductsV6().addProductDetails(productDetails);
                }
                activity.runOnUiThread(delegate::onProductsQueryFinished);

                isProductSyncFinished = true;
            } else {
                IAPLogger.log("IAPWorkerV6", "queryProducts","未查询到任何商品。");
            }
        } else {
            IAPLogger.log("IAPWorkerV6", "queryProducts","查询商品失败: " + billingResult);
        }
        // Reset on every path, including the direct calls from queryProducts, so a failed lookup
        // does not block later ones.
        isProductSyncing = false;
    }

    @Override
    public void queryProducts() {
        if (isProductSyncing) {
            IAPLogger.log("IAPWorkerV6", "queryProducts", "重复的商品请求，忽略");
            return;
        }
        IAPLogger.log("IAPWorkerV6", "queryProducts", "开始查询商品.");

        ArrayList<QueryProductDetailsParams.Product> productList = new ArrayList<>();
        List<String> ids = this.config.getProductIds(IAPProductType.Consumable);
        // Each configured Consumable id becomes one product of type inapp; a null id throws
        // IllegalArgumentException before isProductSyncing is set, so the flag stays false.
        for (String productId: ids){

            QueryProductDetailsParams.Product.Builder product = new QueryProductDetailsParams.Product.Builder();
            product.a = productId;
            product.b = "inapp";
            if (productId == null) {
                throw new IllegalArgumentException("Product id must be provided.");
            }
            productList.add(new QueryProductDetailsParams.Product(product));
        }

        QueryProductDetailsParams.Builder productListParams = new QueryProductDetailsParams.Builder();
        // With no configured ids the method throws instead of querying, again leaving
        // isProductSyncing false.
        if (productList.isEmpty()) {
            throw new IllegalArgumentException("Product list cannot be empty.");
        }
        // 除 play_pass_subs 外，所有商品必须属于同一类型
        HashSet<String> productTypes = new HashSet<>();
        // Types other than play_pass_subs are collected in a set; more than one distinct type
        // makes the request invalid and throws.
        for (QueryProductDetailsParams.Product item: productList){
            if (!"play_pass_subs".equals(item.b)) {
                productTypes.add(item.b);
            }
        }
        if (productTypes.size() > 1) {
            throw new IllegalArgumentException("All products should be of the same product type.");
        }
        productListParams.a = zzu.zzj(productList);

        final QueryProductDetailsParams queryParams = new QueryProductDetailsParams(productListParams);
        // Set only after all checks pass, just before the request is handed to the client.
        isProductSyncing = true;

        /**
         * 查询商品详情信息
         */
        BillingClientImpl billingClientImpl = (BillingClientImpl) this.billingClient;
        // Each of the three branches below feeds a result and an empty list straight into
        // handleQueryProductsResult, so isProductSyncing is cleared even when the lookup is not
        // started.
        if (!billingClientImpl.isReady()) {
            BillingResult result = g.j;
            billingClientImpl.f.a(sf0.h0(2, 7, result));
            handleQueryProductsResult(result, new ArrayList<>());
        } else if (!billingClientImpl.q) {
            zzb.zzj("BillingClient", "Querying product details is not supported.");
            BillingResult result = g.p;
            billingClientImpl.f.a(sf0.h0(20, 7, result));
            handleQueryProductsResult(result, new ArrayList<>());
        } else if (billingClientImpl.i(new fx3(billingClientImpl, queryParams, this::handleQueryProductsResult), 30000L,
                new tx3(billingClientImpl, this::handleQueryProductsResult), billingClientImpl.e()) == null) {
            // Reached when the scheduling call returns null; the handler still runs with an empty
            // list.
            BillingResult result = billingClientImpl.g();
            billingClientImpl.f.a(sf0.h0(25, 7, result));
            handleQueryProductsResult(result, new ArrayList<>());
        }
    }

    @Override
    public void startPurchase(String productId) {
        // Without a successful lookup the delegate gets a NotReady failure on the UI thread and a
        // new lookup is started; if one is already running, queryProducts drops it.
        if (!isProductSyncFinished) {
            IAPLogger.log("IAPWorkerV6", "startPurchase", "未能与GooglePlay同步商品，正在重试，请稍后再试.");
            activity.runOnUiThread(() -> handlePurchaseNotReady(productId, "未能与GooglePlay同步商品，正在重试，请稍后再试."));

            queryProducts();

            return;
        }
        isPurchasing = true;
        IAPLogger.log("IAPWorkerV6", "startPurchase", "开始购买");
        BillingFlowParams.Builder params = new BillingFlowParams.Builder();

        BillingFlowParams.ProductDetailsParams.Builder productParams = new BillingFlowParams.ProductDetailsParams.Builder();
        ProductDetails productDetails = getProductsV6().getProductDetails(productId);
        // The flow covers a single product whose stored ProductDetails is found by id; the offer
        // token comes from its one-time offer details when they exist.
        productParams.a = productDetails;
        if (productDetails.getOneTimePurchaseOfferDetails() != null) {
            productParams.b = productDetails.getOneTimePurchaseOfferDetails().b;
        }
        zzm.zzc(productParams.a, "ProductDetails is required for constructing ProductDetailsParams.");
        zzm.zzc(productParams.b, "offerToken is required for constructing ProductDetailsParams.");
        List<BillingFlowParams.ProductDetailsParams> list = Collections.singletonList(new BillingFlowParams.ProductDetailsParams(productParams));
        params.a = new ArrayList<>(list);
        // Unlike the not-ready path, this method makes no delegate callback after the launch call.
        this.billingClient.b(activity, params.build());
    }

    /**
     * 获取商品列表
     * @return IAPProductsV6
     */
    private IAPProductsV6 getProductsV6() {
        return (IAPProductsV6) products;
    }

    private void handlePurchaseNotReady(String productId, String message) {
        delegate.onProductPurchaseFail(productId, IAPErrorCode.NotReady.getErrorCode(), message);
    }

    @Override
    public String getVersion() {
        return "V6";
    }
}
