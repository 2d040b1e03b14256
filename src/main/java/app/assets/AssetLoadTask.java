package app.assets;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;

import n.d.a.y.c_2;
import n.d.a.y.h_2;
import n.d.a.y.i_2;

final class AssetLoadTask extends h_2 {
    private final Context context;
    private final String assetName;

    AssetLoadTask(Context context, String assetName) {
        this.context = context;
        this.assetName = assetName;
    }

    @Override
    protected void b() {
        // Opening failures become IllegalStateException with the asset name and the IOException as
        // cause. The stream is always closed here, even when opening fails.
        InputStream stream = null;
        c_2 input;
        try {
            stream = context.getAssets().open(assetName);
            input = new c_2(stream);
        } catch (IOException e) {
            throw new IllegalStateException(assetName + " missing from assets", e);
        } finally {
            if (stream != null) try {
                stream.close();
            } catch (IOException e) {}
        }
        i_2.f(input);
    }
}
