// Stand-in for the mobile ads library's client singleton and its flag store (defaults only).
package app.entitlements;

import com.google.android.gms.internal.ads.zzbjg;
import java.util.HashMap;
import java.util.Map;

public final class AdsClient {
  public static final AdsClient instance = new AdsClient();

  public final Flags flags = new Flags();

  public static final class Flags {
    private final Map<Object, Object> values = new HashMap<>();

    Flags() {
      for (String key : new String[] {zzbjg.zzah, zzbjg.zzai, zzbjg.zzaj}) {
        values.put(key, 15);
      }
      for (String key : new String[] {zzbjg.zzak, zzbjg.zzal, zzbjg.zzam}) {
        values.put(key, 2);
      }
      for (String key : new String[] {zzbjg.zzan, zzbjg.zzao, zzbjg.zzap}) {
        values.put(key, 1);
      }
    }

    public Object zzd(Object key) {
      return values.get(key);
    }
  }
}
