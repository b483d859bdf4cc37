// Stand-in for the Play Billing library (a billing service, not rebuilt): just what the workers call.
package com.android.billingclient.api;

/** Billing results. */
public class g {

    public static final BillingResult j = new BillingResult(-1, "Service connection is disconnected.");
    public static final BillingResult p = new BillingResult(-2, "Product details are not supported.");
}
