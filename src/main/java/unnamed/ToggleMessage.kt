package unnamed

// Asks to turn keep-screen-on on (true) or off.
data class ToggleMessage(val enable: Boolean? = null)
