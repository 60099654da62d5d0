// Stand-in for the User Messaging Platform consent-info update failure listener.
package consentinfo

fun interface ConsentListener {
    fun onConsentInfoUpdateFailure(error: ConsentFormError)
}
