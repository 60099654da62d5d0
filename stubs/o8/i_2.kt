// Stand-in for kotlinx's internal failed channel result.
package o8

open class i_2
