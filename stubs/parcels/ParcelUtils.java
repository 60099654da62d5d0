// Stand-in for the safe-parcel helper that rebuilds a Parcelable from its marshalled bytes.
package parcels;

import android.os.Parcel;
import android.os.Parcelable;

public final class ParcelUtils {
  private ParcelUtils() {}

  public static <T> T unmarshall(byte[] bytes, Parcelable.Creator<T> creator) {
    Parcel parcel = Parcel.obtain();
    parcel.unmarshall(bytes, 0, bytes.length);
    parcel.setDataPosition(0);
    T result = creator.createFromParcel(parcel);
    parcel.recycle();
    return result;
  }
}
