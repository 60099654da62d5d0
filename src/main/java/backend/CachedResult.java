/*
 * Immutable value that pairs a health flag with the millisecond timestamp at which it was
 * recorded. Two results are equal only when both fields match, so the same flag recorded at
 * another time is a different result.
 */
package backend;

/** Cached health result with the time it was recorded. */
public final class CachedResult {
  public final long timestampMs;
  public final boolean isHealthy;

  public CachedResult(long timestampMs, boolean isHealthy) {
    this.timestampMs = timestampMs;
    this.isHealthy = isHealthy;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (!(o instanceof CachedResult)) {
      return false;
    }
    CachedResult other = (CachedResult) o;
    if (timestampMs != other.timestampMs) {
      return false;
    }
    return isHealthy == other.isHealthy;
  }

  @Override
  public int hashCode() {
    // Uses the usual multiply-by-31 mix of both fields, so results that are equal by equals also
    // hash alike.
    int result = Long.hashCode(timestampMs) * 31;
    return Boolean.hashCode(isHealthy) + result;
  }

  @Override
  public String toString() {
    return "CachedResult(timestampMs=" + timestampMs + ", isHealthy=" + isHealthy + ")";
  }
}
