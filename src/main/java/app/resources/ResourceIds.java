/*
 * Gives short camelCase aliases for the app's string resource ids, mostly error and status
 * messages, plus one THEME id, so callers can reach them through a single class. The message text
 * itself lives in the resources, not here.
 */
package app.resources;

import app.pos.R;

/**
 * Collection of resource ids.
 */
public final class ResourceIds {

    /**
     * THEME is a blank final set in the static block, so it is not a compile-time constant. Other
     * classes read its value at run time instead of inlining it.
     */
    public static final int THEME;
    /**
     * Each alias holds the same int as the R.string field on its right. If a resource is renamed,
     * only the right-hand side here changes and callers keep using the alias.
     */
    public static final int actionCanceled = R.string.action_canceled;
    public static final int activationNotPermitted = R.string.activation_not_permitted;
    public static final int activationStateError = R.string.activation_state_error;
    public static final int appVersionOutOfDate = R.string.app_version_out_of_date;
    public static final int askTryAgain = R.string.ask_try_again;
    public static final int attestationNeedRepeat = R.string.attestation_need_repeat;
    public static final int attestationTimeout = R.string.attestation_timeout;
    public static final int badIntentHandshake = R.string.bad_intent_handshake;
    public static final int badIntentPayload = R.string.bad_intent_payload;
    public static final int badParameters = R.string.bad_parameters;
    public static final int badRequest = R.string.bad_request;
    public static final int batchStatusClosed = R.string.batch_status_closed;
    public static final int batchStatusFailed = R.string.batch_status_failed;
    public static final int batchStatusOpen = R.string.batch_status_open;
    public static final int biometricAuthenticateChanged = R.string.biometric_authenticate_changed;
    public static final int cardReadTimeout = R.string.card_read_timeout;
    public static final int connectIntentError = R.string.connect_intent_error;
    public static final int cutoffConflict = R.string.cutoff_conflict;
    public static final int cvmLimitExceeded = R.string.cvm_limit_exceeded;
    public static final int deviceBlocked = R.string.device_blocked;
    public static final int exceedAttemptsActCode = R.string.exceed_attempts_act_code;
    public static final int exceedAttemptsAppCode = R.string.exceed_attempts_app_code;
    public static final int flowCanceled = R.string.flow_canceled;
    public static final int geolocationRequired = R.string.geolocation_required;
    public static final int harmfulAppsDetected = R.string.harmful_apps_detected;
    public static final int historyEmpty = R.string.history_empty;
    public static final int libraryNotReady = R.string.library_not_ready;
    public static final int nfcNotAvailable = R.string.nfc_not_available;
    public static final int notAttested = R.string.not_attested;
    public static final int notFound = R.string.not_found;
    public static final int playProtectError = R.string.play_protect_error;
    public static final int securityError = R.string.security_error;
    public static final int serverError = R.string.server_error;
    public static final int terminalNotReady = R.string.terminal_not_ready;
    public static final int transactionTimeout = R.string.transaction_timeout;
    public static final int wrongActCode = R.string.wrong_act_code;
    public static final int wrongAppCode = R.string.wrong_app_code;
    public static final int wrongCard = R.string.wrong_card;

    static {
        // This is assigned once, when the class is initialized. Unlike the fields above, it is not
        // taken from the generated R class.
        THEME = 2130771969;
    }
}
