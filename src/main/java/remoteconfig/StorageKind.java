/*
 * Two storage kind constants, API and BLOB, in that ordinal order.
 */
package remoteconfig;

public enum StorageKind {
    API,
    BLOB
}
