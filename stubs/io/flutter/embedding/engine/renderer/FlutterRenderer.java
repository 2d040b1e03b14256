// Stand-in for the Flutter engine's renderer as its texture registry: each entry is a SurfaceTexture
// under a new id, and nothing is drawn.
package io.flutter.embedding.engine.renderer;

import android.graphics.SurfaceTexture;

import io.flutter.view.TextureRegistry;

public class FlutterRenderer implements TextureRegistry {
    private long nextId;

    @Override
    public SurfaceTextureEntry createSurfaceTexture() {
        long id = nextId++;
        SurfaceTexture texture = new SurfaceTexture((int) id);
        return new SurfaceTextureEntry() {
            @Override
            public SurfaceTexture surfaceTexture() {
                return texture;
            }

            @Override
            public long id() {
                return id;
            }

            @Override
            public void release() {
                texture.release();
            }
        };
    }
}
