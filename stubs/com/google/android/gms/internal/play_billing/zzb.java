// Stand-in for the Play Billing library (a billing service, not rebuilt): just what the workers call.
package com.google.android.gms.internal.play_billing;

import android.util.Log;

public class zzb {

    public static void zzj(String tag, String msg) {
        Log.w(tag, msg);
    }
}
