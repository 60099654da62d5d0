/*
 * Lookup table from StorageKind ordinals to case numbers, API 1 and BLOB 2; a constant that cannot
 * be resolved leaves its slot at 0.
 */
package remoteconfig;

public abstract class StorageKindSwitchMap {
    public static final int[] $SwitchMap$remoteconfig$StorageKind;

    static {
        int[] mapping = new int[StorageKind.values().length];

        try {
            mapping[StorageKind.API.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }

        try {
            mapping[StorageKind.BLOB.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }

        $SwitchMap$remoteconfig$StorageKind = mapping;
    }
}
