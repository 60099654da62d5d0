/*
 * Holds a volatile value that may be replaced or cleared only with a version at least as high as
 * the current one.
 */
package remoteconfig;

public final class VersionedValueHolder<T> {
    public final Object lock = new Object();
    public int version = -1;
    public volatile T value;

    public final void clearValue(int newVersion) {
        synchronized (this.lock) {
            // Starting from -1, any non-negative version wins; with 5 stored, version 3 is ignored
            // and 5 applies.
            if (newVersion >= this.version) {
                this.version = newVersion;
                this.value = null;
            }
        }
    }

    public final void setValueIfNewer(int newVersion, T newValue) {
        synchronized (this.lock) {
            if (newVersion >= this.version) {
                this.version = newVersion;
                this.value = newValue;
            }
        }
    }
}
