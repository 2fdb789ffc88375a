package com.velvera.ssm.bmc.exception;

/**
 * A BMC command that can't be had or that failed.
 */
public class BMCCommandRequestException extends Exception {

    public BMCCommandRequestException(String message) {
        super(message);
    }

    public BMCCommandRequestException(String message, Throwable cause) {
        super(message, cause);
    }
}
