/*
 * Open base class that exposes a range's first and last bounds as public fields.
 */
package ranges

open class IntBounds(@JvmField val first: Int, @JvmField val last: Int, step: Int)
