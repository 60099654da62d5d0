package app.tasks

/** Gives known RTSP header names their standard spelling. */
object KeyNormalizer {
    private val standardNames = listOf(
        "Accept", "Allow", "Authorization", "Bandwidth", "Blocksize", "Cache-Control", "Connection",
        "Content-Base", "Content-Encoding", "Content-Language", "Content-Length", "Content-Location",
        "Content-Type", "CSeq", "Date", "Expires", "Location", "Proxy-Authenticate", "Proxy-Require",
        "Public", "Range", "RTP-Info", "RTCP-Interval", "Scale", "Session", "Speed", "Supported",
        "Timestamp", "Transport", "User-Agent", "Via", "WWW-Authenticate"
    ).associateBy { it.lowercase() }

    // Names are matched ignoring case; unknown names come back unchanged.
    @JvmStatic
    fun normalize(name: String): String = standardNames[name.lowercase()] ?: name
}
