/* Stand-in for the client library's Redfish Sensor.ReadingType. */
package com.intel.podm.common.types;

import com.fasterxml.jackson.annotation.JsonValue;

import lombok.Getter;

/**
 * Only five readings here; Redfish's ReadingType also has others such as Humidity, Frequency and
 * AirFlow.
 */
@Getter
public enum ReadingType {
    TEMPERATURE("Temperature"),
    POWER("Power"),
    VOLTAGE("Voltage"),
    CURRENT("Current"),
    ROTATIONAL("Rotational");

    @JsonValue
    private final String value;

    ReadingType(String value) {
        this.value = value;
    }
}
