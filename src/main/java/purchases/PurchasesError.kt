package purchases

typealias PurchasesError = Q5.T0_2
