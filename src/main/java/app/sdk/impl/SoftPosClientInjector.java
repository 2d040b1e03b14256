/*
 * Writes a SoftPosClient's collaborator fields from outside its constructor. The factory calls all
 * three setters on each new client; any field not set stays null.
 */
package app.sdk.impl;

import app.crypto.KeyStoreManager;
import app.intent.request.IntentClient;
import app.sdk.ActivityResultListener;

public final class SoftPosClientInjector {
    public static void setResultListener(SoftPosClient instance, ActivityResultListener listener) {
        instance.resultListener = listener;
    }

    public static void setRepository(SoftPosClient client, KeyStoreManager manager) {
        client.repository = manager;
    }

    public static void setTransactionProcessor(SoftPosClient client, IntentClient processor) {
        client.transactionProcessor = processor;
    }
}
