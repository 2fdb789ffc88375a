/* Stand-in for the client library's Redfish Status. */
package com.intel.podm.common.types;

import lombok.Getter;

@Getter
public class Status {

    private State state;
    private Health health;
}
