// Stand-in for the Play Billing library (a billing service, not rebuilt): just what the workers call.
package com.google.android.gms.internal.play_billing;

public class zzm {

    public static void zzc(Object value, String message) {
        if (value == null) {
            throw new NullPointerException(message);
        }
    }
}
