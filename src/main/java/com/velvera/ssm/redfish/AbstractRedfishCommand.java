package com.velvera.ssm.redfish;

import com.velvera.ssm.bmc.BMCConfig;
import com.velvera.ssm.bmc.exception.ErrorCollector;
import com.velvera.ssm.redfish.client.RedfishWebClient;
import com.velvera.ssm.redfish.exceptions.ResourceRequestException;

import java.net.URI;

/**
 * A command that runs over Redfish; the BMCCommandProvider sets it up with the BMC's config.
 */
public abstract class AbstractRedfishCommand {

    protected ResourceControllerProvider resourceCtrlProvider;
    protected BMCConfig bmcConfig;

    public void setup(BMCConfig bmcConfig, ResourceControllerProvider resourceCtrlProvider) {
        this.bmcConfig = bmcConfig;
        this.resourceCtrlProvider = resourceCtrlProvider;
    }

    /**
     * True when the BMC answers its Redfish service root; else the failure goes to the collector.
     */
    public boolean canExecute(ErrorCollector errorCollector) {
        try {
            new RedfishWebClient(bmcConfig).doGet(URI.create("/redfish/v1"), String.class);
            return true;
        } catch (ResourceRequestException e) {
            errorCollector.add(getClass(), e);
            return false;
        }
    }
}
