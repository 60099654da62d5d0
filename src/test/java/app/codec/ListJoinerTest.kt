/*
 * Robolectric tests for ListJoiner: joining with a separator, building language tags that put the
 * given tag ahead of the default locales, creating a handler on a named thread, and deriving Dolby
 * Vision codec strings from a configuration record.
 */
package app.codec

import android.os.Handler
import android.os.LocaleList
import bytes.ParsableBytes
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ListJoinerTest {
    @Test fun joinsWithSeparator() {
        // Items are joined through their string forms, so the integer 1 appears as "1".
        assertEquals("a,1,c", ListJoiner(",").joinList(listOf("a", 1, "c")))
        // With a null separator, the text "null" appears between the items.
        assertEquals("anullb", ListJoiner(null, false).joinList(listOf("a", "b")))
        // toCharSequence rejects null with a NullPointerException.
        assertThrows(NullPointerException::class.java) { ListJoiner.toCharSequence(null) }
    }

    @Test fun languageTagsPutValueFirst() {
        LocaleList.setDefault(LocaleList.forLanguageTags("en-US"))
        // The given tag comes first, followed by the default locale list set just above.
        assertEquals("fr-FR,en-US", ListJoiner("fr-FR").fragmentLanguageTags())
        // Without a value, only the default locale list is returned.
        assertEquals("en-US", ListJoiner().fragmentLanguageTags())
    }

    @Test fun handlerRunsOnNamedThread() {
        val looper = (ListJoiner("worker").zza() as Handler).looper
        assertEquals("worker", looper.thread.name)
        // Quitting the looper stops the thread that zza started for this test.
        looper.quit()
    }

    @Test fun dolbyVisionCodecStrings() {
        // Only the third and fourth bytes vary between cases; the first two are always zero.
        fun codec(a: Int, b: Int) = ListJoiner.fromCodecConfig(ParsableBytes(byteArrayOf(0, 0, a.toByte(), b.toByte())))?.value
        assertEquals("dvhe.08.09", codec(0x10, 0x48))
        assertEquals("dav1.10.10", codec(0x14, 0x50))
        assertEquals("dvav.09.01", codec(0x12, 0x08))
        // This configuration gives no codec string at all.
        assertNull(codec(0x0C, 0x08))
    }
}
