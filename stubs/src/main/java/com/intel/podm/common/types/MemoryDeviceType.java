/* Stand-in for the client library's Redfish Memory.MemoryDeviceType. */
package com.intel.podm.common.types;

import com.fasterxml.jackson.annotation.JsonValue;

import lombok.Getter;

/**
 * Only DDR3, DDR4 and DDR5 here; Redfish's MemoryDeviceType also has values such as DDR2 and
 * LPDDR4_SDRAM.
 */
@Getter
public enum MemoryDeviceType {
    DDR3("DDR3"),
    DDR4("DDR4"),
    DDR5("DDR5");

    @JsonValue
    private final String value;

    MemoryDeviceType(String value) {
        this.value = value;
    }
}
