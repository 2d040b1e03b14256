package app.crypto;

import android.app.Activity;
import android.content.Context;
import android.util.Base64;

import app.sdk.Retained;

import java.lang.annotation.Annotation;
import java.nio.charset.StandardCharsets;

/**
 * Different operations with application package
 */
public class AndroidPackageUtils {

  /**
   * Derived key to attest generated keys owner
   *
   * @param context - the app
   * @return content of derived key
   */
  public static byte[] derivedKey(Context context) {
    return Digests.digestChars(context.getPackageName().toCharArray());
  }

  /**
   * String content of generated from package name MD5 hash
   *
   * @param context - the app
   * @return String representation of MD5 digest
   */
  public static String packageIdBase64(Context context) {
    byte[] digest = Digests.digestString(context.getPackageName());
    return Base64.encodeToString(digest, Base64.DEFAULT);
  }

  /**
   * Get package name in UTF-8 Base64 encoding
   *
   * @param context - the app context
   * @return - package name in same encoding
   */
  public static String packageNameBase64(Context context) {
    byte[] nameBytes = context.getPackageName().getBytes(StandardCharsets.UTF_8);
    return Base64.encodeToString(nameBytes, Base64.DEFAULT);
  }

  /**
   * Generate internal request code to interact with clint application
   *
   * @param context - the app context
   * @return request code
   */
  public static int requestCodeFor(Context context) {
    return Math.abs((short) packageIdBase64(context).hashCode());
  }

  /**
   * Check that activity is SDK marker
   *
   * @return - true if provided activity is marked with activity marker annotation
   */
  public static boolean isMarkedActivity(Activity activity) {
    Annotation[] annotations = activity.getClass().getAnnotations();
    for (Annotation a : annotations) {
      if (a.annotationType().equals(Retained.class)) {
        return true;
      }
    }
    return false;
  }
}
