// Stand-in for the event-transport runtime's scheduler provider.
package y3

fun interface k_2 : O7.a_2
