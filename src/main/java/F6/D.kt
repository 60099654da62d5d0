package F6

enum class D { GOOGLE_PURCHASE, AMAZON_PURCHASE }
