// Stand-in for the mobile ads library's ad request.
package ads;

import app.entitlements.AdRequestData;

public final class RequestSettings {
  public final AdRequestData data = new AdRequestData();

  public RequestSettings(RequestSettingsBuilder builder) {}
}
