/*
 * Holds the static recipes for the graph's objects, which the generated factories call and
 * null-check. The context comes from the application, and the key store manager is built from that
 * context. Both codecs share one Gson and the key store manager, and the intent client combines
 * the requester, Gson and the two codecs.
 */
package app.inject;

import android.app.Application;
import android.content.Context;

import app.connect.ExternalRequester;
import app.crypto.JweCodec;
import app.crypto.JwsCodec;
import app.crypto.KeyStoreManager;
import app.intent.request.IntentClient;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.obmeto.toph.client.internal.utils.serializer.JodaTimeSerializerAdapter;

import org.joda.time.DateTime;

public abstract class AppModule {
    static Context provideContext(Application application) {
        return application.getApplicationContext();
    }

    static KeyStoreManager provideStorage(Context context) {
        return new KeyStoreManager(context);
    }

    static Gson provideGson() {
        // The date pattern applies to java.util.Date values; Joda DateTime values go through the
        // registered adapter instead.
        return new GsonBuilder()
                .setDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSSSSZZ")
                .registerTypeAdapter(DateTime.class, new JodaTimeSerializerAdapter())
                .create();
    }

    static IntentClient provideIntentClient(ExternalRequester requester, Gson gson, JwsCodec entityCodec, JweCodec payloadCodec) {
        return new IntentClient(requester, gson, entityCodec, payloadCodec);
    }

    static JweCodec providePayloadCodec(Gson gson, KeyStoreManager storage) {
        return new JweCodec(gson, storage);
    }

    static JwsCodec provideEntityCodec(Gson gson, KeyStoreManager storage) {
        return new JwsCodec(gson, storage);
    }
}
