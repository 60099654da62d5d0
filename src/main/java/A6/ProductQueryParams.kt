package A6

class ProductQueryParams(@JvmField val d: Q5.ProductType)
