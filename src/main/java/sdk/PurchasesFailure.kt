package sdk

typealias PurchasesFailure = Q5.S1_2
