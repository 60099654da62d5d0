/*
 * Double-precision helpers that test whether a value is a whole number or a power of two, and
 * compute the ceiling of its base-2 logarithm. log2Ceiling reads the binary exponent with
 * Math.getExponent and rescales subnormals. It then adds one only when isPowerOfTwo reports false.
 */
package math;

import java.math.RoundingMode;

public abstract class Log2Math {
    public static final int ZERO;

    static {
        ZERO = 0;
        Math.log(2.0);
    }

    public static boolean isMathematicalInteger(double x) {
        // Zero passes at once; otherwise 52 minus the trailing zeros of the H8.b_2.N long must not
        // exceed the exponent, e.g. 51 trailing zeros with exponent 1 gives 1 <= 1.
        return H8.b_2.Q(x)
                && (x == ZERO
                || 52 - Long.numberOfTrailingZeros(
                H8.b_2.N(x)) <= Math.getExponent(x));
    }

    public static boolean isPowerOfTwo(double x) {
        if (x > ZERO && H8.b_2.Q(x)) {
            long xSignificand = H8.b_2.N(x);
            // Clearing the lowest set bit leaves zero only when at most one bit was set.
            return (xSignificand & (xSignificand - 1)) == ZERO;
        }
        return false;
    }

    public static int log2Ceiling(double x) {
        RoundingMode mode = RoundingMode.CEILING;
        H8.b_2.k("x must be positive and finite", x > ZERO && H8.b_2.Q(x));
        int exponent = Math.getExponent(x);
        // Math.getExponent gives Double.MIN_EXPONENT - 1 for subnormals, so Double.MIN_VALUE
        // (2^-1074) recurses as 2^-1022 and yields -1022 - 52 = -1074.
        if (Math.getExponent(x) < Double.MIN_EXPONENT) {
            // Subnormal: scale into the normal range first.
            return log2Ceiling(x * 0x1.0p52) - 52;
        }
        boolean increment;
        switch (mode) {
            case UNNECESSARY:
                S6.b_2.I(isPowerOfTwo(x));
                increment = false;
                break;
            case FLOOR:
                increment = false;
                break;
            case CEILING:
                // With mode fixed to CEILING this branch decides: 5.0 has exponent 2 and is not a
                // power of two, giving 3, while 4.0 stays at 2.
                increment = !isPowerOfTwo(x);
                break;
            case DOWN:
                increment = exponent < ZERO && !isPowerOfTwo(x);
                break;
            case UP:
                increment = exponent >= ZERO && !isPowerOfTwo(x);
                break;
            case HALF_EVEN:
            case HALF_UP:
            case HALF_DOWN:
                // Significand of x scaled into [1, 2).
                double xScaled = Double.longBitsToDouble(Double.doubleToRawLongBits(x)
                        & 0xfffffffffffffL | 0x3ff0000000000000L);
                // Squaring compares against the square root of 2, the halfway point on a log
                // scale: 1.5 squared is 2.25, so it rounds up.
                increment = xScaled * xScaled > 2.0;
                break;
            default:
                throw new AssertionError();
        }
        return increment ? exponent + 1 : exponent;
    }
}
