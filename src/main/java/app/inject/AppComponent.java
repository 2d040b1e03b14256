/*
 * Builds the app's object graph from hand-written providers and uses it to fill the dependencies
 * of TransactionRequest and SdkHolder instances. The builder collects an Application and a weak
 * Activity reference and checks that both are set. It then passes them to the constructor, which
 * creates every provider once in initBindings. Providers wrapped in DoubleCheck cache their first
 * result, so one context, key store manager, Gson, pair of codecs, intent client, requester and
 * SoftPosApi are shared per component. Nothing is constructed until an inject method calls get().
 */
package app.inject;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import app.connect.ExternalActivityConnector;
import app.connect.ExternalActivityConnectorFactory;
import app.connect.ExternalRequester;
import app.crypto.JweCodec;
import app.crypto.JwsCodec;
import app.crypto.KeyStoreManager;
import app.sdk.impl.SdkApiInjector;
import app.sdk.impl.SdkHolder;
import app.sdk.impl.SoftPosClient;
import app.sdk.impl.SoftPosClientFactory;
import app.intent.request.IntentClient;
import app.sdk.SoftPosApi;
import app.transaction.request.TransactionRequest;
import app.transaction.request.TransactionRequestInjector;

import com.google.gson.Gson;

import java.lang.ref.WeakReference;

public final class AppComponent implements AppComponentContract {
  private javax.inject.Provider<Application> applicationProvider;

  private javax.inject.Provider<Context> contextProvider;

  private javax.inject.Provider<KeyStoreManager> storageProvider;

  private javax.inject.Provider<WeakReference<Activity>> activityRefProvider;

  private javax.inject.Provider<ExternalActivityConnector> transportProvider;

  private javax.inject.Provider<ExternalRequester> requesterProvider;

  private javax.inject.Provider<Gson> gsonProvider;

  private javax.inject.Provider<JwsCodec> entityCodecProvider;

  private javax.inject.Provider<JweCodec> payloadCodecProvider;

  private javax.inject.Provider<IntentClient> intentClientProvider;

  private javax.inject.Provider<SoftPosClient> softPosClientProvider;

  private javax.inject.Provider<SoftPosApi> softPosApiProvider;

  private AppComponent(Application application, WeakReference<Activity> activityRefParam) {
    initBindings(application, activityRefParam);
  }

  public static AppComponentContract.Builder builder() {
    return new BuilderImpl();
  }

  @SuppressWarnings("unchecked")
  private void initBindings(Application application, WeakReference<Activity> activityRefParam) {
    this.applicationProvider = dagger.internal.InstanceFactory.create(application);
    this.contextProvider = dagger.internal.DoubleCheck.provider(ApplicationContextFactory.create(applicationProvider));
    this.storageProvider = dagger.internal.DoubleCheck.provider(StorageFactory.create(contextProvider));
    this.activityRefProvider = dagger.internal.InstanceFactory.create(activityRefParam);
    this.transportProvider = ExternalActivityConnectorFactory.create(applicationProvider, activityRefProvider);
    // The raw cast lets the connector provider serve as the ExternalRequester provider.
    // DoubleCheck then makes one connector, created on first use, the requester that every
    // consumer in this graph receives.
    this.requesterProvider = dagger.internal.DoubleCheck.provider((javax.inject.Provider) transportProvider);
    this.gsonProvider = dagger.internal.DoubleCheck.provider(GsonFactory.create());
    this.entityCodecProvider = dagger.internal.DoubleCheck.provider(EntityCodecFactory.create(gsonProvider, storageProvider));
    this.payloadCodecProvider = dagger.internal.DoubleCheck.provider(PayloadCodecFactory.create(gsonProvider, storageProvider));
    this.intentClientProvider = dagger.internal.DoubleCheck.provider(IntentClientFactory.create(requesterProvider, gsonProvider, entityCodecProvider, payloadCodecProvider));
    // SoftPosClient gets the same cached requester through another raw cast, so it talks through
    // the same connector instance as the IntentClient.
    this.softPosClientProvider = SoftPosClientFactory.create(storageProvider, intentClientProvider, (javax.inject.Provider) requesterProvider);
    // SoftPosApi is the cached SoftPosClient, so every SdkHolder injected by this component
    // receives the same client.
    this.softPosApiProvider = dagger.internal.DoubleCheck.provider((javax.inject.Provider) softPosClientProvider);
  }

  /**
   * Sets the Gson field through the generated injector and returns the same instance; gsonProvider
   * is cached, so all injected requests share one Gson.
   */
  private TransactionRequest injectTransactionRequest(TransactionRequest instance) {
    TransactionRequestInjector.injectGson(instance, gsonProvider.get());
    return instance;
  }

  /**
   * The first call here resolves the whole chain on demand: SoftPosClient, then key storage, the
   * intent client, its codecs, Gson and the connector.
   */
  private SdkHolder injectSdkHolder(SdkHolder instance) {
    SdkApiInjector.injectApi(instance, softPosApiProvider.get());
    return instance;
  }

  @Override
  public void inject(TransactionRequest request) {
    injectTransactionRequest(request);
  }

  @Override
  public void inject(SdkHolder holder) {
    injectSdkHolder(holder);
  }

  /**
   * Setters reject null at once with a NullPointerException, and build() rejects values that were
   * never set, so a component always has both inputs.
   */
  private static final class BuilderImpl implements AppComponentContract.Builder {
    private Application application;

    private WeakReference<Activity> activityRef;

    @Override
    public AppComponentContract.Builder activity(WeakReference<Activity> activityRef) {
      setActivity(activityRef);
      return this;
    }

    @Override
    public AppComponentContract.Builder application(Application application) {
      setApplication(application);
      return this;
    }

    @Override
    public AppComponentContract build() {
      // Throws IllegalStateException naming the missing type if a setter was never called.
      dagger.internal.Preconditions.checkBuilderRequirement(application, Application.class);
      dagger.internal.Preconditions.checkBuilderRequirement(activityRef, WeakReference.class);
      return new AppComponent(application, activityRef);
    }

    /**
     * Public twins of the interface methods, returning the concrete builder type.
     */
    public BuilderImpl setActivity(WeakReference<Activity> activityRef) {
      dagger.internal.Preconditions.checkNotNull(activityRef);
      this.activityRef = activityRef;
      return this;
    }

    public BuilderImpl setApplication(Application application) {
      dagger.internal.Preconditions.checkNotNull(application);
      this.application = application;
      return this;
    }
  }
}
