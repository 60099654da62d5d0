/*
 * Three constants naming fetch outcomes: success, unhealthy source, unavailable blob.
 */
package remoteconfig;

public enum FetchResult {
    SUCCESS,
    SOURCE_UNHEALTHY,
    BLOB_UNAVAILABLE
}
