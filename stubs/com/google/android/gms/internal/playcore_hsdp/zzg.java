// Stand-in for Play Core's internal value factory interface.
package com.google.android.gms.internal.playcore_hsdp;

public interface zzg {
  Object zza();
}
