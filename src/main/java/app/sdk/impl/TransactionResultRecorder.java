package app.sdk.impl;

import app.sdk.result.TransactionResult;
import g.b.r.c_2;

/**
 * Passes the handshake result through unchanged and marks the client ready on the way.
 */
public final class TransactionResultRecorder implements c_2 {
    public final SoftPosClient client;

    public TransactionResultRecorder(SoftPosClient client) {
        this.client = client;
    }

    @Override
    public final Object apply(Object result) {
        return this.client.acceptResult((TransactionResult) result);
    }
}
