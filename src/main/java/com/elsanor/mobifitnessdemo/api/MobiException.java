/*
 * Unchecked exception holding a numeric code next to its message; AccountLogicImpl puts the
 * platform's HTTP status there.
 */
package com.elsanor.mobifitnessdemo.api;

public class MobiException extends RuntimeException {

    private final int code;

    public MobiException(final int code, final String message) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
