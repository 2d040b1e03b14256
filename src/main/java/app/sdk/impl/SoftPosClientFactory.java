/*
 * Builds SoftPosClient objects for the dependency framework. get() creates a bare client and fills
 * its three fields from the providers through SoftPosClientInjector. Each get() call asks every
 * provider once and returns a new client, so clients are shared only if the caller caches them.
 */
package app.sdk.impl;

import app.crypto.KeyStoreManager;
import app.intent.request.IntentClient;
import app.sdk.ActivityResultListener;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class SoftPosClientFactory implements Factory<SoftPosClient> {
    private final Provider<KeyStoreManager> repositoryProvider;
    private final Provider<IntentClient> processorProvider;
    private final Provider<ActivityResultListener> listenerProvider;

    public SoftPosClientFactory(Provider<KeyStoreManager> repositoryProvider, Provider<IntentClient> processorProvider, Provider<ActivityResultListener> listenerProvider) {
        this.repositoryProvider = repositoryProvider;
        this.processorProvider = processorProvider;
        this.listenerProvider = listenerProvider;
    }

    public static SoftPosClientFactory create(Provider<KeyStoreManager> repositoryProvider, Provider<IntentClient> processorProvider, Provider<ActivityResultListener> listenerProvider) {
        return new SoftPosClientFactory(repositoryProvider, processorProvider, listenerProvider);
    }

    /**
     * The client made here has null collaborators until the injector's setters fill them.
     */
    public static SoftPosClient newInstance() {
        return new SoftPosClient();
    }

    @Override
    public SoftPosClient get() {
        SoftPosClient instance = newInstance();
        SoftPosClientInjector.setRepository(instance, this.repositoryProvider.get());
        SoftPosClientInjector.setTransactionProcessor(instance, this.processorProvider.get());
        SoftPosClientInjector.setResultListener(instance, this.listenerProvider.get());
        return instance;
    }
}
