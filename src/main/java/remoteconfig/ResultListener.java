/*
 * Listener that receives an int through onLoaded on load or through onError on failure.
 */
package remoteconfig;

public interface ResultListener {
    void onLoaded(int i);
    void onError(int i);
}
