// Stand-in for the mobile ads library's preload configuration.
package preload;

import ads.RequestSettings;

public final class PreloadRequest {
  public final String adUnitId;
  public final RequestSettings request;
  public final int bufferSize;

  public PreloadRequest(String adUnitId, RequestSettings request, int bufferSize) {
    this.adUnitId = adUnitId;
    this.request = request;
    this.bufferSize = bufferSize;
  }
}
