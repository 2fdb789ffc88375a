/* Stand-in for the client library's Redfish Thermal.Fans entry. */
package com.intel.podm.client.resources.redfish;

import com.intel.podm.common.types.Status;

import java.math.BigDecimal;

import lombok.Getter;

@Getter
public class ThermalFanItem {

    private String name;
    private BigDecimal reading;
    private Status status;
}
