/* Stand-in for the client library's Redfish PowerSupplyType. */
package com.intel.podm.common.types;

import com.fasterxml.jackson.annotation.JsonValue;

import lombok.Getter;

@Getter
public enum PowerSupplyType {
    AC("AC"),
    DC("DC"),
    AC_OR_DC("ACorDC"),
    UNKNOWN("Unknown");

    @JsonValue
    private final String value;

    PowerSupplyType(String value) {
        this.value = value;
    }
}
