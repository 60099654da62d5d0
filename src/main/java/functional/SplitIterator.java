/*
 * Lazily splits a character sequence on a single separator character, trims each piece and honours
 * a limit on the number of pieces. hasNext computes the next piece, caches it in nextItem and
 * moves state to item-ready or done. next consumes that cache and resets state, so the following
 * hasNext searches again from offset. State 4 marks a computation in progress, and hasNext refuses
 * to start while it is set.
 */
package functional;

import app.tasks.SplitSettings;
import checks.ProxyFactory;
import splitting.SplitStrategy;
import states.StateOrdinals;

import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * Iterator over the strings split from a {@code CharSequence}.
 */
public final class SplitIterator implements Iterator<String> {
  // 1 = item ready, 2 = not computed yet, 3 = done, 4 = computing
  public int state;
  public String nextItem;
  public final SplitStrategy strategy;
  public final NoneMatcher trimmer;
  public int limit;

  public SplitIterator(SplitStrategy strategy, SplitSettings config, CharSequence toSplit) {
    this.strategy = strategy;
    this.state = 2;
    this.offset = 0;
    this.trimmer = (NoneMatcher) (config.trimmer);
    this.limit = config.limit;
    this.toSplit = toSplit;
  }

  // Where the next separator search starts; -1 once the input is used up.
  public int offset;
  public final CharSequence toSplit;

@Override
public boolean hasNext() {
  // Fails if hasNext is re-entered while a piece is still being computed.
  ProxyFactory.checkState(state != 4);
  switch (StateOrdinals.ordinal(state)) {
    case 0:
      return true;
    case 2:
      return false;
    default:
  }
  state = 4;

  int start = offset;
  loop: while (true) {
    int end = offset;
    // An offset of -1 means the previous piece reached the end of the input, so iteration
    // finishes.
    if (end == -1) {
      state = 3;
      nextItem = null;
      break loop;
    }
    SingleCharMatcher separator = (SingleCharMatcher) strategy.matcher;
    CharSequence src = toSplit;
    int length = src.length();
    ProxyFactory.checkPositionIndex(end, length);
    // index of the next separator, or -1 if there is none
    while (true) {
      if (end >= length) {
        end = -1;
        break;
      }
      if (separator.matches(src.charAt(end))) {
        break;
      }
      end++;
    }
    // With no separator left, this piece runs to the end of the input and the next search ends
    // iteration.
    if (end == -1) {
      end = src.length();
      offset = -1;
    } else {
      offset = end + 1;
    }
    if (offset == start) {
      step: {
        offset += 1;
        if (offset > src.length()) {
          offset = -1;
        }
      }
      continue loop;
    } else {
      // Trims matching characters from the front and then the back of the piece, with start never
      // passing end; a matcher that matches nothing leaves the piece unchanged.
      while (start < end && trimmer.matches(src.charAt(start))) {
        start++;
      }
      while (end > start && trimmer.matches(src.charAt(end - 1))) {
        end--;
      }
    }
    // On the last allowed piece, the rest of the input from start becomes one piece; e.g. limit 2
    // on "a,b,c" yields "a" and then "b,c".
    if (limit == 1) {
      end = src.length();
      offset = -1;
      while (end > start && trimmer.matches(src.charAt(end - 1))) {
        end--;
      }
    } else {
      limit--;
    }
    // Empty pieces are kept, e.g. "a,,b" yields "a", "", "b", and "a," yields "a", "".
    nextItem = src.subSequence(start, end).toString();
    break;
  }
  if (state == 3) {
    return false;
  } else {
    state = 1;
    return true;
  }
}

  @Override public String next() {
    if (!hasNext()) {
      throw new NoSuchElementException();
    }
    // Resets state to not-computed so the next hasNext searches again, and clears nextItem so the
    // consumed string is no longer held.
    state = 2;
    String result = nextItem;
    nextItem = null;
    return result;
  }

  @Override public void remove() {
    throw new UnsupportedOperationException();
  }
}
