// Stand-in for the reCAPTCHA Enterprise token client interface.
package recaptcha

import com.google.android.gms.tasks.Task
import com.google.android.recaptcha.RecaptchaAction

fun interface RecaptchaTokenSource {
    fun getToken(tenant: String?, forceRefresh: Boolean, action: RecaptchaAction): Task<Any?>
}
