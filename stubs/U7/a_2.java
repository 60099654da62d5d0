// Stand-in for the Kotlin runtime's coroutine-suspended marker.
package U7;

public enum a_2 {
    COROUTINE_SUSPENDED
}
