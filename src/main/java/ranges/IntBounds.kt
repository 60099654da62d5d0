package ranges

open class IntBounds(@JvmField val first: Int, @JvmField val last: Int, @JvmField val step: Int)
