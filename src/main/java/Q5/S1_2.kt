package Q5

class S1_2(@JvmField val a: T0_2) : Exception(a.toString())
