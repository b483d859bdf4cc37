// Stand-in for the Play Billing library (a billing service, not rebuilt): just what the workers call.
package com.android.billingclient.api;

import org.json.JSONObject;

public class SkuDetails {

    public final JSONObject b;

    public SkuDetails(JSONObject b) {
        this.b = b;
    }

    @Override
    public String toString() {
        return b.optString("productId");
    }
}
