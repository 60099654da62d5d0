// Stand-in for the mobile ads library's preload configuration parcel.
package app.entitlements;

import android.os.Parcel;
import android.os.Parcelable;

public final class PreloadParcel implements Parcelable {
  public final String adUnitId;
  public final int formatCode;
  public final AdRequestParcel extras;
  public final int bufferSize;
  public final boolean useSecondary;

  public PreloadParcel(String adUnitId, int formatCode, AdRequestParcel extras, int bufferSize, boolean useSecondary) {
    this.adUnitId = adUnitId;
    this.formatCode = formatCode;
    this.extras = extras;
    this.bufferSize = bufferSize;
    this.useSecondary = useSecondary;
  }

  public static final Parcelable.Creator<PreloadParcel> CREATOR = new Parcelable.Creator<PreloadParcel>() {
    @Override
    public PreloadParcel createFromParcel(Parcel in) {
      String adUnitId = in.readString();
      int formatCode = in.readInt();
      AdRequestParcel extras = new AdRequestParcel(in.readBundle(PreloadParcel.class.getClassLoader()));
      int bufferSize = in.readInt();
      boolean useSecondary = in.readInt() != 0;
      return new PreloadParcel(adUnitId, formatCode, extras, bufferSize, useSecondary);
    }

    @Override
    public PreloadParcel[] newArray(int size) {
      return new PreloadParcel[size];
    }
  };

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel out, int flags) {
    out.writeString(adUnitId);
    out.writeInt(formatCode);
    out.writeBundle(extras.bundle);
    out.writeInt(bufferSize);
    out.writeInt(useSecondary ? 1 : 0);
  }
}
