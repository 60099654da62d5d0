// Stand-in for a value delivered to a listener through an executor.
package e

open class r_2
