package D8

data class z_2(val a: String)
