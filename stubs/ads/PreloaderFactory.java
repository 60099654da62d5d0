// Stand-in for the mobile ads library's preloader factory; it builds the in-memory preloader.
package ads;

import android.content.Context;
import app.entitlements.PreloaderService;

public final class PreloaderFactory {
  private PreloaderFactory() {}

  public static Object create(Context context) {
    return new PreloaderService();
  }
}
