/*
 * A LibraryException subtype that callers can catch on its own; it carries either a
 * TophExceptionCode or an API error string, each passed unchanged to the superclass.
 */
package com.obmeto.softpos.shared.client.exception;

import com.obmeto.softpos.shared.client.exception.base.LibraryException;
import com.obmeto.softpos.shared.client.exception.base.TophExceptionCode;

public class LibraryBadAttestationException extends LibraryException {

    public LibraryBadAttestationException(TophExceptionCode tophExceptionCode) {
        super(tophExceptionCode);
    }

    public LibraryBadAttestationException(String apiError) {
        super(apiError);
    }
}
