package fonts

import fontcache.CachedFontFamily
import fontspec.FontSpec
import java.io.File
import kotlinx.coroutines.CoroutineScope

/** Downloaded font families by hash, and the hash each spec resolved to; both guarded by lock. */
class FontLoader(val cacheDir: File, val scope: CoroutineScope) {
    val lock = Any()
    val keys = LinkedHashMap<FontSpec, String>()
    val families = LinkedHashMap<String, CachedFontFamily>()
}
