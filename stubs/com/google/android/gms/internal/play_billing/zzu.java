// Stand-in for the Play Billing library (a billing service, not rebuilt): just what the workers call.
package com.google.android.gms.internal.play_billing;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class zzu {

    /** An immutable copy of the list. */
    public static <T> List<T> zzj(List<T> list) {
        return Collections.unmodifiableList(new ArrayList<>(list));
    }
}
