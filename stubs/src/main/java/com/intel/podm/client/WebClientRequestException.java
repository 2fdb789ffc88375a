/* Stand-in for the client library's request failure. */
package com.intel.podm.client;

/**
 * A Redfish request that failed; keeps the HTTP status (0 when there was no answer) and the cause.
 */
public class WebClientRequestException extends Exception {

    private final int status;

    public WebClientRequestException(String message, int status, Throwable cause) {
        super(message, cause);
        this.status = status;
    }

    public int getStatus() {
        return status;
    }
}
