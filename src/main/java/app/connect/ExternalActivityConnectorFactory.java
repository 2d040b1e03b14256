package app.connect;

import android.app.Activity;
import android.app.Application;

import e.a.b_2;
import h.a.a_2;

import java.lang.ref.WeakReference;

public final class ExternalActivityConnectorFactory implements b_2<ExternalActivityConnector> {
    private final a_2<Application> applicationProvider;
    private final a_2<WeakReference<Activity>> activityRefProvider;

    public ExternalActivityConnectorFactory(a_2<Application> app, a_2<WeakReference<Activity>> ref) {
        this.applicationProvider = app;
        this.activityRefProvider = ref;
    }

    public static ExternalActivityConnectorFactory create(a_2<Application> app,
                                                          a_2<WeakReference<Activity>> ref) {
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
