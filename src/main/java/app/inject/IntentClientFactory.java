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
public final class IntentClientFactory implements e.a.b_2<IntentClient> {
  private final h.a.a_2<ExternalRequester> requesterProvider;

  private final h.a.a_2<Gson> gsonProvider;

  private final h.a.a_2<JwsCodec> jwsCodecProvider;

  private final h.a.a_2<JweCodec> jweCodecProvider;

  public IntentClientFactory(
      h.a.a_2<ExternalRequester> requesterProvider,
      h.a.a_2<Gson> gsonProvider,
      h.a.a_2<JwsCodec> jwsCodecProvider,
      h.a.a_2<JweCodec> jweCodecProvider) {
    this.requesterProvider = requesterProvider;
    this.gsonProvider = gsonProvider;
    this.jwsCodecProvider = jwsCodecProvider;
    this.jweCodecProvider = jweCodecProvider;
  }

  public static IntentClientFactory create(
      h.a.a_2<ExternalRequester> requesterProvider,
      h.a.a_2<Gson> gsonProvider,
      h.a.a_2<JwsCodec> jwsCodecProvider,
      h.a.a_2<JweCodec> jweCodecProvider) {
    return new IntentClientFactory(requesterProvider, gsonProvider, jwsCodecProvider, jweCodecProvider);
  }

  public static IntentClient provideIntentClient(
      ExternalRequester requester, Gson gson, JwsCodec jwsCodec, JweCodec jweCodec) {
    IntentClient client = AppModule.provideIntentClient(requester, gson, jwsCodec, jweCodec);
    e.a.d_2.c(client, "Cannot return null from a non-@Nullable @Provides method");
    return client;
  }

  @Override
  public IntentClient get() {
    return provideIntentClient(
        requesterProvider.get(), gsonProvider.get(), jwsCodecProvider.get(), jweCodecProvider.get());
  }
}
