/*
 * Robolectric tests for the JWS and JWE codecs and for how IntentCall turns signed answers into
 * errors. setUp installs a keystore provider, gives Base64Codec the application context,
 * initializes a KeyStoreManager and sets its own certificate's key as the public key, so tokens
 * signed here also verify here. The call helper fakes an ExternalRequester that replies with one
 * signed payload, so an IntentCall request sees that answer without any other app.
 */
package app.crypto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import org.robolectric.RuntimeEnvironment;

import app.connect.ExternalRequester;
import app.core.util.Base64Codec;
import app.inject.GsonFactory;
import app.intent.request.IntentCall;

import com.google.gson.Gson;
import com.obmeto.softpos.shared.client.exception.LibraryNotReadyException;
import com.obmeto.softpos.shared.client.exception.LibrarySecurityException;
import com.obmeto.softpos.shared.client.exception.base.TophExceptionCode;
import com.obmeto.toph.shared.internal.api.entity.IntentEntities;

import io.reactivex.Observable;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.keystore.AndroidKeyStoreProvider;

@RunWith(RobolectricTestRunner.class)
public class CodecTest {
    private final Gson gson = GsonFactory.provideGson();
    private KeyStoreManager keys;
    private JwsCodec jws;

    @Before
    public void setUp() throws Exception {
        // Installed before the KeyStoreManager below is created and initialized.
        AndroidKeyStoreProvider.install();
        Context context = RuntimeEnvironment.getApplication();
        Base64Codec.setContextProvider(() -> context);
        keys = new KeyStoreManager(context);
        keys.initialize().blockingAwait();
        // Uses the key from the store's own certificate so signing and verifying use a matching
        // pair.
        keys.setPublicKey(keys.getCertificate().getPublicKey());
        jws = new JwsCodec(gson, keys);
    }

    @Test
    public void roundTripsAndRefusesTamperedTokens() throws Exception {
        String signed = jws.sign("{\"a\":1}", true);
        assertEquals("{\"a\":1}", jws.verify(signed).payload);
        // A compact JWS is three dot-separated parts; the dot is escaped because split takes a
        // regex.
        String[] parts = signed.split("\\.");
        // Keeps the header and signature but swaps the payload, so the signature no longer matches
        // and verify must throw.
        String forged = parts[0] + "." + Base64Codec.encodeString("{\"a\":2}") + "." + parts[2];
        assertThrows(Exception.class, () -> jws.verify(forged));

        JweCodec jwe = new JweCodec(gson, keys);
        String encrypted = jwe.encrypt("secret text");
        assertEquals("secret text", jwe.decrypt(encrypted));
        String[] jweParts = encrypted.split("\\.");
        // Replaces the fourth segment, the ciphertext in compact JWE, with zero bytes of the same
        // decoded length, so only its content changes and decrypt must fail.
        jweParts[3] = Base64Codec.encode(new byte[Base64Codec.decode(jweParts[3]).length]);
        assertThrows(Exception.class, () -> jwe.decrypt(String.join(".", jweParts)));
    }

    @Test
    public void turnsExceptionAndWrongTypeAnswersIntoErrors() throws Exception {
        IntentEntities.IntentPayload exception = new IntentEntities.IntentPayload();
        exception.type = IntentEntities.PayloadType.EXCEPTION;
        // The exceptionType selects the exception class and the code selects the code; the
        // asserted message comes from that code, not from the JSON.
        exception.payload = "{\"exceptionType\":\"SECURITY\",\"code\":\"EXC_SECURITY_DEVICE_BLOCKED\"}";
        call(exception).test().assertError(e -> e instanceof LibrarySecurityException
                && ((LibrarySecurityException) e).code == TophExceptionCode.EXC_SECURITY_DEVICE_BLOCKED
                && e.getMessage().equals("Устройство заблокировано"));

        IntentEntities.IntentPayload wrongType = new IntentEntities.IntentPayload();
        // A CUT_OFF answer to a HANDSHAKE request is rejected with a bad-payload code.
        wrongType.type = IntentEntities.PayloadType.CUT_OFF;
        call(wrongType).test().assertError(e -> e instanceof LibraryNotReadyException
                && ((LibraryNotReadyException) e).code == TophExceptionCode.EXC_NOT_READY_BAD_INTENT_PAYLOAD);
    }

    /** A handshake whose requester answers with the given payload, signed. */
    private io.reactivex.Single<IntentEntities.Response.HandshakeResponse> call(
            IntentEntities.IntentPayload answer) throws Exception {
        // Signed by jws, the same codec that the IntentCall below is given.
        String signed = jws.sign(gson.toJson(answer), true);
        ExternalRequester requester = new ExternalRequester() {
            @Override
            public Observable<String> request(String credentialDetails) {
                return Observable.just(signed);
            }

            @Override
            public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
            }
        };
        return new IntentCall<Void, IntentEntities.Response.HandshakeResponse>(requester, gson, jws,
                new JweCodec(gson, keys)).request(IntentEntities.PayloadType.HANDSHAKE,
                IntentEntities.Response.HandshakeResponse.class);
    }
}
