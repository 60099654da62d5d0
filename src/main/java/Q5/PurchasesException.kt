package Q5

class PurchasesException(@JvmField val a: PurchasesError) : Exception(a.toString())
