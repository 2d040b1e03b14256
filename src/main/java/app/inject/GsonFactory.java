/*
 * Provides a null-checked Gson from AppModule. The factory has no state, so create() returns one
 * lazily created instance via the holder class, while each get() still builds a fresh Gson.
 */
package app.inject;

import com.google.gson.Gson;

@SuppressWarnings({
	"cast",
	"deprecation",
	"nullness:initialization.fields.uninitialized",
	"nullness:allcheckers"
})
public final class GsonFactory implements dagger.internal.Factory<Gson> {
  public static GsonFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static Gson provideGson() {
    Gson gson = AppModule.provideGson();
    dagger.internal.Preconditions.checkNotNull(gson, "Cannot return null from a non-@Nullable @Provides method");
    return gson;
  }

  @Override
  public Gson get() {
    return provideGson();
  }

  private static final class InstanceHolder {
    private static final GsonFactory INSTANCE = new GsonFactory();
  }
}
