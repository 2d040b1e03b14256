/*
 * Keeps one process-wide holder that builds the dependency component from a builder's application
 * and activity, then has that component inject into the holder. getOrCreate creates it on the
 * first call, while getInstance only reads it.
 */
package app.sdk.impl;

import java.lang.ref.WeakReference;

import app.inject.AppComponent;
import app.inject.AppComponentContract;
import app.sdk.SoftPosApi;
import app.sdk.SoftPosSdk;

public final class SdkHolder {
    private static SdkHolder instance;
    private final AppComponentContract component;
    public SoftPosApi api;

    private SdkHolder(SoftPosSdk.Builder builder) {
        AppComponentContract.Builder componentBuilder = AppComponent.builder();
        componentBuilder.application(builder.getApplication());
        // The activity is held through a weak reference, so the component does not keep it alive.
        componentBuilder.activity(new WeakReference<>(builder.getActivity()));
        this.component = componentBuilder.build();
        this.component.inject(this);
    }

    public static SdkHolder getInstance() {
        synchronized(SdkHolder.class) {
            if(instance == null) {
                // Calling getInstance before any getOrCreate call fails with a
                // NullPointerException.
                throw new NullPointerException();
            } else {
                return instance;
            }
        }
    }

    public static SdkHolder getOrCreate(SoftPosSdk.Builder builder) {
        synchronized (SdkHolder.class) {
            if (instance == null) {
                instance = new SdkHolder(builder);
            }
        }

        return instance;
    }

    public AppComponentContract getComponent() {
        return this.component;
    }
}
