// Stand-in for the Kotlin runtime's two-argument function interface.
package c8;

public interface p_2<P1, P2, R> extends kotlin.jvm.functions.Function2<P1, P2, R> {
}
