package D6

object AnonymousIdPattern {
    /** An anonymous app user id: 32 lowercase hex digits. */
    @JvmField val regex: Regex = Regex("[0-9a-f]{32}")
}
