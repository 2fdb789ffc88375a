/*
 * Turns a failed Redfish request into the BMC-level exception that command methods declare,
 * putting the BMC's base URL before the original message and keeping the original as the cause.
 */
package com.velvera.ssm.redfish;

import com.velvera.ssm.bmc.BMCConfig;
import com.velvera.ssm.bmc.exception.BMCCommandRequestException;
import com.velvera.ssm.redfish.exceptions.ResourceRequestException;

public final class BmcCmdRequestExceptionMapper {

    private BmcCmdRequestExceptionMapper() {
    }

    public static BMCCommandRequestException map(BMCConfig bmcConfig, ResourceRequestException e) {
        return new BMCCommandRequestException("Redfish request to BMC " + bmcConfig.baseUrl() + " failed: "
                + e.getMessage(), e);
    }
}
