// Stand-in: Play services' Objects; hashCode(..) of several values.
package com.google.android.gms.common.internal;

import java.util.Arrays;

public final class Objects {

    private Objects() {
    }

    public static int hashCode(Object... values) {
        return Arrays.hashCode(values);
    }
}
