// Stand-in for Firebase Auth's reCAPTCHA verification fallback (sign-in service): no web flow runs here.
package attestation

import android.app.Activity
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.firebase.auth.FirebaseAuth

class AttestationResult(
    @JvmField val recaptchaToken: String?,
    @JvmField val integrityToken: String?,
    @JvmField val error: Exception?,
)

class VerificationFallback(private val retry: (Any?) -> Task<Any?>) : Continuation<Any?, Task<Any?>> {
    override fun then(task: Task<Any?>): Task<Any?> = retry(task.result)

    companion object {
        @JvmStatic
        fun start(auth: FirebaseAuth, activity: Activity, source: TaskCompletionSource<Any?>) {
            // Gives an error result at once, where Firebase Auth opens a reCAPTCHA browser page.
            source.setResult(AttestationResult(null, null, UnsupportedOperationException("reCAPTCHA fallback unavailable")))
        }
    }
}
