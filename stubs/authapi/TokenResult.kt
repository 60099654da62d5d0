// Stand-in for a Firebase Auth ID token result.
package authapi

class TokenResult(val token: String?, val claims: Map<String, Any?> = emptyMap())
