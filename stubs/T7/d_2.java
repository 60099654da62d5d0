// Stand-in for the Kotlin runtime's continuation interface as the obfuscated code names it.
package T7;

public interface d_2<T> extends kotlin.coroutines.Continuation<T> {
}
