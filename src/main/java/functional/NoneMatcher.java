/*
 * Character matcher that rejects every character. Its text form is the description it was given,
 * which is "CharMatcher.none()" for the shared NONE instance.
 */
package functional;

/**
 * {@link CharMatcher} that matches no character.
 */
public final class NoneMatcher extends CharMatcher {
  public static final NoneMatcher NONE = new NoneMatcher("CharMatcher.none()");

  public final String description;

  public NoneMatcher(String description) {
    this.description = description;
  }

  @Override public boolean matches(char c) {
    return false;
  }

  @Override public String toString() {
    return description;
  }
}
