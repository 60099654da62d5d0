package B6

class b_2(private val callback: W6.b_2, private val kind: Int) : Function1<Any?, Unit> {
    override fun invoke(value: Any?) {
        callback.a.c(value)
    }
}
