// Stand-in for the Play Billing library (a billing service, not rebuilt): just what the workers call.
package com.android.billingclient.api;

public class BillingResult {

    /** Response code, 0 for OK. */
    public final int a;
    /** Debug message. */
    public final String b;

    public BillingResult(int a, String b) {
        this.a = a;
        this.b = b;
    }

    @Override
    public String toString() {
        return "Response Code: " + a + ", Debug Message: " + b;
    }
}
