/* Stand-in for the client library's Redfish Status.State. */
package com.intel.podm.common.types;

import com.fasterxml.jackson.annotation.JsonValue;

import lombok.Getter;

/**
 * Fewer states than Redfish's State, which also has StandbySpare, InTest and Starting.
 */
@Getter
public enum State {
    ENABLED("Enabled"),
    DISABLED("Disabled"),
    STANDBY_OFFLINE("StandbyOffline"),
    ABSENT("Absent"),
    UNAVAILABLE_OFFLINE("UnavailableOffline");

    @JsonValue
    private final String value;

    State(String value) {
        this.value = value;
    }
}
