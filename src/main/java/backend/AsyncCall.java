package backend;

/** A backend call the dispatcher runs on its executor. */
public interface AsyncCall extends Runnable {
}
