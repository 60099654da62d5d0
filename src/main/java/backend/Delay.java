package backend;

/** How long the dispatcher waits before running a call. */
public enum Delay {
    NONE(0);

    public final long millis;

    Delay(long millis) {
        this.millis = millis;
    }
}
