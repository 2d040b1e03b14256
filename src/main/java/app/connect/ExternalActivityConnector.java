/*
 * Sends a request string to another activity through an implicit intent and turns the reply
 * delivered to onActivityResult into a one-value Observable. The target is the activity passed in
 * or, later, the most recently created activity carrying the Retained annotation, tracked by a
 * callback registered on the application. One Base64 package digest is the extra key both ways,
 * and a package-derived request code ties replies to requests.
 */
package app.connect;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import app.crypto.AndroidPackageUtils;

import com.obmeto.softpos.shared.client.exception.LibraryNotReadyException;
import com.obmeto.softpos.shared.client.exception.base.TophExceptionCode;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

import java.lang.ref.WeakReference;
import java.util.Objects;

/**
 * Allows SDK library to connect to external application by android intent
 */
public class ExternalActivityConnector implements ExternalRequester {

  /**
   * Held weakly so the connector does not keep a finished activity alive; replaced whenever a
   * marked activity is created.
   */
  private WeakReference<Activity> activityRef;

  private PublishSubject<String> pendingResult;

  /**
   * Extra key used both to send the request and to read the reply.
   */
  private final String packageId;

  /**
   * The packageId hash cut to a short and made positive, so it lies between 0 and 32768.
   */
  private final int requestCode;

  /**
   * Create connector
   *
   * @param application - host application instance
   * @param activityRef - weak reference on external request caller activity
   */
  public ExternalActivityConnector(Application application, WeakReference<Activity> activityRef) {
    // Field initializers run before the constructor body, so lifecycleCallbacks is already set
    // here although declared below.
    application.registerActivityLifecycleCallbacks(lifecycleCallbacks);
    this.activityRef = activityRef;
    packageId = AndroidPackageUtils.packageIdBase64(application);
    requestCode = AndroidPackageUtils.requestCodeFor(application);
  }

  private final Application.ActivityLifecycleCallbacks lifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {
    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
      if (AndroidPackageUtils.isMarkedActivity(activity)) {
        activityRef = new WeakReference<>(activity);
      }
    }

    @Override
    public void onActivityStarted(Activity activity) {
      //NOP
    }

    @Override
    public void onActivityResumed(Activity activity) {
      //NOP
    }

    @Override
    public void onActivityPaused(Activity activity) {
      //NOP
    }

    @Override
    public void onActivityStopped(Activity activity) {
      //NOP
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
      //NOP
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
      //NOP
    }
  };

  @Override
  public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    if (AndroidPackageUtils.isMarkedActivity(activity)) {
      if (requestCode == this.requestCode) {
        // Drops replies when no request was made or the current one already finished, so a
        // repeated reply is ignored.
        if (pendingResult == null || pendingResult.hasComplete() || pendingResult.hasThrowable()) {
          return;
        }
        // A reply without the extra, such as null data from a cancelled activity, completes with
        // an empty string instead of an error.
        if (data != null && data.hasExtra(packageId)) {
          String result = data.getStringExtra(packageId);
          Objects.requireNonNull(result);
          pendingResult.onNext(result);
          pendingResult.onComplete();
        } else {
          pendingResult.onNext("");
          pendingResult.onComplete();
        }
      }
    }
  }

  @Override
  public Observable<String> request(String credentialDetails) {
    if (activityRef != null && activityRef.get() != null) {
      final Activity activity = activityRef.get();
      try {
        final Intent intent = new Intent();
        intent.setAction("com.obmeto.softpos.EXTERNAL_ACTION");
        intent.putExtra(packageId, credentialDetails);
        // The subject is created only after the intent starts, so a failed start returns an error
        // and leaves any earlier subject untouched.
        activity.startActivityForResult(intent, this.requestCode);
        this.pendingResult = PublishSubject.create();
        // hide() stops callers pushing values into the subject; a PublishSubject does not replay,
        // so callers must subscribe before the reply arrives.
        return pendingResult.hide();
      } catch (Exception e) {
        return Observable.error(
            new LibraryNotReadyException(TophExceptionCode.EXC_NOT_READY_CONNECT_INTENT_ERROR));
      }
    } else {
      return Observable.error(
          new LibraryNotReadyException(TophExceptionCode.EXC_NOT_READY_CONNECT_INTENT_ERROR));
    }
  }
}
