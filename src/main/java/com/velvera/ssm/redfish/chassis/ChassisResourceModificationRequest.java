package com.velvera.ssm.redfish.chassis;

/**
 * The body of a PATCH to a chassis, such as {"PhysicalSecurity": {"IntrusionSensor": "Normal"}}.
 */
public class ChassisResourceModificationRequest {

    private PhysicalSecurity physicalSecurity;

    public void setIntrusionSensor(PhysicalSecurity physicalSecurity) {
        this.physicalSecurity = physicalSecurity;
    }
}
