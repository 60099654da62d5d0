package Q5

enum class J0_2 { INAPP, SUBS, UNKNOWN }
