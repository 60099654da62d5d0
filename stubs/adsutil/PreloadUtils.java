// Stand-in for the mobile ads library's preload helpers: the parcel-to-request conversion.
package adsutil;

import ads.AdType;
import ads.RequestSettings;
import ads.RequestSettingsBuilder;
import app.entitlements.PreloadParcel;
import preload.PreloadRequest;

public final class PreloadUtils {
  private PreloadUtils() {}

  public static PreloadRequest toRequest(PreloadParcel parcel) {
    if (parcel.adUnitId == null) {
      return null;
    }
    for (AdType type : AdType.values()) {
      if (type.code == parcel.formatCode) {
        return new PreloadRequest(parcel.adUnitId, new RequestSettings(new RequestSettingsBuilder(1)), parcel.bufferSize);
      }
    }
    return null;
  }
}
