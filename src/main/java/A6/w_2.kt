package A6

class w_2(@JvmField val d: Q5.ProductType)
