package app.inject;

import android.app.Activity;
import android.app.Application;

import app.sdk.impl.SdkHolder;
import app.transaction.request.TransactionRequest;

import java.lang.ref.WeakReference;

public interface AppComponentContract {
    void injectReceipt(TransactionRequest receipt);
    void injectEntity(SdkHolder entity);

    interface Builder {
        AppComponentContract build();
        Builder activity(WeakReference<Activity> ref);
        Builder application(Application application);
    }
}
