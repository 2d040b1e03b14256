/*
 * Offers the transaction and handshake operations on top of IntentCall. Each operation creates a
 * new IntentCall from the shared requester, Gson and codecs, so the payload type stored by one
 * call cannot leak into the other. Replies are mapped from response entities into app-level result
 * objects.
 */
package app.intent.request;

import app.connect.ExternalRequester;
import app.crypto.JweCodec;
import app.crypto.JwsCodec;
import app.sdk.outcome.TransactionOutcome;
import app.sdk.result.TransactionResult;
import app.transaction.request.TransactionRequest;
import app.transaction.terminal.TerminalTransaction;

import com.google.gson.Gson;
import com.obmeto.softpos.shared.client.entites.IntentEntities;

import io.reactivex.Single;

public class IntentClient {

    private final ExternalRequester requester;
    private final Gson gson;
    private final JwsCodec jwsCodec;
    private final JweCodec jweCodec;

    public IntentClient(ExternalRequester requester, Gson gson, JwsCodec jwsCodec, JweCodec jweCodec) {
        this.requester = requester;
        this.gson = gson;
        this.jwsCodec = jwsCodec;
        this.jweCodec = jweCodec;
    }

    public Single<TransactionOutcome> createTransaction(IntentEntities.Request.TransactionRequest req) {
        // Sends the request encrypted as CREATE_TRANSACTION. The reply's transaction, id and
        // internal state become a TransactionRequest, returned as the TransactionOutcome.
        IntentCall<IntentEntities.Request.TransactionRequest, com.obmeto.toph.shared.internal.api.entity.IntentEntities.Response.TransactionResponse> call = new IntentCall<>(requester, gson, jwsCodec, jweCodec);
        return call.requestWith(req, com.obmeto.toph.shared.internal.api.entity.IntentEntities.PayloadType.CREATE_TRANSACTION,
                        com.obmeto.toph.shared.internal.api.entity.IntentEntities.Response.TransactionResponse.class)
                .map(res -> new TransactionRequest(res.resultTransaction, res.transactionId, res.internalState));
    }

    public Single<TransactionResult> handshake() {
        // The handshake sends no body. The reply's terminal details become a TerminalTransaction,
        // returned as the TransactionResult.
        IntentCall<Void, com.obmeto.toph.shared.internal.api.entity.IntentEntities.Response.HandshakeResponse> call = new IntentCall<>(requester, gson, jwsCodec, jweCodec);
        return call.request(com.obmeto.toph.shared.internal.api.entity.IntentEntities.PayloadType.HANDSHAKE,
                        com.obmeto.toph.shared.internal.api.entity.IntentEntities.Response.HandshakeResponse.class)
                .map(res -> new TerminalTransaction(res.terminalDetails));
    }
}
