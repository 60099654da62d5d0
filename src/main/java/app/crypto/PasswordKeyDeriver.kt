package app.crypto

import javax.crypto.SecretKeyFactory
import javax.crypto.spec.PBEKeySpec
import javax.crypto.spec.SecretKeySpec

/**
 * Derives an AES-256 key from a password and salt using PBKDF2.
 *
 * @param salt The salt string
 * @param password The password character array
 */
@Suppress("unused")
class PasswordKeyDeriver(private val salt: String, private val password: CharArray) {
    /**
     * Derives a 256-bit AES key from the given password and salt.
     *
     * Uses 100,000 PBKDF2 iterations with HMAC-SHA256.
     *
     * @return A SecretKeySpec holding the derived key for AES
     * @throws NoSuchAlgorithmException if PBKDF2WithHmacSHA256 is not available on the device
     * @throws InvalidKeySpecException if the key specification is invalid
     */
    fun deriveKey(): SecretKeySpec {
        // toByteArray() encodes the salt as UTF-8. Changing the salt encoding, the 100000
        // iterations or the 256-bit length changes every derived key, so keys derived earlier will
        // no longer match.
        val keySpec = PBEKeySpec(password, salt.toByteArray(), 100000, 256)
        val factory = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA256")
        // The encoded secret is 32 bytes, which is 256 bits.
        return SecretKeySpec(factory.generateSecret(keySpec).encoded, "AES")
    }
}
