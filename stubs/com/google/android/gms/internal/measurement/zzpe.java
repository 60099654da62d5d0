// Stand-in for the measurement library's feature flags: no server override, so each flag keeps its default.
package com.google.android.gms.internal.measurement;

public final class zzpe {
    private static boolean flagA = true;
    private static boolean flagB = false;

    private zzpe() {
    }

    public static boolean zza() {
        return flagA;
    }

    public static boolean zzb() {
        return flagB;
    }
}
