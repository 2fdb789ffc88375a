/* Stand-in for the client library's Redfish Power.Voltages entry. */
package com.intel.podm.client.resources.redfish;

import com.intel.podm.common.types.Status;

import java.math.BigDecimal;

import lombok.Getter;

@Getter
public class VoltageItem {

    private String name;
    private BigDecimal readingVolts;
    private Status status;
}
