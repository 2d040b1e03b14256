package app.sdk.impl;

import app.crypto.KeyStoreManager;
import app.intent.request.IntentClient;
import app.sdk.ActivityResultListener;
import e.a.b_2;
import h.a.a_2;

/**
 * Builds a new SoftPosClient on every get() call. Each dependency is fetched from its provider at
 * that moment.
 */
public final class SoftPosClientFactory implements b_2<SoftPosClient> {
    private final a_2<KeyStoreManager> repositoryProvider;
    private final a_2<IntentClient> processorProvider;
    private final a_2<ActivityResultListener> listenerProvider;

    public SoftPosClientFactory(a_2<KeyStoreManager> repositoryProvider, a_2<IntentClient> processorProvider, a_2<ActivityResultListener> listenerProvider) {
        this.repositoryProvider = repositoryProvider;
        this.processorProvider = processorProvider;
        this.listenerProvider = listenerProvider;
    }

    public static SoftPosClientFactory create(a_2<KeyStoreManager> repositoryProvider, a_2<IntentClient> processorProvider, a_2<ActivityResultListener> listenerProvider) {
        return new SoftPosClientFactory(repositoryProvider, processorProvider, listenerProvider);
    }

    /**
     * Returns a client with no dependencies set. getPaymentSystems would reach null fields until
     * they are injected.
     */
    public static SoftPosClient newInstance() {
        return new SoftPosClient();
    }

    @Override
    public SoftPosClient get() {
        SoftPosClient instance = newInstance();
        // All three fields are set before the client is returned, so their order does not matter.
        SoftPosClientInjector.setRepository(instance, this.repositoryProvider.get());
        SoftPosClientInjector.setTransactionProcessor(instance, this.processorProvider.get());
        SoftPosClientInjector.setResultListener(instance, this.listenerProvider.get());
        return instance;
    }
}
