// Stand-in for DataStore's update message: the transform and its acknowledgement.
package U

class Z_2(@JvmField val a: Any?, @JvmField val b: m8.G)
