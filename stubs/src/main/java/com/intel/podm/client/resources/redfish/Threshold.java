/* Stand-in for the client library's Redfish Sensor threshold. */
package com.intel.podm.client.resources.redfish;

import java.math.BigDecimal;

import lombok.Getter;

@Getter
public class Threshold {

    private BigDecimal reading;
}
