// Stand-in for Play services' argument checks.
package com.google.android.gms.common.internal;

/**
 * Each check returns its argument or throws.
 */
public final class Preconditions {
    private Preconditions() {}

    public static String checkNotEmpty(String value) {
        if (value == null || value.isEmpty()) {
            throw new IllegalArgumentException("Given String is empty or null");
        }
        return value;
    }

    public static <T> T checkNotNull(T value) {
        if (value == null) {
            throw new NullPointerException("null reference");
        }
        return value;
    }
}
