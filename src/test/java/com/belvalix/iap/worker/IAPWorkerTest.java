/*
 * Drives both workers against the static catalogue, recording each delegate call as a string in
 * calls so that every test can compare the exact order. setUp refills the catalogue with gem,
 * which has a one-time offer, and box, which has none. Tests move the main looper by hand with
 * idle(): the connection and V5 results arrive only on an idle, and V6 results also need
 * awaitQuery first.
 */
package com.belvalix.iap.worker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.android.billingclient.api.BillingClientImpl;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.SkuDetails;
import com.belvalix.iap.IAPConfig;
import com.belvalix.iap.IAPData;
import com.belvalix.iap.IAPIDelegate;
import com.belvalix.iap.IAPProductType;
import com.belvalix.iap.product.IAPProductsV5;
import com.belvalix.iap.product.IAPProductsV6;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class IAPWorkerTest {

    /**
     * Expected entry for buying gem before sync: the id, NotReady's code 1, then the worker's
     * message.
     */
    private static final String NOT_READY = "gem 1 未能与GooglePlay同步商品，正在重试，请稍后再试.";

    private final List<String> calls = new ArrayList<>();
    private final IAPIDelegate delegate = new IAPIDelegate() {
        @Override
        public void onProductsQueryFinished() {
            calls.add("finished");
        }

        @Override
        public void onProductPurchaseFail(String productId, int errorCode, String message) {
            calls.add(productId + " " + errorCode + " " + message);
        }
    };
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // catalogue is static, so it is cleared first; otherwise entries left by other tests would
        // also be found.
        BillingClientImpl.catalogue.clear();
        BillingClientImpl.catalogue.add(new JSONObject("{productId: gem, type: inapp, title: Gems, name: Gems,"
                + " price: '$1', oneTimePurchaseOfferDetails: {formattedPrice: '$1', offerIdToken: gemToken}}"));
        // box has no oneTimePurchaseOfferDetails, which is why V6 reports its price as Error.
        BillingClientImpl.catalogue.add(new JSONObject("{productId: box, type: inapp, title: Box, name: Box}"));
    }

    private static IAPConfig config(String... ids) {
        // Arrays.asList, unlike List.of, accepts a null id, which the null-id test needs.
        return new IAPConfig(Map.of(IAPProductType.Consumable, Arrays.asList(ids)));
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static BillingClientImpl client(IAPWorker worker) {
        return (BillingClientImpl) worker.billingClient;
    }

    /** Lets V6's background query end; its result reaches the delegate on the UI thread. */
    private void awaitQuery(IAPWorker worker) throws InterruptedException {
        // shutdown also makes the executor reject later tasks, so each worker can be awaited only
        // once.
        client(worker).executor.shutdown();
        assertTrue(client(worker).executor.awaitTermination(5, TimeUnit.SECONDS));
        // Shows that the result was posted rather than delivered from the background thread.
        assertFalse(calls.contains("finished"));
        idle();
    }

    @Test
    public void v5QueryKeepsFoundProductsAndDropsASecondQuery() {
        IAPWorkerV5 worker = new IAPWorkerV5(activity, delegate, new IAPData(), config("gem", "missing"));
        idle();
        worker.queryProducts();
        // The first result is still undelivered, so this call meets isProductSyncing and is
        // dropped, and only one finished follows.
        worker.queryProducts();
        idle();
        assertEquals(List.of("finished"), calls);
        assertTrue(worker.isProductSyncFinished);
        // missing is not in the catalogue, yet the gem that was found is enough to finish the
        // sync.
        assertEquals("$1", worker.products.productInfos.get("gem").price);
        assertEquals("Gems", ((IAPProductsV5) worker.products).getDetails("gem").b.optString("title"));
    }

    @Test
    public void v5FailedOrEmptyQueryLeavesSyncUnfinishedAndALaterQueryRuns() {
        IAPWorkerV5 worker = new IAPWorkerV5(activity, delegate, new IAPData(), config("gem"));
        IAPWorkerV5 empty = new IAPWorkerV5(activity, delegate, new IAPData(), config("missing"));
        // Runs before the connection is delivered, so the query fails at once.
        worker.queryProducts();
        assertFalse(worker.isProductSyncFinished);
        // A single idle delivers both connections, since both constructors posted them.
        idle();
        // No entry matches missing: the empty result clears isProductSyncing, leaves the sync
        // unfinished and calls no delegate method.
        empty.queryProducts();
        idle();
        assertFalse(empty.isProductSyncing);
        assertFalse(empty.isProductSyncFinished);
        assertTrue(calls.isEmpty());
        worker.queryProducts();
        idle();
        assertTrue(worker.isProductSyncFinished);
    }

    @Test
    public void v5PurchaseIsNotReadyBeforeSyncThenLaunchesOrReportsFlowStartError() {
        IAPWorkerV5 worker = new IAPWorkerV5(activity, delegate, new IAPData(), config("gem", "box"));
        idle();
        // Reports NOT_READY at once and starts a query, whose finished arrives on the idle.
        worker.startPurchase("gem");
        idle();
        assertEquals(List.of(NOT_READY, "finished"), calls);
        // Now launches with gem's SkuDetails in the params' b list and adds no delegate call.
        worker.startPurchase("gem");
        assertEquals("gem", ((SkuDetails) client(worker).launched.b.get(0)).b.optString("productId"));
        assertEquals(2, calls.size());
        // A non-zero launch result makes box report code 2 along with the result's debug message.
        client(worker).launchResult = new BillingResult(7, "Item already owned.");
        worker.startPurchase("box");
        assertEquals("box 2 Item already owned.", calls.get(2));
    }

    @Test
    public void v6QueryKeepsProductsWithErrorPriceForNoOffer() throws Exception {
        IAPWorkerV6 worker = new IAPWorkerV6(activity, delegate, new IAPData(), config("gem", "box"));
        idle();
        worker.queryProducts();
        awaitQuery(worker);
        assertEquals(List.of("finished"), calls);
        assertEquals("$1", worker.products.productInfos.get("gem").price);
        // A product with no offer is kept, with the price Error, rather than dropped.
        assertEquals("Error", worker.products.productInfos.get("box").price);
        assertEquals("Gems", ((IAPProductsV6) worker.products).getProductDetails("gem").e);
    }

    @Test
    public void v6QueryRejectsANullIdAndAnEmptyList() {
        IAPWorkerV6 nullId = new IAPWorkerV6(activity, delegate, new IAPData(), config("gem", null));
        // The exception leaves isProductSyncing false, so a later query is not blocked.
        assertThrows(IllegalArgumentException.class, nullId::queryProducts);
        assertFalse(nullId.isProductSyncing);
        IAPWorkerV6 empty = new IAPWorkerV6(activity, delegate, new IAPData(), config());
        assertThrows(IllegalArgumentException.class, empty::queryProducts);
    }

    @Test
    public void v6QueryThatCannotRunReportsItsResultAndLeavesSyncUnfinished() {
        IAPWorkerV6 worker = new IAPWorkerV6(activity, delegate, new IAPData(), config("gem"));
        BillingClientImpl client = client(worker);
        // First failure, logged with -1, because the connection has not yet been delivered.
        worker.queryProducts();
        idle();
        // With q false after connecting, the failure is logged with -2 instead.
        client.q = false;
        worker.queryProducts();
        // Restored so that the third query reaches the shut-down executor, whose rejection gives
        // code 6.
        client.q = true;
        client.executor.shutdown();
        worker.queryProducts();
        idle();
        // Each failure adds one log entry and no delegate call, and both flags end false.
        assertEquals(3, client.f.entries.size());
        assertTrue(client.f.entries.get(0).startsWith("reason 2, operation 7: Response Code: -1"));
        assertTrue(client.f.entries.get(1).startsWith("reason 20, operation 7: Response Code: -2"));
        assertTrue(client.f.entries.get(2).startsWith("reason 25, operation 7: Response Code: 6"));
        assertFalse(worker.isProductSyncing);
        assertFalse(worker.isProductSyncFinished);
        assertTrue(calls.isEmpty());
    }

    @Test
    public void v6PurchaseIsNotReadyBeforeSyncThenLaunchesWithTheOfferToken() throws Exception {
        IAPWorkerV6 worker = new IAPWorkerV6(activity, delegate, new IAPData(), config("gem"));
        idle();
        worker.startPurchase("gem");
        assertEquals(List.of(NOT_READY), calls);
        awaitQuery(worker);
        worker.startPurchase("gem");
        BillingFlowParams.ProductDetailsParams launched = (BillingFlowParams.ProductDetailsParams) client(worker).launched.a.get(0);
        // The launched params carry the offer token from gem's oneTimePurchaseOfferDetails.
        assertEquals("gemToken", launched.b);
        assertEquals(List.of(NOT_READY, "finished"), calls);
    }
}
