// Stand-in: ML Kit's frame data; a bitmap or a byte buffer.
package c.d.a.c.m;

import android.graphics.Bitmap;

import java.nio.ByteBuffer;

public class b_2 {

    private final Bitmap bitmap;
    private final ByteBuffer buffer;

    public b_2(Bitmap bitmap, ByteBuffer buffer) {
        this.bitmap = bitmap;
        this.buffer = buffer;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public ByteBuffer getByteBuffer() {
        return buffer;
    }
}
