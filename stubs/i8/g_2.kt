// Stand-in name for kotlin's Sequence.
package i8

typealias g_2 = kotlin.sequences.Sequence<Any?>
