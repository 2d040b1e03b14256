package app.connect;

import app.sdk.ActivityResultListener;

import io.reactivex.Observable;

/**
 * Basic interface to external requester implementation
 */
public interface ExternalRequester extends ActivityResultListener {

  Observable<String> request(String credentialDetails);

}
