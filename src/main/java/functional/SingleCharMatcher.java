/*
 * Matches exactly one character by equality and prints it as a four-digit Unicode escape.
 */
package functional;

/**
 * Implementation of {@link CharMatcher} that matches a single character.
 */
public final class SingleCharMatcher extends CharMatcher {
  public final char character;

  public SingleCharMatcher(char character) {
    this.character = character;
  }

  @Override public boolean matches(char c) {
    return c == character;
  }

  @Override public String toString() {
    StringBuilder description = new StringBuilder("CharMatcher.is('");
    char c = character;

    // four hex digits after "\\u"
    char[] out = new char[6];
    out[0] = '\\';
    out[1] = 'u';
    for (int i = 0 ; i < 4 ; ++i) {
      out[ 5 - i ] = "0123456789ABCDEF".charAt(c & 0xF);
      c >>= 4;
    }
    description.append(String.copyValueOf(out));
    description.append("')");
    return description.toString();
  }
}
