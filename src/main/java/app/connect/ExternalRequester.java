package app.connect;

import app.sdk.ActivityResultListener;

import g.b.f_2;

/**
 * Basic interface to external requester implementation
 */
public interface ExternalRequester extends ActivityResultListener {

  f_2<String> request(String credentialDetails);

}
