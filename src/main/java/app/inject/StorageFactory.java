/*
 * Creates a KeyStoreManager from the Context its provider yields when get() runs. Each call builds
 * a new instance, and the DoubleCheck wrapper in AppComponent makes it shared. A null result from
 * AppModule raises NullPointerException.
 */
package app.inject;

import android.content.Context;

import app.crypto.KeyStoreManager;

@SuppressWarnings({
	"cast",
	"deprecation",
	"nullness:initialization.fields.uninitialized",
	"nullness:allcheckers"
})
public final class StorageFactory implements dagger.internal.Factory<KeyStoreManager> {
  private final javax.inject.Provider<Context> contextProvider;

  public StorageFactory(javax.inject.Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  public static StorageFactory create(javax.inject.Provider<Context> contextProvider) {
    return new StorageFactory(contextProvider);
  }

  public static KeyStoreManager provideStorage(Context context) {
    KeyStoreManager storage = AppModule.provideStorage(context);
    dagger.internal.Preconditions.checkNotNull(storage, "Cannot return null from a non-@Nullable @Provides method");
    return storage;
  }

  @Override
  public KeyStoreManager get() {
    return provideStorage(contextProvider.get());
  }
}
