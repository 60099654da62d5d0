package backend;

/**
 * Compression types, each with a numeric id.
 */
public enum Compression {
  NONE(0),
  GZIP(1),
  BROTLI(2),
  ZSTD(3);

  public static final CompressionCompanion Companion = new CompressionCompanion();

  private final int id;

  /**
   * Ids are explicit, so reordering the constants leaves getId values unchanged.
   */
  Compression(int id) {
    this.id = id;
  }

  public final int getId() {
    return id;
  }
}
