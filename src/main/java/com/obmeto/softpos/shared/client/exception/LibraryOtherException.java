/*
 * A LibraryException subtype built only from an API error string, forwarded to the superclass.
 */
package com.obmeto.softpos.shared.client.exception;

import com.obmeto.softpos.shared.client.exception.base.LibraryException;

public class LibraryOtherException extends LibraryException {

    public LibraryOtherException(String apiError) {
        super(apiError);
    }
}
