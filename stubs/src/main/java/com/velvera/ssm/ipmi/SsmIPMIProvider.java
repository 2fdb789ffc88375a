/*
 * Stand-in for IPMI to the BMC, a device protocol that no served package speaks here: it answers
 * what the program asks of IPMI from the same BMC's Redfish service.
 */
package com.velvera.ssm.ipmi;

import com.velvera.ssm.bmc.BMCConfig;
import com.velvera.ssm.redfish.ResourceControllerProvider;
import com.velvera.ssm.redfish.chassis.ChassisResourceController;
import com.velvera.ssm.redfish.exceptions.ResourceNotFoundException;
import com.velvera.ssm.redfish.exceptions.ResourceRequestException;

public final class SsmIPMIProvider {

    private static final SsmIPMIProvider INSTANCE = new SsmIPMIProvider();

    private SsmIPMIProvider() {
    }

    public static SsmIPMIProvider get() {
        return INSTANCE;
    }

    public SsmIPMI provide(BMCConfig bmcConfig) {
        return new SsmIPMI(bmcConfig);
    }

    public static final class SsmIPMI {

        private final BMCConfig bmcConfig;

        private SsmIPMI(BMCConfig bmcConfig) {
            this.bmcConfig = bmcConfig;
        }

        /** True when the BMC has a CMM resource, false when that answers 404. */
        public boolean isCMM() throws ResourceRequestException {
            try {
                new ResourceControllerProvider().provide(ChassisResourceController.class, bmcConfig).getCmmResource();
                return true;
            } catch (ResourceNotFoundException e) {
                return false;
            }
        }
    }
}
