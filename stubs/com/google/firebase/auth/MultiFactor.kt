// Stand-in for the sign-in service's multi-factor resolver, enrolled-factor info and credential.
package com.google.firebase.auth

class MultiFactorResolver(@JvmField val b: Any, @JvmField val c: String, private val hints: List<MultiFactorInfo>) {
    fun i(): List<MultiFactorInfo> = hints
}

class MultiFactorInfo(
    val uid: String,
    val displayName: String?,
    val factorId: String,
    val enrollmentTimestamp: Long,
    val phoneNumber: String?,
)

open class AuthCredential(val provider: String, val signInMethod: String)
