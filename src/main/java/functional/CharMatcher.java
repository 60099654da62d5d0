package functional;

/** Decides for each char whether it matches. */
public abstract class CharMatcher {
  public abstract boolean matches(char c);
}
