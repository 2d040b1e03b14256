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
public final class EntityCodecFactory implements e.a.b_2<JwsCodec> {
  private final h.a.a_2<Gson> gsonProvider;

  private final h.a.a_2<KeyStoreManager> storageProvider;

  public EntityCodecFactory(h.a.a_2<Gson> gsonProvider, h.a.a_2<KeyStoreManager> storageProvider) {
    this.gsonProvider = gsonProvider;
    this.storageProvider = storageProvider;
  }

  public static EntityCodecFactory create(
      h.a.a_2<Gson> gsonProvider, h.a.a_2<KeyStoreManager> storageProvider) {
    return new EntityCodecFactory(gsonProvider, storageProvider);
  }

  public static JwsCodec provideEntityCodec(Gson gson, KeyStoreManager storage) {
    JwsCodec codec = AppModule.providePayloadCodec(gson, storage);
    e.a.d_2.c(codec, "Cannot return null from a non-@Nullable @Provides method");
    return codec;
  }

  @Override
  public JwsCodec get() {
    return provideEntityCodec(gsonProvider.get(), storageProvider.get());
  }
}
