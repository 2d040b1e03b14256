/*
 * Loads time-zone rules from a named app asset and registers them with the ThreeTen backport when
 * that library asks this initializer for providers. The asset is opened, parsed into a
 * TzdbZoneRulesProvider, and closed, and only then is the provider registered.
 */
package app.assets;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;

import org.threeten.bp.zone.TzdbZoneRulesProvider;
import org.threeten.bp.zone.ZoneRulesInitializer;
import org.threeten.bp.zone.ZoneRulesProvider;

public final class AssetLoadTask extends ZoneRulesInitializer {
    private final Context context;
    private final String assetName;

    public AssetLoadTask(Context context, String assetName) {
        this.context = context;
        this.assetName = assetName;
    }

    @Override
    protected void initializeProviders() {
        InputStream stream = null;
        TzdbZoneRulesProvider provider;
        try {
            stream = context.getAssets().open(assetName);
            provider = new TzdbZoneRulesProvider(stream);
        } catch (IOException e) {
            // If the asset is missing or unreadable, time-zone setup fails with an unchecked
            // exception instead of going on without rules.
            throw new IllegalStateException(assetName + " missing from assets", e);
        } finally {
            if (stream != null) try {
                // A failure while closing is ignored, so it cannot replace the outcome of loading.
                stream.close();
            } catch (IOException e) {}
        }
        // The stream is already closed at this point, so this relies on the provider having read
        // its data while it was being constructed.
        ZoneRulesProvider.registerProvider(provider);
    }
}
