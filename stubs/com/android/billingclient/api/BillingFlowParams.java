// Stand-in for the Play Billing library (a billing service, not rebuilt): just what the workers call.
package com.android.billingclient.api;

import java.util.ArrayList;

public class BillingFlowParams {

    /** ProductDetailsParams of the products to buy. */
    public final ArrayList a;
    /** SkuDetails of the products to buy. */
    public final ArrayList b;

    BillingFlowParams(Builder builder) {
        a = builder.a;
        b = builder.b;
    }

    @Override
    public String toString() {
        return String.valueOf(a != null ? a : b);
    }

    public static class Builder {
        public ArrayList a;
        public ArrayList b;

        /**
         * This builds without checks, while Play's builder throws IllegalArgumentException when no
         * products are set.
         */
        public BillingFlowParams build() {
            return new BillingFlowParams(this);
        }
    }

    public static class ProductDetailsParams {
        public final ProductDetails a;
        /** Offer token. */
        public final String b;

        public ProductDetailsParams(Builder builder) {
            a = builder.a;
            b = builder.b;
        }

        @Override
        public String toString() {
            return a.c + " (" + b + ")";
        }

        public static class Builder {
            public ProductDetails a;
            public String b;
        }
    }
}
