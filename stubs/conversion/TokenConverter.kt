// Stand-in for the auth plugin's id-token result converter.
package conversion

import account.TokenResult

object TokenConverter {
    /** Token, claims, the exp/auth_time/iat claims in milliseconds, and the sign-in provider. */
    @JvmStatic
    fun convert(result: TokenResult): Map<String, Any?> {
        val claims = result.claims
        fun millis(name: String): Long? = (claims[name] as Number?)?.toLong()?.times(1000)
        return linkedMapOf(
            "token" to result.token,
            "claims" to claims,
            "expirationTimestamp" to millis("exp"),
            "authTimestamp" to millis("auth_time"),
            "issuedAtTimestamp" to millis("iat"),
            "signInProvider" to (claims["firebase"] as Map<*, *>?)?.get("sign_in_provider"),
        )
    }
}
