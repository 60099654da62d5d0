/*
 * Checks Log2Math: log2Ceiling rounds up to the next integer exponent, reaches -1074 for the
 * smallest subnormal double, and rejects zero, negative and infinite input with one message. The
 * integer and power-of-two predicates are checked on whole, fractional and zero values.
 */
package math

import org.junit.Assert.*
import org.junit.Test

class Log2MathTest {
    @Test fun log2CeilingRoundsUp() {
        // 5 lies between 4 and 8, so the ceiling is 3; an exact power such as 4 gives its own
        // exponent 2.
        assertEquals(3, Log2Math.log2Ceiling(5.0))
        assertEquals(2, Log2Math.log2Ceiling(4.0))
        assertEquals(-1074, Log2Math.log2Ceiling(Double.MIN_VALUE))
        for (bad in listOf(-1.0, 0.0, Double.POSITIVE_INFINITY)) {
            val e = assertThrows(IllegalArgumentException::class.java) { Log2Math.log2Ceiling(bad) }
            assertEquals("x must be positive and finite", e.message)
        }
    }

    @Test fun integerAndPowerOfTwoTests() {
        assertTrue(Log2Math.isMathematicalInteger(3.0))
        assertFalse(Log2Math.isMathematicalInteger(3.5))
        assertTrue(Log2Math.isMathematicalInteger(0.0))
        assertTrue(Log2Math.isPowerOfTwo(0.25))
        assertFalse(Log2Math.isPowerOfTwo(3.0))
    }
}
