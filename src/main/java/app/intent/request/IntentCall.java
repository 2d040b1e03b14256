/*
 * Runs one signed request and response exchange with an external component as an RxJava Single.
 * requestWith records the payload type; on subscription, the payload object is encrypted with the
 * JWE codec unless the request is a handshake, and the envelope is signed with the JWS codec. The
 * signed text then goes through the requester, and the reply is verified and parsed. The payload
 * type is a mutable field read while sending and parsing, so a second requestWith on the same
 * instance changes the type that an earlier, not yet finished Single signs and checks.
 */
package app.intent.request;

import app.connect.ExternalRequester;
import app.crypto.JweCodec;
import app.crypto.JwsCodec;

import com.google.gson.Gson;
import com.obmeto.softpos.shared.client.exception.LibraryNotReadyException;
import com.obmeto.softpos.shared.client.exception.base.TophExceptionCode;
import com.obmeto.toph.shared.internal.api.entity.IntentEntities;

import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleSource;

public class IntentCall<TReq, TRes> {
    private final ExternalRequester requester;
    private final Gson gson;
    private final JwsCodec jwsCodec;
    private final JweCodec jweCodec;
    private IntentEntities.PayloadType payloadType;

    public IntentCall(ExternalRequester requester, Gson gson, JwsCodec jwsCodec, JweCodec jweCodec) {
        this.requester = requester;
        this.gson = gson;
        this.jwsCodec = jwsCodec;
        this.jweCodec = jweCodec;
    }

    /**
     * Runs inside Single.create, so an exception from encryption or signing reaches the subscriber
     * as an error.
     */
    private void sendPayload(Object payloadObj, SingleEmitter<String> emitter) throws Exception {
        IntentEntities.IntentPayload request = new IntentEntities.IntentPayload();
        request.type = payloadType;
        if (request.type == IntentEntities.PayloadType.HANDSHAKE) {
            // The handshake carries no encrypted payload
            request.isInitialized = false;
            emitter.onSuccess(jwsCodec.sign(gson.toJson(request), true));
        } else {
            request.isInitialized = true;
            request.payload = jweCodec.encrypt(gson.toJson(payloadObj));
            emitter.onSuccess(jwsCodec.sign(gson.toJson(request), false));
        }
    }

    private SingleSource<String> sendRequest(String signedRequest) {
        return Single.fromObservable(requester.request(signedRequest));
    }

    /**
     * An empty reply yields Single.never, which emits neither success nor error, so the chain
     * stays pending.
     */
    private SingleSource parseResponse(Class responseClass, String response) {
        if (response.isEmpty()) {
            return Single.never();
        }
        JwsCodec.JwsResult jwsResult = jwsCodec.verify(response);
        IntentEntities.IntentPayload res = gson.fromJson(jwsResult.payload, IntentEntities.IntentPayload.class);
        SingleSource payloadResult;
        // A reply of the expected type passes only if its JWS header is not "none" or it is an
        // EXCEPTION. For example, a CREATE_TRANSACTION reply whose header isNone() fails with
        // EXC_NOT_READY_BAD_INTENT_PAYLOAD.
        if (res.type == payloadType) {
            if (!jwsResult.header.isNone() || res.type == IntentEntities.PayloadType.EXCEPTION) {
                // Encrypted payloads are decrypted before being parsed
                Object resPayload = (res.payload == null) ?
                        new Object() : gson.fromJson(res.isInitialized ? jweCodec.decrypt(res.payload) : res.payload, responseClass);
                payloadResult = Single.just(resPayload);
            } else {
                payloadResult = Single.error(new LibraryNotReadyException(TophExceptionCode.EXC_NOT_READY_BAD_INTENT_PAYLOAD));
            }
        } else if (res.type == IntentEntities.PayloadType.EXCEPTION) {
            IntentEntities.Response.ExceptionResponse resPayload = gson.fromJson((res.isInitialized ? jweCodec.decrypt(res.payload) : res.payload), IntentEntities.Response.ExceptionResponse.class);
            payloadResult = Single.error(resPayload.toLibraryException());
        } else {
            payloadResult = Single.error(new LibraryNotReadyException(TophExceptionCode.EXC_NOT_READY_BAD_INTENT_PAYLOAD));
        }
        return payloadResult;
    }

    /**
     * For requests without a body, an empty Object is passed. The cast to TReq is unchecked
     * because of erasure, and for HANDSHAKE the object is never serialized.
     */
    public Single<TRes> request(IntentEntities.PayloadType payloadType, Class<TRes> responseClass) {
        return requestWith(
                (TReq)new Object(),
                payloadType,
                responseClass
        );
    }

    public Single<TRes> requestWith(TReq payload, IntentEntities.PayloadType payloadType, Class<TRes> responseClass) {
        this.payloadType = payloadType;
        // The three steps run only on subscription and in order: build and sign, send, then verify
        // and parse.
        return Single.<String>create(emitter -> sendPayload(payload, emitter))
                .flatMap(this::sendRequest)
                .flatMap(response -> parseResponse(responseClass, response));
    }
}
