package Q5

fun interface B_2 {
    fun invoke(transaction: F6.StoreTransaction)
}
