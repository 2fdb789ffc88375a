package com.velvera.ssm.redfish.chassis;

import com.intel.podm.common.types.actions.IntrusionType;

import lombok.Getter;
import lombok.Setter;

/**
 * A chassis' Redfish PhysicalSecurity: the state of its intrusion sensor.
 */
@Getter
@Setter
public class PhysicalSecurity {

    private IntrusionType intrusionSensor;
}
