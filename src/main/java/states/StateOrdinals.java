package states;

/** Maps the 1-based iterator states (1 ready, 2 not ready, 3 done, 4 computing) to 0-based ordinals. */
public final class StateOrdinals {
  private StateOrdinals() {}

  public static int ordinal(int state) {
    return state - 1;
  }
}
