// Stand-in: ML Kit's frame info; the frame's width (b), height (c) and rotation step (f).
package com.google.mlkit.vision.common.internal;

import android.graphics.Matrix;

public class f_2 {

    public final int b;
    public final int c;
    public final int f;

    public f_2(int width, int height, int rotationStep) {
        this.b = width;
        this.c = height;
        this.f = rotationStep;
    }

    /**
     * No transform: the corners stay in the frame's own coordinates.
     */
    public Matrix o() {
        return null;
    }
}
