package com.obmeto.softpos.shared.client.exception;

import com.obmeto.softpos.shared.client.exception.base.LibraryException;
import com.obmeto.softpos.shared.client.exception.base.TophExceptionCode;

public class LibraryCardTransactionException extends LibraryException {

    /**
     * The flags start false and the delay starts at 0, and the constructors leave them unchanged.
     */
    private boolean shouldAskToRepeatTap = false;
    private boolean shouldDeclineOffline = false;
    private boolean shouldRepeatTapAutomatically = false;
    private int repeatAfterMillis = 0;

    public LibraryCardTransactionException(TophExceptionCode code) {
        super(code);
    }

    public LibraryCardTransactionException(String apiError) {
        super(apiError);
    }

}
