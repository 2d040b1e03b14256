/*
 * Builds ExternalActivityConnector instances for Dagger from an application provider and a weak
 * activity-reference provider, while newInstance builds one directly from the same two arguments.
 */
package app.connect;

import android.app.Activity;
import android.app.Application;

import dagger.internal.Factory;
import javax.inject.Provider;

import java.lang.ref.WeakReference;

public final class ExternalActivityConnectorFactory implements Factory<ExternalActivityConnector> {
    private final Provider<Application> applicationProvider;
    private final Provider<WeakReference<Activity>> activityRefProvider;

    public ExternalActivityConnectorFactory(Provider<Application> applicationProvider,
                                            Provider<WeakReference<Activity>> activityRefProvider) {
        this.applicationProvider = applicationProvider;
        this.activityRefProvider = activityRefProvider;
    }

    /**
     * Only stores the providers; nothing is read from them until get().
     */
    public static ExternalActivityConnectorFactory create(
            Provider<Application> applicationProvider,
            Provider<WeakReference<Activity>> activityRefProvider) {
        return new ExternalActivityConnectorFactory(applicationProvider, activityRefProvider);
    }

    public static ExternalActivityConnector newInstance(Application application,
                                                        WeakReference<Activity> activityRef) {
        return new ExternalActivityConnector(application, activityRef);
    }

    @Override
    public ExternalActivityConnector get() {
        // Each call reads both providers afresh and creates a new connector, which registers
        // another lifecycle callback on the application.
        return newInstance(applicationProvider.get(), activityRefProvider.get());
    }
}
