package com.velvera.ssm.redfish;

import com.velvera.ssm.bmc.BMCConfig;
import com.velvera.ssm.exception.Errors;
import com.velvera.ssm.redfish.client.RedfishWebClient;

public class ResourceControllerProvider {

    /**
     * Creates a controller of the given class that talks to the given BMC.
     */
    public <C extends AbstractResourceController<C>> C provide(Class<C> controllerClass, BMCConfig bmcConfig) {
        try {
            return controllerClass.getDeclaredConstructor().newInstance().setWebClient(new RedfishWebClient(bmcConfig));
        } catch (ReflectiveOperationException e) {
            throw Errors.asRuntime(e);
        }
    }
}
