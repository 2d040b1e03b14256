// Stand-in for the Soft POS app that the payment SDK calls by intent (action
// com.obmeto.softpos.EXTERNAL_ACTION): it answers the handshake and transactions as the app does,
// with a key pair of its own in the device key store, under the package name below.
package standin.softpos;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Bundle;

import app.crypto.JweCodec;
import app.crypto.JwsCodec;
import app.crypto.KeyStoreManager;
import app.inject.GsonFactory;
import app.sdk.model.TransactionStatus;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.obmeto.toph.shared.internal.api.entity.DataEntities;
import com.obmeto.toph.shared.internal.api.entity.IntentEntities;

import org.joda.time.DateTime;

import java.security.SecureRandom;

/**
 * Answers each intent as soon as it is created and then finishes. The request is verified with its
 * own key store. A HANDSHAKE sets the handshake flag and gets fixed terminal details back. A
 * CREATE_TRANSACTION that comes after a handshake is decrypted, and the transaction result goes
 * back encrypted. Every answer is signed, and any failure becomes a signed SECURITY exception
 * payload. All state is static, so it lasts across launches until reset is called.
 */
public class SoftPosAppActivity extends Activity {
    public static final String ACTION = "com.obmeto.softpos.EXTERNAL_ACTION";
    public static final String PACKAGE_NAME = "softpos.standin";

    private static final Gson GSON = GsonFactory.provideGson();
    private static final SecureRandom RANDOM = new SecureRandom();
    /**
     * The key store is made once, under PACKAGE_NAME rather than the host's package. reset clears
     * only the stored peer public key, not this key pair.
     */
    private static KeyStoreManager keys;
    private static boolean handshakeDone;
    private static boolean declineTransactions;

    /** Declines every transaction from now on (response code 05), until reset. */
    public static void declineTransactions() {
        declineTransactions = true;
    }

    /** Forgets the handshake and approves again, as a freshly started app. */
    public static void reset() {
        handshakeDone = false;
        declineTransactions = false;
        if (keys != null) {
            keys.setPublicKey(null);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The request comes under the intent's only extra, and so does the answer.
        Bundle extras = getIntent().getExtras();
        String key = extras.keySet().iterator().next();
        setResult(RESULT_OK, new Intent().putExtra(key, answer(extras.getString(key))));
        finish();
    }

    private String answer(String request) {
        KeyStoreManager keys = keys(getApplicationContext());
        JwsCodec jws = new JwsCodec(GSON, keys);
        JweCodec jwe = new JweCodec(GSON, keys);
        IntentEntities.IntentPayload payload;
        try {
            // A handshake carries the client's certificate, which verify takes as its key.
            payload = GSON.fromJson(jws.verify(request).payload, IntentEntities.IntentPayload.class);
        } catch (Exception e) {
            return exception(jws, handshakeDone ? "EXC_SECURITY_INVALID_SIGNATURE"
                    : "EXC_SECURITY_LIBRARY_NOT_READY");
        }
        IntentEntities.IntentPayload response = new IntentEntities.IntentPayload();
        response.type = payload.type;
        try {
            if (payload.type == IntentEntities.PayloadType.HANDSHAKE) {
                handshakeDone = true;
                IntentEntities.Response.HandshakeResponse handshake =
                        new IntentEntities.Response.HandshakeResponse();
                handshake.terminalDetails = terminalDetails();
                response.payload = GSON.toJson(handshake);
                return jws.sign(GSON.toJson(response), true);
            }
            if (payload.type == IntentEntities.PayloadType.CREATE_TRANSACTION && handshakeDone) {
                com.obmeto.softpos.shared.client.entites.IntentEntities.Request.TransactionRequest
                        transaction = GSON.fromJson(jwe.decrypt(payload.payload),
                        com.obmeto.softpos.shared.client.entites.IntentEntities.Request.TransactionRequest.class);
                response.isInitialized = true;
                response.payload = jwe.encrypt(GSON.toJson(transactionResponse(transaction)));
                return jws.sign(GSON.toJson(response), false);
            }
            return exception(jws, "EXC_SECURITY_LIBRARY_NOT_READY");
        } catch (Exception e) {
            return exception(jws, "EXC_SECURITY_CRYPTOGRAPHY_ERROR");
        }
    }

    private static synchronized KeyStoreManager keys(Context context) {
        if (keys == null) {
            keys = new KeyStoreManager(new ContextWrapper(context) {
                @Override
                public String getPackageName() {
                    return PACKAGE_NAME;
                }
            });
            keys.initialize().blockingAwait();
        }
        return keys;
    }

    private static String exception(JwsCodec jws, String code) {
        JsonObject exception = new JsonObject();
        exception.addProperty("exceptionType", "SECURITY");
        exception.addProperty("code", code);
        IntentEntities.IntentPayload response = new IntentEntities.IntentPayload();
        response.type = IntentEntities.PayloadType.EXCEPTION;
        response.payload = exception.toString();
        try {
            return jws.sign(GSON.toJson(response), true);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static DataEntities.TerminalDetails terminalDetails() {
        DataEntities.TerminalDetails details = new DataEntities.TerminalDetails();
        details.terminalId = "00000001";
        details.reference = "standin-terminal";
        details.currency = 398;
        details.mcc = 5411;
        details.state = DataEntities.TerminalState.ACTIVE;
        return details;
    }

    private static IntentEntities.Response.TransactionResponse transactionResponse(
            com.obmeto.softpos.shared.client.entites.IntentEntities.Request.TransactionRequest request) {
        // The outcome rests only on the static flag, never on the card or the amount. The auth
        // code, reference number and the tail of the masked PAN are random digits, not card data.
        boolean approved = !declineTransactions;
        DataEntities.Transaction transaction = new DataEntities.Transaction();
        transaction.reference = request.transactionId;
        transaction.amount = request.amount.movePointRight(2).longValueExact();
        transaction.currency = request.currency;
        transaction.type = request.transactionType;
        transaction.timestamp = DateTime.now();
        transaction.maskedPan = "440043******" + digits(4);
        transaction.referenceNumber = digits(12);
        transaction.authCode = approved ? digits(6) : null;
        transaction.responseCode = approved ? "00" : "05";
        transaction.state = approved ? DataEntities.TransactionState.APPROVED_PAYMENT
                : DataEntities.TransactionState.DECLINED_PAYMENT;
        transaction.status = approved ? DataEntities.TransactionStatus.APPROVED
                : DataEntities.TransactionStatus.DECLINED;
        IntentEntities.Response.TransactionResponse response =
                new IntentEntities.Response.TransactionResponse();
        response.transactionId = request.transactionId;
        response.resultTransaction = transaction;
        response.internalState = approved ? TransactionStatus.TRANSACTION_APPROVED
                : TransactionStatus.TRANSACTION_DECLINED;
        return response;
    }

    private static String digits(int count) {
        StringBuilder digits = new StringBuilder();
        for (int i = 0; i < count; i++) {
            digits.append(RANDOM.nextInt(10));
        }
        return digits.toString();
    }
}
