// Stand-in for the Play Billing library (a billing service, not rebuilt): just what the workers call.
package com.android.billingclient.api;

import java.util.List;

public class SkuDetailsParams {

    /** Product type. */
    public final String a;
    /** Product ids. */
    public final List b;

    SkuDetailsParams(Builder builder) {
        a = builder.a;
        b = builder.b;
    }

    public static class Builder {
        public String a;
        public List b;

        public SkuDetailsParams build() {
            // Unlike the billing library, build here accepts a missing type or product list
            // instead of throwing.
            return new SkuDetailsParams(this);
        }
    }
}
