// Stand-in: ML Kit's frame metadata; the frame's width, height and rotation step.
package com.google.mlkit.vision.common.internal;

import android.graphics.Matrix;

public class FrameMetadata {

    public final int width;
    public final int height;
    public final int rotation;

    public FrameMetadata(int width, int height, int rotation) {
        this.width = width;
        this.height = height;
        this.rotation = rotation;
    }

    /**
     * No transform: the corners stay in the frame's own coordinates.
     */
    public Matrix getMatrix() {
        return null;
    }
}
