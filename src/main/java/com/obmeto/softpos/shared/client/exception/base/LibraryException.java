/*
 * Checked exception that can carry a TophExceptionCode, and then takes its message from that
 * code's resolved string.
 */
package com.obmeto.softpos.shared.client.exception.base;

public class LibraryException extends Exception {
    public TophExceptionCode code;

    public LibraryException(){

    }
    public LibraryException(TophExceptionCode code) {
        super(code.getString());
        this.code = code;
    }

    public LibraryException(String message) {
        super(message);
    }
}
