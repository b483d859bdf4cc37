// Stand-in for the Play Billing library (a billing service, not rebuilt): just what the workers call.
package com.android.billingclient.api;

import java.util.List;

public class QueryProductDetailsParams {

    public final List<Product> a;

    /**
     * No checks here, while Play's builders reject a null id or type, or an empty list.
     */
    public QueryProductDetailsParams(Builder builder) {
        a = builder.a;
    }

    public static class Builder {
        public List<Product> a;
    }

    public static class Product {
        /** Product id. */
        public final String a;
        /** Product type. */
        public final String b;

        public Product(Builder builder) {
            a = builder.a;
            b = builder.b;
        }

        public static class Builder {
            public String a;
            public String b;
        }
    }
}
