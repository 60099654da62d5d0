/*
 * Base of read-only value lists; EMPTY is one shared zero-length RegularValueList.
 */
package collect

import java.util.AbstractList

abstract class ImmutableValueList : AbstractList<Any?>() {
    companion object {
        @JvmField
        val EMPTY = RegularValueList(arrayOf())
    }
}
