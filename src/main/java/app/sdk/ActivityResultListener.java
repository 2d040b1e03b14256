package app.sdk;

import android.app.Activity;
import android.content.Intent;

/**
 * Result handler.
 */
public interface ActivityResultListener {

    /**
     * Retrieves the result of {@link Activity#onActivityResult(int, int, Intent)}.
     *
     * @param activity current context
     * @param requestCode {@link Activity#onActivityResult(int, int, Intent)}
     * @param resultCode {@link Activity#onActivityResult(int, int, Intent)}
     * @param data {@link Activity#onActivityResult(int, int, Intent)}
     *
     * @see Activity#onActivityResult(int, int, Intent)
     */
    void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);
}
