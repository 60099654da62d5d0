// Stand-in for the measurement library's feature flags: no server override, so the flag keeps its default.
package com.google.android.gms.internal.measurement;

public final class zzpk {
    private static boolean flag = true;

    private zzpk() {
    }

    public static boolean zzb() {
        return flag;
    }
}
