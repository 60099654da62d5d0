package Q5

fun interface E_2 {
    fun invoke(error: S1_2)
}
