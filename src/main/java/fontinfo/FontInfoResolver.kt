package fontinfo

import fontspec.FontSpec
import paywall.DownloadableFont
import results.Failure
import results.Success

object FontInfoResolver {
    /** A font can be fetched only when both its url and its hash are given. */
    fun resolve(font: DownloadableFont): Any =
        if (font.url.isNotBlank() && font.hash.isNotBlank()) {
            Success(FontSpec(font.name, font.url, font.hash))
        } else {
            Failure("Font ${font.name} is missing its url or hash")
        }
}
