/*
 * Adapts an Application to ContextProvider by handing out the application itself as the Context,
 * so the context it returns is application-wide rather than tied to an activity.
 */
package app.sdk;

import android.app.Application;
import android.content.Context;

import app.core.ContextProvider;

/**
 * Provides application context.
 */
public final class ApplicationContextProvider implements ContextProvider {
    public final Application application;

    public ApplicationContextProvider(Application application) {
        this.application = application;
    }

    @Override
    public final Context getContext() {
        return application;
    }
}
