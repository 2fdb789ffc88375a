/*
 * Sorts web client failures by HTTP status into the Redfish exceptions that callers catch.
 */
package com.velvera.ssm.redfish.client;

import com.intel.podm.client.WebClientRequestException;
import com.velvera.ssm.redfish.exceptions.ResourceNotFoundException;
import com.velvera.ssm.redfish.exceptions.ResourceRequestException;

public final class ResourceRequestExceptionMapper {

    private static final int NOT_FOUND = 404;

    private ResourceRequestExceptionMapper() {
    }

    /**
     * HTTP 404 gives ResourceNotFoundException; any other failure gives ResourceRequestException.
     */
    public static ResourceRequestException map(WebClientRequestException e) {
        // RedfishWebClient gives status 0 for transport and JSON-writing failures, so only a real
        // 404 answer becomes ResourceNotFoundException.
        if (e.getStatus() == NOT_FOUND) {
            return new ResourceNotFoundException(e);
        }
        return new ResourceRequestException(e.getMessage(), e);
    }
}
