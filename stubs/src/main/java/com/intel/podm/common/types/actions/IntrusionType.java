/* Stand-in for the client library's Redfish PhysicalSecurity.IntrusionSensor. */
package com.intel.podm.common.types.actions;

import com.fasterxml.jackson.annotation.JsonValue;

import lombok.Getter;

@Getter
public enum IntrusionType {
    NORMAL("Normal"),
    HARDWARE_INTRUSION("HardwareIntrusion"),
    TAMPERING_DETECTED("TamperingDetected");

    @JsonValue
    private final String value;

    IntrusionType(String value) {
        this.value = value;
    }
}
