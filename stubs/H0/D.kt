// Stand-in for the media player's media-period id: equal by period uid and ad group.
package H0

class D(@JvmField val a: Any?, @JvmField val c: Int = -1) {
    /** True for an ad period. */
    fun b(): Boolean = c != -1

    override fun equals(other: Any?): Boolean = other is D && other.a == a && other.c == c

    override fun hashCode(): Int = (a?.hashCode() ?: 0) * 31 + c
}
