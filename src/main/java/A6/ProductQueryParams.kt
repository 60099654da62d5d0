package A6

class ProductQueryParams(@JvmField val d: Q5.J0_2)
