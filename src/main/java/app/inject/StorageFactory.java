package app.inject;

import android.content.Context;

import app.crypto.KeyStoreManager;

@SuppressWarnings({
	"cast",
	"deprecation",
	"nullness:initialization.fields.uninitialized",
	"nullness:allcheckers"
})
public final class StorageFactory implements e.a.b_2<KeyStoreManager> {
  private final h.a.a_2<Context> contextProvider;

  public StorageFactory(h.a.a_2<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  public static StorageFactory create(h.a.a_2<Context> contextProvider) {
    return new StorageFactory(contextProvider);
  }

  public static KeyStoreManager provideStorage(Context context) {
    KeyStoreManager storage = AppModule.provideStorage(context);
    e.a.d_2.c(storage, "Cannot return null from a non-@Nullable @Provides method");
    return storage;
  }

  @Override
  public KeyStoreManager get() {
    return provideStorage(contextProvider.get());
  }
}
