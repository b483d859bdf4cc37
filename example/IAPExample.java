// Example: what a game's Activity does with the library, under Robolectric. Run: mvn -B -Pexample test
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.android.billingclient.api.BillingClientImpl;
import com.belvalix.iap.IAPConfig;
import com.belvalix.iap.IAPData;
import com.belvalix.iap.IAPIDelegate;
import com.belvalix.iap.IAPProductType;
import com.belvalix.iap.worker.IAPWorker;
import com.belvalix.iap.worker.IAPWorkerV5;
import com.belvalix.iap.worker.IAPWorkerV6;
import com.chartboost.heliumsdk.impl.cf2;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.List;
import java.util.Map;

import common.platform;

@RunWith(RobolectricTestRunner.class)
public class IAPExample {

    private boolean synced;

    @Test
    public void run() throws Exception {
        // Sends android.util.Log output, including IAPLogger's lines and the launch log, to the
        // console.
        ShadowLog.stream = System.out;
        // The stand-in store answers with the JSON that Play gives for each product.
        BillingClientImpl.catalogue.add(new JSONObject("{productId: gem, type: inapp, title: Gem, name: Gem, description: 'One gem',"
                + " price: '$0.99', oneTimePurchaseOfferDetails: {formattedPrice: '$0.99', offerIdToken: gem-offer}}"));
        BillingClientImpl.catalogue.add(new JSONObject("{productId: coins, type: inapp, title: Coins, name: Coins, description: '100 coins',"
                + " price: '$1.99', oneTimePurchaseOfferDetails: {formattedPrice: '$1.99', offerIdToken: coins-offer}}"));
        // One Activity serves both workers and, later, cf2.c.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        IAPIDelegate delegate = new IAPIDelegate() {
            @Override
            public void onProductsQueryFinished() {
                synced = true;
                System.out.println(">> products query finished");
            }

            @Override
            public void onProductPurchaseFail(String productId, int errorCode, String message) {
                System.out.println(">> purchase of " + productId + " failed: " + errorCode + " " + message);
            }
        };
        IAPConfig config = new IAPConfig(Map.of(IAPProductType.Consumable, List.of("gem", "coins")));
        // Each worker creates its own billing client, and that client's connection is posted to
        // the main looper.
        for (IAPWorker worker : List.of(new IAPWorkerV5(activity, delegate, new IAPData(), config),
                new IAPWorkerV6(activity, delegate, new IAPData(), config))) {
            System.out.println(">> worker " + worker.getVersion());
            synced = false;
            // Runs the posted connection, so the purchase below meets a ready client.
            shadowOf(Looper.getMainLooper()).idle();
            // Before sync this reports NotReady and starts a product query, as the tests show.
            worker.startPurchase("gem");
            // Waits at most 100 × 20 ms = 2 s, idling on each pass, because V6 finishes its query
            // on a background thread and posts the result; V5's result arrives on the first idle.
            for (int i = 0; i < 100 && !synced; i++) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
            }
            // Once synced, this launches the flow; if 2 s passed without a sync, it takes the
            // NotReady path again.
            worker.startPurchase("gem");
        }
        // s and t keep their values in the preferences of this Activity, so it must be set first.
        cf2.c = activity;
        cf2.s("example-channel");
        cf2.t("example-google-id");
        System.out.println(">> sent to the native side: " + platform.sent);
    }
}
