// Stand-in: Play services' Preconditions; checkNotNull(..) throws NullPointerException on null.
package com.google.android.gms.common.internal;

public final class Preconditions {

    private Preconditions() {
    }

    public static <T> T checkNotNull(T reference) {
        return java.util.Objects.requireNonNull(reference, "null reference");
    }

    public static <T> T checkNotNull(T reference, Object message) {
        return java.util.Objects.requireNonNull(reference, String.valueOf(message));
    }
}
