package identity

/**
 * Knows which user the SDK currently acts for.
 */
open class IdentityManager(@Volatile var userId: String) {
    fun currentUserId(): String = userId
}
