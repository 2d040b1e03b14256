/*
 * An RxJava mapping step that hands each handshake result to the client's acceptResult, which
 * marks the client ready and returns the result.
 */
package app.sdk.impl;

import app.sdk.result.TransactionResult;
import io.reactivex.functions.Function;

public final class TransactionResultRecorder implements Function {
    public final SoftPosClient client;

    public TransactionResultRecorder(SoftPosClient client) {
        this.client = client;
    }

    @Override
    public final Object apply(Object result) {
        // An input that is not a TransactionResult fails here with a ClassCastException.
        return this.client.acceptResult((TransactionResult) result);
    }
}
