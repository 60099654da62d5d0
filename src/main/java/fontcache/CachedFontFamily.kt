/*
 * Pairs a cached font family's key with the font files stored for it.
 */
package fontcache

import java.io.File

class CachedFontFamily(val key: String, val files: List<CachedFontFile>)

class CachedFontFile(val file: File)
