/*
 * Appends to, reads, trims and deletes text files, each resolved against rootDir by a relative
 * path. Appending first creates any missing parent directories. Trimming copies the kept lines
 * into a sibling .tmp file and renames it over the original; IO failures are passed to onError
 * rather than thrown.
 */
package storage

import java.io.File
import java.io.IOException

/** Line-oriented UTF-8 files under rootDir, addressed by relative path. */
class LineFileStore(private val rootDir: File) {
    fun getFile(path: String): File = File(rootDir, path)

    fun appendToFile(path: String, content: String) {
        val file = getFile(path)
        file.parentFile?.mkdirs()
        file.appendText(content)
    }

    /** Rewrites the file without its first count lines, through a temporary file. */
    fun removeFirstLines(path: String, count: Int, onError: (Exception) -> Unit) {
        val file = getFile(path)
        val temp = File(file.path + ".tmp")
        try {
            file.bufferedReader().use { reader ->
                temp.bufferedWriter().use { writer ->
                    reader.lineSequence().drop(count).forEach { writer.write(it); writer.write("\n") }
                }
            }
            if (!temp.renameTo(file)) throw IOException("Cannot replace ${file.path}")
        } catch (e: IOException) {
            temp.delete()
            onError(e)
        }
    }

    fun readLines(callback: (Sequence<String>) -> Unit, path: String) {
        // The sequence is lazy and the reader closes when callback returns, so callback must
        // consume it before returning.
        getFile(path).bufferedReader().use { callback(it.lineSequence()) }
    }

    fun deleteFile(path: String) {
        getFile(path).delete()
    }
}
