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
  private h.a.a_2<Application> applicationProvider;

  private h.a.a_2<Context> contextProvider;

  private h.a.a_2<KeyStoreManager> storageProvider;

  private h.a.a_2<WeakReference<Activity>> activityRefProvider;

  private h.a.a_2<ExternalActivityConnector> transportProvider;

  private h.a.a_2<ExternalRequester> intentClientProvider;

  private h.a.a_2<Gson> gsonProvider;

  private h.a.a_2<JwsCodec> entityCodecProvider;

  private h.a.a_2<JweCodec> payloadCodecProvider;

  private h.a.a_2<IntentClient> intentCallProvider;

  private h.a.a_2<SoftPosClient> serviceProvider;

  private h.a.a_2<SoftPosApi> receiptProvider;

  private AppComponent(Application application, WeakReference<Activity> activityRefParam) {
    initBindings(application, activityRefParam);
  }

  public static AppComponentContract.Builder builder() {
    return new BuilderImpl();
  }

  @SuppressWarnings("unchecked")
  private void initBindings(Application application, WeakReference<Activity> activityRefParam) {
    this.applicationProvider = e.a.c_2.a(application);
    this.contextProvider = e.a.a_2.a(ApplicationContextFactory.create(applicationProvider));
    this.storageProvider = e.a.a_2.a(StorageFactory.create(contextProvider));
    this.activityRefProvider = e.a.c_2.a(activityRefParam);
    this.transportProvider = ExternalActivityConnectorFactory.create(applicationProvider, activityRefProvider);
    this.intentClientProvider = e.a.a_2.a(transportProvider);
    this.gsonProvider = e.a.a_2.a(GsonFactory.create());
    this.entityCodecProvider = e.a.a_2.a(EntityCodecFactory.create(gsonProvider, storageProvider));
    this.payloadCodecProvider = e.a.a_2.a(PayloadCodecFactory.create(gsonProvider, storageProvider));
    this.intentCallProvider = e.a.a_2.a(IntentClientFactory.create(intentClientProvider, gsonProvider, entityCodecProvider, payloadCodecProvider));
    this.serviceProvider = SoftPosClientFactory.create(storageProvider, intentCallProvider, (h.a.a_2) intentClientProvider);
    this.receiptProvider = e.a.a_2.a(serviceProvider);
  }

  private TransactionRequest injectReceipt2(TransactionRequest instance) {
    TransactionRequestInjector.injectGson(instance, gsonProvider.get());
    return instance;
  }

  private SdkHolder injectEntity2(SdkHolder instance) {
    SdkApiInjector.injectApi(instance, receiptProvider.get());
    return instance;
  }

  @Override
  public void injectReceipt(TransactionRequest receipt) {
    injectReceipt2(receipt);
  }

  @Override
  public void injectEntity(SdkHolder entity) {
    injectEntity2(entity);
  }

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
      e.a.d_2.a(application, Application.class);
      e.a.d_2.a(activityRef, WeakReference.class);
      return new AppComponent(application, activityRef);
    }

    public BuilderImpl setActivity(WeakReference<Activity> activityRef) {
      e.a.d_2.b(activityRef);
      this.activityRef = activityRef;
      return this;
    }

    public BuilderImpl setApplication(Application application) {
      e.a.d_2.b(application);
      this.application = application;
      return this;
    }
  }
}
