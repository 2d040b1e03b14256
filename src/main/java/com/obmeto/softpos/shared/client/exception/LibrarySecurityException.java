/*
 * A LibraryException subtype, referenced by full package path instead of imports, built with no
 * argument, a TophExceptionCode or an API error string.
 */
package com.obmeto.softpos.shared.client.exception;

public class LibrarySecurityException extends com.obmeto.softpos.shared.client.exception.base.LibraryException {

    public LibrarySecurityException() {
        super();
    }

    public LibrarySecurityException(com.obmeto.softpos.shared.client.exception.base.TophExceptionCode code) {
        super(code);
    }

    public LibrarySecurityException(String apiError) {
        super(apiError);
    }

}
