// Stand-in for the mobile ads library's remote preload callback wrapper.
package preload;

import backend.PreloadClient;
import callbacks.PreloadCallback;

public final class PreloadCallbackWrapper {
  public PreloadCallbackWrapper(PreloadClient client, PreloadCallback callback) {}
}
