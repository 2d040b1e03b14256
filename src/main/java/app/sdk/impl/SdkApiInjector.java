/*
 * Sets a holder's public api field from outside the holder's constructor.
 */
package app.sdk.impl;

import app.sdk.SoftPosApi;

public final class SdkApiInjector {
    public static void injectApi(SdkHolder sdkHolder, SoftPosApi softPosApi) {
        sdkHolder.api = softPosApi;
    }
}
