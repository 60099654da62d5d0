/*
 * Lookup table from FetchResult ordinals to case numbers: SUCCESS 1, BLOB_UNAVAILABLE 2,
 * SOURCE_UNHEALTHY 3. If a constant cannot be resolved at run time, its NoSuchFieldError is
 * swallowed and that slot stays 0.
 */
package remoteconfig;

public abstract class FetchResultSwitchMap {
    public static final int[] $SwitchMap$remoteconfig$FetchResult;

    static {
        int[] mapping = new int[FetchResult.values().length];

        try {
            mapping[FetchResult.SUCCESS.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }

        try {
            mapping[FetchResult.BLOB_UNAVAILABLE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }

        try {
            mapping[FetchResult.SOURCE_UNHEALTHY.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }

        $SwitchMap$remoteconfig$FetchResult = mapping;
    }
}
