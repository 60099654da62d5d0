package paywall

/** A paywall font fetched from url; hash is the MD5 of its file. */
data class DownloadableFont(val name: String, val url: String, val hash: String)

/** A paywall font entry; info is a DownloadableFont or another kind of font info. */
class FontConfig(val info: Any)
