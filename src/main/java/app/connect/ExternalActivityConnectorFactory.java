package app.connect;

import android.app.Activity;
import android.app.Application;

import dagger.internal.Factory;
import javax.inject.Provider;

import java.lang.ref.WeakReference;

public final class ExternalActivityConnectorFactory implements Factory<ExternalActivityConnector> {
    private final Provider<Application> applicationProvider;
    private final Provider<WeakReference<Activity>> activityRefProvider;

    public ExternalActivityConnectorFactory(Provider<Application> app, Provider<WeakReference<Activity>> ref) {
        this.applicationProvider = app;
        this.activityRefProvider = ref;
    }

    public static ExternalActivityConnectorFactory create(Provider<Application> app,
                                                          Provider<WeakReference<Activity>> ref) {
        return new ExternalActivityConnectorFactory(app, ref);
    }

    public static ExternalActivityConnector newInstance(Application application,
                                                        WeakReference<Activity> activityRef) {
        return new ExternalActivityConnector(application, activityRef);
    }

    @Override
    public ExternalActivityConnector get() {
        return newInstance(applicationProvider.get(), activityRefProvider.get());
    }
}
