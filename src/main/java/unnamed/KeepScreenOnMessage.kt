package unnamed

// Whether the activity window keeps the screen on.
data class KeepScreenOnMessage(val enabled: Boolean? = null)
