// Stand-in: ML Kit's input image; an NV21 (or grey) frame or a bitmap, with its rotation.
package c.d.c.b.a;

import android.graphics.Bitmap;

import java.nio.ByteBuffer;

public class a_2 {

    private final Bitmap bitmap;
    private final ByteBuffer byteBuffer;
    private final int width;
    private final int height;
    private final int rotation;

    private a_2(Bitmap bitmap, ByteBuffer byteBuffer, int width, int height, int rotation) {
        this.bitmap = bitmap;
        this.byteBuffer = byteBuffer;
        this.width = width;
        this.height = height;
        this.rotation = rotation;
    }

    /**
     * An NV21 frame; only its first width * height bytes (the luminance) are read.
     */
    public static a_2 fromByteArray(byte[] bytes, int width, int height, int rotation) {
        return new a_2(null, ByteBuffer.wrap(bytes), width, height, rotation);
    }

    public static a_2 fromBitmap(Bitmap bitmap, int rotation) {
        return new a_2(bitmap, null, bitmap.getWidth(), bitmap.getHeight(), rotation);
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public ByteBuffer getByteBuffer() {
        return byteBuffer;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public int getRotation() {
        return rotation;
    }
}
