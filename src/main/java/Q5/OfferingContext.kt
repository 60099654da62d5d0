package Q5

data class G0_2(val a: Int, val b: String)

data class H0_2(val a: String, val b: String?, val c: G0_2?)
