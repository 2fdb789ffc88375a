package com.velvera.ssm.redfish.exceptions;

/**
 * A Redfish request that failed, or whose answer lacks what the caller needs.
 */
public class ResourceRequestException extends Exception {

    public ResourceRequestException(String message) {
        super(message);
    }

    public ResourceRequestException(String message, Throwable cause) {
        super(message, cause);
    }
}
