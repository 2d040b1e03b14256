/*
 * Lists the library's error codes, each bound to a string resource id, and resolves the
 * user-facing text through Base64Codec, optionally formatting it with an argument attached at
 * runtime. LibraryException calls getString when it is built from a code, and IntentEntities
 * attaches decoded format arguments before building exceptions. Several constants share one
 * resource id, so the constant, not the text, tells them apart.
 */
package com.obmeto.softpos.shared.client.exception.base;

import app.core.util.Base64Codec;
import app.resources.ResourceIds;

public enum TophExceptionCode {
    EXC_SECURITY_LIBRARY_NOT_READY(ResourceIds.libraryNotReady),
    EXC_SECURITY_NOT_ACTIVATED(ResourceIds.activationStateError),
    EXC_SECURITY_INVALID_SIGNATURE(ResourceIds.activationStateError),
    EXC_SECURITY_ALREADY_ACTIVATED(ResourceIds.activationStateError),
    EXC_SECURITY_ACTIVATION_NOT_PERMITTED(ResourceIds.activationNotPermitted),
    EXC_SECURITY_ACTIVATION_NOT_FOUND(ResourceIds.activationStateError),
    EXC_SECURITY_CRYPTOGRAPHY_ERROR(ResourceIds.securityError),
    EXC_SECURITY_ACTIVATION_NOT_CONFIRMED(ResourceIds.activationStateError),
    EXC_SECURITY_ACTIVATION_IS_CONFIRMED(ResourceIds.activationStateError),
    EXC_SECURITY_EXCEED_NUMBER_OF_ATTEMPTS_ACT_CODE(ResourceIds.exceedAttemptsActCode),
    EXC_SECURITY_EXCEED_NUMBER_OF_ATTEMPTS_APP_CODE(ResourceIds.exceedAttemptsAppCode),
    EXC_SECURITY_DEVICE_BLOCKED(ResourceIds.deviceBlocked),
    EXC_SECURITY_DEVICE_HAS_SECURITY_ISSUES(ResourceIds.securityError),
    EXC_SECURITY_APP_VERSION_OUT_OF_DATE(ResourceIds.appVersionOutOfDate),
    EXC_SECURITY_SAFETY_NET_ERROR(ResourceIds.securityError),
    EXC_SECURITY_NFC_NOT_AVAILABLE(ResourceIds.nfcNotAvailable),
    EXC_SECURITY_PLAY_PROTECT_ERROR(ResourceIds.playProtectError),
    EXC_SECURITY_PLAY_PROTECT_HARMFULL_APPS_DETECTED(ResourceIds.harmfulAppsDetected),
    EXC_SECURITY_GPS_ERROR_DIALOG_SHOWN(ResourceIds.securityError),
    EXC_SECURITY_BAD_INTENT_HANDSHAKE(ResourceIds.badIntentHandshake),
    EXC_ATTESTATION_NOT_ATTESTED(ResourceIds.notAttested),
    EXC_ATTESTATION_NEED_REPEAT(ResourceIds.attestationNeedRepeat),
    EXC_NOT_READY_BAD_PARAMETERS(ResourceIds.badParameters),
    EXC_NOT_READY_BAD_REQUEST(ResourceIds.badRequest),
    EXC_NOT_READY_SERVER_ERROR(ResourceIds.serverError),
    EXC_NOT_READY_WRONG_ACT_CODE(ResourceIds.wrongActCode),
    EXC_NOT_READY_WRONG_APP_CODE(ResourceIds.wrongAppCode),
    EXC_NOT_READY_TRANSACTION_NOT_FOUND(ResourceIds.notFound),
    EXC_NOT_READY_BATCH_NOT_FOUND(ResourceIds.notFound),
    EXC_NOT_READY_GEOLOCATION_REQUIRED(ResourceIds.geolocationRequired),
    EXC_NOT_READY_HISTORY_EMPTY(ResourceIds.historyEmpty),
    EXC_NOT_READY_CUTOFF_CONFLICT(ResourceIds.cutoffConflict),
    EXC_NOT_READY_TERMINAL_NOT_READY(ResourceIds.terminalNotReady),
    EXC_NOT_READY_TRANSACTION_TIMEOUT(ResourceIds.transactionTimeout),
    EXC_NOT_READY_ATTESTATION_TIMEOUT(ResourceIds.attestationTimeout),
    EXC_NOT_READY_BAD_INTENT_PAYLOAD(ResourceIds.badIntentPayload),
    EXC_NOT_READY_CONNECT_INTENT_ERROR(ResourceIds.connectIntentError),
    EXC_NOT_READY_FLOW_CANCELED(ResourceIds.flowCanceled),
    EXC_NOT_READY_ACTION_CANCELED(ResourceIds.actionCanceled),
    EXC_NOT_READY_BIOMETRIC_AUTHENTICATE_CHANGED(ResourceIds.biometricAuthenticateChanged),
    EXC_TRX_CVM_LIMIT_EXCEEDED(ResourceIds.cvmLimitExceeded),
    EXC_TRX_ASK_TRY_AGAIN(ResourceIds.askTryAgain),
    EXC_TRX_WRONG_CARD(ResourceIds.wrongCard),
    EXC_TRX_CARD_READ_TIMEOUT(ResourceIds.cardReadTimeout),
    EXC_GPS_NOT_ENABLED(ResourceIds.playProtectError),
    EXC_PLAY_PROTECT_ERROR(ResourceIds.playProtectError);

    private int resId;
    /**
     * Held on the enum constant itself, so one value is shared by every user of that constant in
     * the process. It stays set until replaced and is never cleared here.
     */
    private Object formatArg;

    /**
     * The resource id is fixed per constant when the enum initialises; only formatArg changes
     * afterwards.
     */
    TophExceptionCode(int resId) {
        this.resId = resId;
    }

    public Object getFormatArg() {
        return formatArg;
    }

    public int getResId() {
        return resId;
    }

    /**
     * Takes one of three paths. A non-null format argument formats the resource with it, even when
     * the id is 0. Otherwise a non-zero id gives the plain resource string, and an id of 0 gives
     * an empty string.
     */
    public String getString() {
        if (formatArg != null){
            return Base64Codec.getFormattedString(resId, formatArg);}
        else if (resId != 0)
            return Base64Codec.getString(resId);
        return "";
    }

    /**
     * Returns this, so a caller can write code.setFormatArg(3).getString(). Because the constant
     * is a singleton, the argument also affects later getString calls made from anywhere else.
     */
    public TophExceptionCode setFormatArg(Object formatArg) {
        this.formatArg = formatArg;
        return this;
    }
}
