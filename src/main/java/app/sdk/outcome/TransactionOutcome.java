package app.sdk.outcome;

import app.core.result.base.TransactionOutcomeBase;

/**
 * Keeps result common data with application model.
 */
public interface TransactionOutcome extends TransactionOutcomeBase {
}
