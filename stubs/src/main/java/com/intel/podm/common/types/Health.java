/* Stand-in for the client library's Redfish Status.Health. */
package com.intel.podm.common.types;

import com.fasterxml.jackson.annotation.JsonValue;

import lombok.Getter;

@Getter
public enum Health {
    OK("OK"),
    WARNING("Warning"),
    CRITICAL("Critical");

    @JsonValue
    private final String value;

    Health(String value) {
        this.value = value;
    }
}
