// Stand-in for the mobile ads library's ad request parcel builder.
package app.entitlements;

import android.content.Context;
import android.os.Bundle;

public final class AdRequestParcels {
  private AdRequestParcels() {}

  public static AdRequestParcel build(Context context, AdRequestData data) {
    return new AdRequestParcel(new Bundle());
  }
}
