// Stand-in for the mobile ads library's flag keys (preload buffer ceiling, default and floor per format).
package com.google.android.gms.internal.ads;

public final class zzbjg {
  private zzbjg() {}

  public static final String zzah = "preload_ceiling_app_open";
  public static final String zzai = "preload_ceiling_interstitial";
  public static final String zzaj = "preload_ceiling_rewarded";
  public static final String zzak = "preload_default_app_open";
  public static final String zzal = "preload_default_interstitial";
  public static final String zzam = "preload_default_rewarded";
  public static final String zzan = "preload_floor_app_open";
  public static final String zzao = "preload_floor_interstitial";
  public static final String zzap = "preload_floor_rewarded";
}
