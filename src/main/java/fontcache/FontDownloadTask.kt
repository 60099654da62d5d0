/*
 * Runs as a coroutine body that downloads a font, verifies it, and caches it on disk and in the
 * loader's maps. A failed download, a hash mismatch or a failed write is logged and ends the task
 * before the maps change, so a spec is mapped to a hash only after its file is written.
 */
package fontcache

import backend.LogUtils
import fonts.FontLoader
import fontspec.FontSpec
import java.io.File
import java.io.IOException
import java.net.URL
import java.security.MessageDigest
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * Downloads one font file, checks its MD5 against expectedHash and stores it as <hash>.ttf in the
 * loader's cache directory, then records the family under the hash and the spec.
 */
class FontDownloadTask(
    private val loader: FontLoader,
    private val url: String,
    private val expectedHash: String,
    private val spec: FontSpec,
    completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val bytes = try {
            URL(url).openStream().use { it.readBytes() }
        } catch (e: IOException) {
            LogUtils.handler.error("Failed to download font from $url", e)
            return
        }
        // Formats each digest byte as two lowercase hex digits; the comparison ignores case, so an
        // uppercase expected hash still matches.
        val hash = MessageDigest.getInstance("MD5").digest(bytes).joinToString("") { "%02x".format(it) }
        if (!hash.equals(expectedHash, ignoreCase = true)) {
            LogUtils.handler.error("Font hash mismatch for $url: expected $expectedHash, got $hash", null)
            return
        }
        // The file is named by hash, so two specs with the same hash write to the same file.
        val file = File(loader.cacheDir, "$expectedHash.ttf")
        try {
            loader.cacheDir.mkdirs()
            file.writeBytes(bytes)
        } catch (e: IOException) {
            LogUtils.handler.error("Failed to store font file ${file.path}", e)
            return
        }
        // Both maps change under the loader's lock, so any reader that holds the lock sees the
        // family and the spec's key together.
        synchronized(loader.lock) {
            loader.families[expectedHash] = CachedFontFamily(expectedHash, listOf(CachedFontFile(file)))
            loader.keys[spec] = expectedHash
        }
    }
}
