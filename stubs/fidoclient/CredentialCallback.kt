// Stand-in for Google Play services' FIDO2 result callback, which completes the caller's task.
package fidoclient

import com.google.android.gms.tasks.TaskCompletionSource

class CredentialCallback(private val source: TaskCompletionSource<Any?>) {
    fun onResult(result: Any?) {
        source.setResult(result)
    }
}
