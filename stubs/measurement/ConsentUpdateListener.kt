// Stand-in for the consent SDK's info-update success listener.
package measurement

interface ConsentUpdateListener {
    fun onConsentInfoUpdateSuccess()
}
