// Stand-in for the mobile ads library's client logger.
package adsutil;

import android.util.Log;

public final class AdLog {
  private AdLog() {}

  public static void logError(String message, Throwable t) {
    Log.e("Ads", message, t);
  }

  public static void logWarning(String message, Throwable t) {
    Log.w("Ads", message, t);
  }
}
