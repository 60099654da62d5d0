package backend;

import java.util.Arrays;

/**
 * Wraps a byte array so that equals and hashCode compare its contents.
 */
public final class ByteArrayWrapper implements WrappedValue {
  public final byte[] bytes;

  public ByteArrayWrapper(byte[] bytes) {
    this.bytes = bytes;
  }

  /**
   * Contents decide equality; changing the wrapped array afterwards changes hashCode and breaks
   * hash-map lookups.
   */
  @Override
  public boolean equals(Object o) {
    return this == o || (o instanceof ByteArrayWrapper && Arrays.equals(bytes, ((ByteArrayWrapper) o).bytes));
  }

  @Override
  public int hashCode() {
    return Arrays.hashCode(bytes);
  }
}
