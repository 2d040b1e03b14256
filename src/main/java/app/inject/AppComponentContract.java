/*
 * Declares the two injection targets, TransactionRequest and SdkHolder, and a builder that takes
 * an Application and a weak Activity reference before build().
 */
package app.inject;

import android.app.Activity;
import android.app.Application;

import app.sdk.impl.SdkHolder;
import app.transaction.request.TransactionRequest;

import java.lang.ref.WeakReference;

public interface AppComponentContract {
    void inject(TransactionRequest request);
    void inject(SdkHolder holder);

    interface Builder {
        AppComponentContract build();
        Builder activity(WeakReference<Activity> ref);
        Builder application(Application application);
    }
}
