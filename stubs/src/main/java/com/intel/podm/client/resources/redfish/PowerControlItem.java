/* Stand-in for the client library's Redfish Power.PowerControl entry. */
package com.intel.podm.client.resources.redfish;

import com.intel.podm.common.types.Status;

import java.math.BigDecimal;

import lombok.Getter;

@Getter
public class PowerControlItem {

    private String name;
    private BigDecimal powerConsumedWatts;
    private Status status;
}
