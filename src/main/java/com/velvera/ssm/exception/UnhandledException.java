package com.velvera.ssm.exception;

/**
 * An unchecked wrapper for a checked exception that can't be declared where it occurs.
 */
public class UnhandledException extends RuntimeException {

    public UnhandledException(Throwable cause) {
        super(cause);
    }
}
