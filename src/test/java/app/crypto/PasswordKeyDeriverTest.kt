/*
 * Checks that the same salt and password always derive the same 32-byte AES key, and that a
 * different salt derives different bytes.
 */
package app.crypto

import org.junit.Assert.*
import org.junit.Test

class PasswordKeyDeriverTest {
    @Test fun derivesStableAes256KeyPerSalt() {
        val key = PasswordKeyDeriver("salt", "pw".toCharArray()).deriveKey()
        assertEquals("AES", key.algorithm)
        assertEquals(32, key.encoded.size)
        assertArrayEquals(key.encoded, PasswordKeyDeriver("salt", "pw".toCharArray()).deriveKey().encoded)
        assertFalse(key.encoded.contentEquals(PasswordKeyDeriver("pepper", "pw".toCharArray()).deriveKey().encoded))
    }
}
