// Stand-in for a compiled-in measurement feature flag accessor (always on).
package com.google.android.gms.internal.measurement;

public class zzql {
    public static boolean zza() {
        return true;
    }
}
