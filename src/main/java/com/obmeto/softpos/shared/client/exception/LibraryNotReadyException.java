/*
 * A LibraryException subtype built with no argument, a TophExceptionCode or an API error string;
 * each constructor only forwards to the matching superclass constructor.
 */
package com.obmeto.softpos.shared.client.exception;

import com.obmeto.softpos.shared.client.exception.base.LibraryException;
import com.obmeto.softpos.shared.client.exception.base.TophExceptionCode;

public class LibraryNotReadyException extends LibraryException {

    public LibraryNotReadyException() {
        super();
    }

    public LibraryNotReadyException(TophExceptionCode code) {
        super(code);
    }

    public LibraryNotReadyException(String apiError) {
        super(apiError);
    }

}
