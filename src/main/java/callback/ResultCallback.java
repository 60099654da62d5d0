/*
 * Callback interface that receives a single CallbackResult through onResult.
 */
package callback;

public interface ResultCallback {
    void onResult(CallbackResult result);
}
