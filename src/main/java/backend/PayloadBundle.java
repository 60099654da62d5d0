package backend;

import java.util.List;

/**
 * Serialized bytes together with their list of entries.
 */
public final class PayloadBundle {
  public final List entries;

  public final byte[] data;

  /**
   * Stores both references as given; neither the list nor the array is copied.
   */
  public PayloadBundle(List entries, byte[] data) {
    this.data = data;
    this.entries = entries;
  }
}
