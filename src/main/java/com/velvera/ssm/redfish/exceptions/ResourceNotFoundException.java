/*
 * A missing Redfish resource; ResourceRequestExceptionMapper raises it for HTTP 404, prefixing the
 * client's message.
 */
package com.velvera.ssm.redfish.exceptions;

import com.intel.podm.client.WebClientRequestException;

public class ResourceNotFoundException extends ResourceRequestException {

    public ResourceNotFoundException(WebClientRequestException cause) {
        super("Resource not found: " + cause.getMessage(), cause);
    }
}
