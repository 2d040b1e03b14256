/*
 * Creates an IntentClient from four dependencies, each taken from its own provider only when get()
 * runs. Because nothing is fetched in the constructor, creating this factory in
 * AppComponent.initBindings triggers no connector or key store work. The static
 * provideIntentClient does the same from ready values and throws NullPointerException if AppModule
 * returns null.
 */
package app.inject;

import app.connect.ExternalRequester;
import app.crypto.JweCodec;
import app.crypto.JwsCodec;
import app.intent.request.IntentClient;

import com.google.gson.Gson;

@SuppressWarnings({
	"cast",
	"deprecation",
	"nullness:initialization.fields.uninitialized",
	"nullness:allcheckers"
})
public final class IntentClientFactory implements dagger.internal.Factory<IntentClient> {
  private final javax.inject.Provider<ExternalRequester> requesterProvider;

  private final javax.inject.Provider<Gson> gsonProvider;

  private final javax.inject.Provider<JwsCodec> jwsCodecProvider;

  private final javax.inject.Provider<JweCodec> jweCodecProvider;

  public IntentClientFactory(
      javax.inject.Provider<ExternalRequester> requesterProvider,
      javax.inject.Provider<Gson> gsonProvider,
      javax.inject.Provider<JwsCodec> jwsCodecProvider,
      javax.inject.Provider<JweCodec> jweCodecProvider) {
    this.requesterProvider = requesterProvider;
    this.gsonProvider = gsonProvider;
    this.jwsCodecProvider = jwsCodecProvider;
    this.jweCodecProvider = jweCodecProvider;
  }

  public static IntentClientFactory create(
      javax.inject.Provider<ExternalRequester> requesterProvider,
      javax.inject.Provider<Gson> gsonProvider,
      javax.inject.Provider<JwsCodec> jwsCodecProvider,
      javax.inject.Provider<JweCodec> jweCodecProvider) {
    return new IntentClientFactory(requesterProvider, gsonProvider, jwsCodecProvider, jweCodecProvider);
  }

  public static IntentClient provideIntentClient(
      ExternalRequester requester, Gson gson, JwsCodec jwsCodec, JweCodec jweCodec) {
    IntentClient client = AppModule.provideIntentClient(requester, gson, jwsCodec, jweCodec);
    dagger.internal.Preconditions.checkNotNull(client, "Cannot return null from a non-@Nullable @Provides method");
    return client;
  }

  @Override
  public IntentClient get() {
    // Java evaluates these arguments left to right, so on a cold graph the requester is built
    // first, then Gson, then the signing codec and then the encryption codec.
    return provideIntentClient(
        requesterProvider.get(), gsonProvider.get(), jwsCodecProvider.get(), jweCodecProvider.get());
  }
}
