package Q5

data class TargetingContext(val a: Int, val b: String)

data class PresentedOfferingContext(val a: String, val b: String?, val c: TargetingContext?)
