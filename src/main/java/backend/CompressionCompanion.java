/*
 * Class with no members; its single instance is exposed as Compression.Companion.
 */
package backend;

public final class CompressionCompanion {}
