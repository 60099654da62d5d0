package o2

typealias g_2 = app.integration.PurchasesHelper
