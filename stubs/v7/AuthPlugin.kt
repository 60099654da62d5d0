// Stand-in for the Flutter auth plug-in's error type, its multi-factor state and its multi-factor hint message.
package v7

import com.google.firebase.auth.MultiFactorResolver

class s_2(@JvmField val a: String, @JvmField val b: String?, @JvmField val c: Any?) : RuntimeException(b)

object k_2 {
    @JvmField val b: MutableMap<String, Any> = HashMap()
    @JvmField val c: MutableMap<String, MultiFactorResolver> = HashMap()
}

class G(
    private val uid: String,
    private val displayName: String?,
    private val factorId: String?,
    private val enrollmentTimestamp: Double,
    private val phoneNumber: String?,
) {
    fun b(): List<Any?> = listOf(uid, displayName, factorId, enrollmentTimestamp, phoneNumber)
}
