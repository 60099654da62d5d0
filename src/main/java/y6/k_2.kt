package y6

class k_2(message: String?, cause: Throwable?) : Exception(message, cause)
