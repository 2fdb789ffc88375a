/* Stand-in for the client library's Redfish Thermal.Temperatures entry. */
package com.intel.podm.client.resources.redfish;

import com.intel.podm.common.types.Status;

import java.math.BigDecimal;

import lombok.Getter;

@Getter
public class TemperatureItem {

    private String name;
    private BigDecimal readingCelsius;
    private Status status;
}
