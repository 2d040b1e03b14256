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
public final class PayloadCodecFactory implements e.a.b_2<JweCodec> {
  private final h.a.a_2<Gson> gsonProvider;

  private final h.a.a_2<KeyStoreManager> storageProvider;

  public PayloadCodecFactory(h.a.a_2<Gson> gsonProvider, h.a.a_2<KeyStoreManager> storageProvider) {
    this.gsonProvider = gsonProvider;
    this.storageProvider = storageProvider;
  }

  public static PayloadCodecFactory create(
      h.a.a_2<Gson> gsonProvider, h.a.a_2<KeyStoreManager> storageProvider) {
    return new PayloadCodecFactory(gsonProvider, storageProvider);
  }

  public static JweCodec providePayloadCodec(Gson gson, KeyStoreManager storage) {
    JweCodec codec = AppModule.provideEntityCodec(gson, storage);
    e.a.d_2.c(codec, "Cannot return null from a non-@Nullable @Provides method");
    return codec;
  }

  @Override
  public JweCodec get() {
    return providePayloadCodec(gsonProvider.get(), storageProvider.get());
  }
}
