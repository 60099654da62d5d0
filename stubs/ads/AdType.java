// Stand-in for the mobile ads library's ad format enum.
package ads;

public enum AdType {
  BANNER,
  INTERSTITIAL,
  REWARDED,
  REWARDED_INTERSTITIAL,
  NATIVE,
  APP_OPEN_AD;

  public final int code = ordinal();
}
