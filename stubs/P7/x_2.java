// Stand-in for the Kotlin runtime's Unit holder.
package P7;

public final class x_2 {
    public static final kotlin.Unit a = kotlin.Unit.INSTANCE;
}
