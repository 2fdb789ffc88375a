package com.velvera.ssm.exception;

public final class Errors {

    private Errors() {
    }

    /**
     * Gives the exception itself when it is unchecked, else an UnhandledException around it.
     */
    public static RuntimeException asRuntime(Exception e) {
        return e instanceof RuntimeException runtime ? runtime : new UnhandledException(e);
    }
}
