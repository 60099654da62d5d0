/*
 * Exercises the functional helpers: predicate combination, value holders, memoizing suppliers and
 * a splitting iterator. Each test records calls or results so ordering and caching can be checked.
 * The memoizer test runs the same checks over both memoizer kinds and also round-trips one through
 * Java serialization.
 */
package functional

import app.tasks.SplitSettings
import java.io.*
import org.junit.Assert.*
import org.junit.Test
import splitting.SplitStrategy

class FunctionalHelpersTest {
    @Test fun andPredicateStopsAtFirstFailure() {
        val calls = mutableListOf<String>()
        val no = Predicate<String> { calls += "no"; false }
        val yes = Predicate<String> { calls += "yes"; true }
        assertFalse(AndPredicate(listOf(no, yes)).apply("x"))
        // The second predicate never runs once the first returns false.
        assertEquals(listOf("no"), calls)
        // An empty list of predicates accepts any input.
        assertTrue(AndPredicate(emptyList<Predicate<String>>()).apply("x"))
    }

    @Test fun presentOptionalAndConstantSupplierEquality() {
        assertEquals(PresentOptional("r"), PresentOptional("r"))
        assertEquals(ConstantSupplier<String?>(null), ConstantSupplier<String?>(null))
        assertNotEquals(ConstantSupplier("a"), ConstantSupplier("b"))
    }

    @Test fun memoizersCallDelegateOnceAndRetryAfterThrow() {
        for (make in listOf<(Supplier<String>) -> Supplier<String>>({ MemoizingSupplier(it) }, { SentinelMemoizingSupplier(it) })) {
            var calls = 0
            // The first call throws and the rest return "x", so a failure must not be cached.
            val s = make(Supplier { if (++calls == 1) throw IllegalStateException() else "x" })
            assertThrows(IllegalStateException::class.java) { s.get() }
            repeat(3) { assertEquals("x", s.get()) }
            // Three successful gets after the failure add only one more call, giving 2 in total.
            assertEquals(2, calls)
            assertEquals("Suppliers.memoize(<supplier that returned x>)", s.toString())
        }
        val bytes = ByteArrayOutputStream().also { ObjectOutputStream(it).writeObject(MemoizingSupplier(ConstantSupplier("v"))) }
        // After deserialization the supplier still returns "v".
        assertEquals("v", (ObjectInputStream(bytes.toByteArray().inputStream()).readObject() as Supplier<*>).get())
    }

    private fun split(text: String, limit: Int = Int.MAX_VALUE) =
        SplitIterator(SplitStrategy(SingleCharMatcher(',')), SplitSettings(NoneMatcher.NONE, limit), text)

    @Test fun splitterKeepsEmptyItemsAndHonoursLimit() {
        assertEquals(listOf("a", "b", "c"), split("a,b,c").asSequence().toList())
        // With a limit of 2 the last piece keeps the remaining text "b,c" unsplit.
        assertEquals(listOf("a", "b,c"), split("a,b,c", 2).asSequence().toList())
        // Empty pieces are kept, including the trailing one after the final comma.
        assertEquals(listOf("a", "", "b", ""), split("a,,b,").asSequence().toList())
        val it = split("a")
        it.next()
        // Asking past the last piece throws NoSuchElementException.
        assertThrows(NoSuchElementException::class.java) { it.next() }
        assertThrows(UnsupportedOperationException::class.java) { it.remove() }
        assertEquals("CharMatcher.is('\\u002C')", SingleCharMatcher(',').toString())
    }
}
