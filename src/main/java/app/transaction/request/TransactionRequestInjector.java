/*
 * Assigns the given Gson to a request's public gson field.
 */
package app.transaction.request;

import com.google.gson.Gson;

public final class TransactionRequestInjector {
    public static void injectGson(TransactionRequest req, Gson gson) {
        req.gson = gson;
    }
}
