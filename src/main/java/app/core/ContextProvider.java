package app.core;

import android.content.Context;

/**
 * Supplies the context that the library reads its resources through.
 */
public interface ContextProvider {
    Context getContext();
}
