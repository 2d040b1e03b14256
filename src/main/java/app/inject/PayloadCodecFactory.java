/*
 * Builds a new JweCodec on every get(), using the Gson and key store manager fetched from their
 * providers at that moment. The factory caches nothing; AppComponent wraps it in DoubleCheck so
 * one encryption codec is shared.
 */
package app.inject;

import app.crypto.JweCodec;
import app.crypto.KeyStoreManager;

import com.google.gson.Gson;

@SuppressWarnings({
	"cast",
	"deprecation",
	"nullness:initialization.fields.uninitialized",
	"nullness:allcheckers"
})
public final class PayloadCodecFactory implements dagger.internal.Factory<JweCodec> {
  private final javax.inject.Provider<Gson> gsonProvider;

  private final javax.inject.Provider<KeyStoreManager> storageProvider;

  public PayloadCodecFactory(javax.inject.Provider<Gson> gsonProvider, javax.inject.Provider<KeyStoreManager> storageProvider) {
    this.gsonProvider = gsonProvider;
    this.storageProvider = storageProvider;
  }

  public static PayloadCodecFactory create(
      javax.inject.Provider<Gson> gsonProvider, javax.inject.Provider<KeyStoreManager> storageProvider) {
    return new PayloadCodecFactory(gsonProvider, storageProvider);
  }

  // Usable without providers when the values are already at hand. Throws NullPointerException if
  // AppModule returns null.
  public static JweCodec providePayloadCodec(Gson gson, KeyStoreManager storage) {
    JweCodec codec = AppModule.providePayloadCodec(gson, storage);
    dagger.internal.Preconditions.checkNotNull(codec, "Cannot return null from a non-@Nullable @Provides method");
    return codec;
  }

  @Override
  public JweCodec get() {
    return providePayloadCodec(gsonProvider.get(), storageProvider.get());
  }
}
