// Stand-in for Firebase Sessions defaults: corrupt settings are replaced by empty ones.
package sessions

object SessionDefaults {
    @JvmField
    val CORRUPTION_HANDLER: (Throwable) -> Map<String, Any?> = { emptyMap() }
}
