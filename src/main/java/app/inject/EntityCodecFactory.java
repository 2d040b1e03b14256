/*
 * Builds a new JwsCodec on every get(), using the Gson and key store manager fetched from their
 * providers at that moment. The factory caches nothing; AppComponent wraps it in DoubleCheck so
 * one codec is shared.
 */
package app.inject;

import app.crypto.JwsCodec;
import app.crypto.KeyStoreManager;

import com.google.gson.Gson;

@SuppressWarnings({
	"cast",
	"deprecation",
	"nullness:initialization.fields.uninitialized",
	"nullness:allcheckers"
})
public final class EntityCodecFactory implements dagger.internal.Factory<JwsCodec> {
  private final javax.inject.Provider<Gson> gsonProvider;

  private final javax.inject.Provider<KeyStoreManager> storageProvider;

  public EntityCodecFactory(javax.inject.Provider<Gson> gsonProvider, javax.inject.Provider<KeyStoreManager> storageProvider) {
    this.gsonProvider = gsonProvider;
    this.storageProvider = storageProvider;
  }

  public static EntityCodecFactory create(
      javax.inject.Provider<Gson> gsonProvider, javax.inject.Provider<KeyStoreManager> storageProvider) {
    return new EntityCodecFactory(gsonProvider, storageProvider);
  }

  // Usable without providers when the values are already at hand. Throws NullPointerException if
  // AppModule returns null.
  public static JwsCodec provideEntityCodec(Gson gson, KeyStoreManager storage) {
    JwsCodec codec = AppModule.provideEntityCodec(gson, storage);
    dagger.internal.Preconditions.checkNotNull(codec, "Cannot return null from a non-@Nullable @Provides method");
    return codec;
  }

  @Override
  public JwsCodec get() {
    return provideEntityCodec(gsonProvider.get(), storageProvider.get());
  }
}
