package sdk

typealias PurchasesError = Q5.T0_2
