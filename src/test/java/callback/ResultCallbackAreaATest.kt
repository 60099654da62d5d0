package callback

import org.junit.Assert.assertSame
import org.junit.Test

class ResultCallbackAreaATest {
    @Test fun deliversTheResult() {
        val result = CallbackResult()
        var got: CallbackResult? = null
        ResultCallback { got = it }.onResult(result)
        assertSame(result, got)
    }
}
