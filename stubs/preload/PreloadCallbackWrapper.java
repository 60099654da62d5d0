// Stand-in for the mobile ads library's remote preload callback wrapper.
package preload;

import backend.PreloadClient;
import callbacks.PreloadCallback;

public final class PreloadCallbackWrapper {
  public final PreloadClient client;
  public final PreloadCallback callback;

  public PreloadCallbackWrapper(PreloadClient client, PreloadCallback callback) {
    this.client = client;
    this.callback = callback;
  }
}
