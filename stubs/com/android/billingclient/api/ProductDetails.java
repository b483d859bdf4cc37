// Stand-in for the Play Billing library (a billing service, not rebuilt): just what the workers call.
package com.android.billingclient.api;

import org.json.JSONObject;

public class ProductDetails {

    /** Product id. */
    public final String c;
    /** Title. */
    public final String e;
    /** Name. */
    public final String f;
    /** Description. */
    public final String g;
    private final OneTimePurchaseOfferDetails offer;

    /**
     * A missing productId becomes an empty id here, while Play's ProductDetails throws for an
     * empty product id.
     */
    public ProductDetails(JSONObject json) {
        c = json.optString("productId");
        e = json.optString("title");
        f = json.optString("name");
        g = json.optString("description");
        JSONObject offerJson = json.optJSONObject("oneTimePurchaseOfferDetails");
        offer = offerJson == null ? null : new OneTimePurchaseOfferDetails(offerJson);
    }

    public OneTimePurchaseOfferDetails getOneTimePurchaseOfferDetails() {
        return offer;
    }

    public static class OneTimePurchaseOfferDetails {
        /** Formatted price. */
        public final String a;
        /** Offer token. */
        public final String b;

        OneTimePurchaseOfferDetails(JSONObject json) {
            a = json.optString("formattedPrice");
            b = json.optString("offerIdToken");
        }
    }
}
