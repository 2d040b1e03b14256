/*
 * A Builder collects an activity and an application, and build() wraps the one process-wide
 * SdkHolder, whose injected api is exposed by getPaymentApi. Setting an application also makes it
 * Base64Codec's context source at once.
 */
package app.sdk;

import android.app.Activity;
import android.app.Application;

import app.crypto.AndroidPackageUtils;
import app.sdk.impl.SdkHolder;
import app.core.util.Base64Codec;

/**
 * Soft POS SDK entry point, configured through its {@link Builder}.
 */
public final class SoftPosSdk {
    private final SdkHolder holder;
    /**
     * Holds the object from the most recent build() call; each later build replaces it.
     */
    private static SoftPosSdk sharedInstance;

    public SoftPosSdk(Builder builder) {
        // getOrCreate builds the holder only on its first call, so the activity and application of
        // any later builder do not reach the holder.
        this.holder = SdkHolder.getOrCreate(builder);
    }

    /**
     * Retrieves SDK communication API.
     *
     * @return current API implementation
     */
    public SoftPosApi getPaymentApi() {
        return this.holder.api;
    }

    /**
     * Configures {@link SoftPosSdk}.
     */
    public static class Builder {
        private Activity activity;
        private Application application;

        public synchronized SoftPosSdk build() {
            sharedInstance = new SoftPosSdk(this);
            return sharedInstance;
        }

        public Activity getActivity() {
            return this.activity;
        }

        public Application getApplication() {
            return this.application;
        }

        public Builder setActivity(Activity activity) {
            // An activity that fails the marker check, or that has no application, is dropped
            // silently and earlier settings stay in place.
            if(AndroidPackageUtils.isMarkedActivity(activity) && activity.getApplication() != null) {
                this.activity = activity;
                setApplication(activity.getApplication());
            }
            return this;
        }

        public Builder setApplication(Application application) {
            this.application = application;
            // Side effect: this replaces the global context provider that Base64Codec uses.
            Base64Codec.setContextProvider(new ApplicationContextProvider(application));
            return this;
        }
    }
}
