package app.qualedex;

/**
 * Carries the status text of a non-approved transaction as its message.
 */
public final class TransactionStateException extends RuntimeException {
    public TransactionStateException(String message) {
        super(message);
    }
}
