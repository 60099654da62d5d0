// Stand-in for the mobile ads library's preload callback.
package callbacks;

public interface PreloadCallback {}
