// Stand-in for the Play Billing library (a billing service, not rebuilt): just what the workers call.
// The store is the catalogue that the caller fills with the JSON that Play returns per product.
// A launched flow never delivers a purchase (unpaid); only a test sets another launch result.
package com.android.billingclient.api;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.chartboost.heliumsdk.impl.sf0;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.RejectedExecutionException;

public class BillingClientImpl extends BillingClient {

    public static final List<JSONObject> catalogue = new ArrayList<>();

    /** Billing log: the entries that sf0.h0 makes. */
    public static class BillingLogger {
        public final List<String> entries = new ArrayList<>();

        public void a(String entry) {
            entries.add(entry);
        }
    }

    public final BillingLogger f = new BillingLogger();
    public final ExecutorService executor = Executors.newSingleThreadExecutor();
    /** Whether product details can be queried; known once connected. */
    public boolean q;
    public BillingResult launchResult = new BillingResult(0, "");
    public BillingFlowParams launched;
    private boolean ready;

    /** The catalogue's products of this type with these ids. */
    public static List<JSONObject> find(String type, List ids) {
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject product : catalogue) {
            if (type.equals(product.optString("type")) && ids.contains(product.optString("productId"))) {
                found.add(product);
            }
        }
        return found;
    }

    public boolean isReady() {
        return ready;
    }

    /**
     * This always reports code 0 and sets the client ready, while a connection to Play can fail or
     * drop later.
     */
    @Override
    public void startConnection(BillingClientStateListener listener) {
        e().post(() -> {
            ready = true;
            q = true;
            listener.a(new BillingResult(0, ""));
        });
    }

    @Override
    public void c(SkuDetailsParams params, SkuDetailsResponseListener listener) {
        if (!isReady()) {
            listener.a(g.j, null);
            return;
        }
        List<SkuDetails> skuDetailsList = new ArrayList<>();
        for (JSONObject product : find(params.a, params.b)) {
            skuDetailsList.add(new SkuDetails(product));
        }
        e().post(() -> listener.a(new BillingResult(0, ""), skuDetailsList));
    }

    @Override
    public BillingResult b(Activity activity, BillingFlowParams params) {
        launched = params;
        Log.i("BillingClient", "launchBillingFlow: " + params + " -> " + launchResult + "; no purchase follows");
        return launchResult;
    }

    /** Runs the task in the background; onTimeout runs on the handler when it takes too long. */
    public Future i(Callable task, long timeout, Runnable onTimeout, Handler handler) {
        try {
            Future future = executor.submit(task);
            handler.postDelayed(() -> {
                if (future.cancel(true)) {
                    onTimeout.run();
                }
            }, timeout);
            return future;
        } catch (RejectedExecutionException e) {
            return null;
        }
    }

    public Handler e() {
        return new Handler(Looper.getMainLooper());
    }

    /** The result of a task that could not run. */
    public BillingResult g() {
        return new BillingResult(6, "The billing task could not run.");
    }
}
