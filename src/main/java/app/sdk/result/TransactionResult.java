package app.sdk.result;

/**
 * Result returned by {@link app.sdk.SoftPosApi#getPaymentSystems()}.
 */
public interface TransactionResult { }
