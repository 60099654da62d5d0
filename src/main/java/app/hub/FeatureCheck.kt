package app.hub

/** A WebView feature, supported when the WebView provider reports its name. */
class FeatureCheck(val name: String) {
    fun isSupported(): Boolean = name in supportedByWebView

    companion object {
        // Filled from the WebView provider; Robolectric has none, so it starts empty.
        @JvmField
        val supportedByWebView: MutableSet<String> = HashSet()

        @JvmField
        val messagePayload = FeatureCheck("WEB_MESSAGE_ARRAY_BUFFER")
    }
}
