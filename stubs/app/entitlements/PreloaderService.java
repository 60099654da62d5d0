// Stand-in for the mobile ads preloader service: keeps preload configurations in memory; no ad ever loads.
package app.entitlements;

import android.os.Bundle;
import android.os.Parcel;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import preload.PreloadCallbackWrapper;

public class PreloaderService {
  private final Map<Integer, Map<String, PreloadParcel>> configs = new HashMap<>();

  public synchronized boolean zzm(String id, PreloadParcel parcel, PreloadCallbackWrapper callback) {
    Map<String, PreloadParcel> byId = configs.get(parcel.formatCode);
    if (byId == null) {
      byId = new LinkedHashMap<>();
      configs.put(parcel.formatCode, byId);
    }
    byId.put(id, parcel);
    return true;
  }

  public boolean zzn(int code, String id) {
    return false;
  }

  public int zzt(int code, String id) {
    return 0;
  }

  public boolean zzu(int code, String id) {
    return false;
  }

  public synchronized void zzv(int code) {
    configs.remove(code);
  }

  public synchronized Bundle zzs(int code) {
    Bundle bundle = new Bundle();
    Map<String, PreloadParcel> byId = configs.get(code);
    if (byId != null) {
      for (Map.Entry<String, PreloadParcel> entry : byId.entrySet()) {
        Parcel parcel = Parcel.obtain();
        entry.getValue().writeToParcel(parcel, 0);
        bundle.putByteArray(entry.getKey(), parcel.marshall());
        parcel.recycle();
      }
    }
    return bundle;
  }

  public synchronized PreloadParcel zzr(int code, String id) {
    Map<String, PreloadParcel> byId = configs.get(code);
    return byId == null ? null : byId.get(id);
  }
}
