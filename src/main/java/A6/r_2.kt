package A6

typealias r_2 = app.purchases.dispatch.LambdaDispatcher
