// Stand-in for the mobile ads library's ad request parcel; it carries the request extras.
package app.entitlements;

import android.os.Bundle;

public final class AdRequestParcel {
  public final Bundle bundle;

  public AdRequestParcel(Bundle bundle) {
    this.bundle = bundle;
  }
}
