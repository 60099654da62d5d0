/*
 * Wraps one nullable string, value, which serves as the separator when joining elements, as the
 * tags put ahead of the system locale tags, and as the name of a new handler thread. joinList
 * hands a fresh StringBuilder to appendAll, which converts each element with toCharSequence.
 * fromCodecConfig reads header bits from a byte buffer into a dotted codec string and stores it as
 * value.
 */
package app.codec

import android.os.Handler
import android.os.HandlerThread
import android.os.LocaleList
import bytes.ParsableBytes
import com.google.android.gms.internal.playcore_hsdp.zzg
import java.io.IOException
import java.util.Objects

open class ListJoiner : zzg {
    var value: String?

    constructor(text: String) {
        value = text
    }

    constructor(text: String?, flag: Boolean) {
        value = text
    }

    constructor() {
        value = null
    }

    /**
     * Appends the string representation of each `parts` element into `builder`, separated by `value`.
     *
     * @param builder A `StringBuilder`.
     * @param parts   The elements to append.
     */
    public fun appendAll(builder: StringBuilder, parts: Iterator<*>) {
        // The separator goes only between elements, so an empty iterator appends nothing. A null
        // element makes toCharSequence throw after the earlier elements have already been
        // appended.
        try {
            if (parts.hasNext()) {
                builder.append(toCharSequence(parts.next()))
                while (parts.hasNext()) {
                    builder.append(value)
                    builder.append(toCharSequence(parts.next()))
                }
            }
        } catch (e: IOException) {
            throw AssertionError(e)
        }
    }

    /**
     * For example, value "fr-FR" with system tags "en-US" gives "fr-FR,en-US". An empty system
     * list leaves "fr-FR", and a null value returns only the system tags.
     */
    public fun fragmentLanguageTags(): String {
        val allTags = value
        if (allTags != null) {
            val systemLanguage: LocaleList = LocaleList.getDefault()
            val systemTags: String = systemLanguage.toLanguageTags()
            var length: String = allTags
            if (systemTags.length != 0) {
                length += "," + systemTags
            }
            if (length != null) {
                return length
            }
        }
        return LocaleList.getDefault().toLanguageTags()
    }

    /**
     * Returns a string containing the string representation of each `parts` using the previously configured separator between each.
     */
    public fun joinList(parts: List<*>): String {
        val iterator: Iterator<*> = parts.iterator()
        val builder: StringBuilder = StringBuilder()
        appendAll(builder, iterator)
        return builder.toString()
    }

    override fun zza(): Any {
        // start() must come before getLooper(), which waits for the started thread's looper.
        val allTags = HandlerThread(value, 10)
        allTags.start()
        return Handler(allTags.getLooper())
    }

    companion object {
        @JvmStatic
        public fun fromCodecConfig(data: ParsableBytes): ListJoiner? {
            // For example, after the two skipped bytes, 0x0A and 0x30 give profile 10 shr 1 = 5
            // and level (0 shl 5) or (0x30 shr 3 and 31) = 6, so value becomes "dvhe.05.06". The
            // level can range from 0 to 63.
            data.skipBytes(2)
            val h: Int = data.readUnsignedByte()
            val predefinedResultId = h shr 1
            val resultId = ((h and 1) shl 5) or (data.readUnsignedByte() shr 3 and 31)
            var codecProfile: String
            // Any other profile yields null.
            when (predefinedResultId) {
                4, 5, 7, 8 -> codecProfile = "dvhe"
                9 -> codecProfile = "dvav"
                10 -> codecProfile = "dav1"
                else -> return null
            }
            var predefinedEncryptionScheme: ListJoiner
            val codecLevel: String
            // Numbers below 10 get a leading zero, so profile 10 gives "dav1.10".
            codecProfile += if (predefinedResultId < 10) {
                ".0"
            } else {
                "."
            }
            codecProfile += predefinedResultId
            codecLevel = if (resultId < 10) {
                ".0"
            } else {
                "."
            }
            predefinedEncryptionScheme = ListJoiner(
                codecProfile + codecLevel + resultId,
                false
            )
            return predefinedEncryptionScheme
        }

        /**
         * Returns `o` as a `CharSequence` if it is one, and otherwise returns `o.toString()`.
         *
         * @param o A non-null object.
         */
        @JvmStatic
        public fun toCharSequence(o: Any?): CharSequence {
            Objects.requireNonNull(o)
            return if (o is CharSequence) o else o.toString()
        }
    }
}
