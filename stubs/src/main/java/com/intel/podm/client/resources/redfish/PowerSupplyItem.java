/* Stand-in for the client library's Redfish Power.PowerSupplies entry. */
package com.intel.podm.client.resources.redfish;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.intel.podm.common.types.PowerSupplyType;
import com.intel.podm.common.types.Status;

import java.math.BigDecimal;

import lombok.Getter;

@Getter
public class PowerSupplyItem {

    private String name;
    private Status status;
    private PowerSupplyType powerSupplyType;
    private String lineInputVoltageType;
    private BigDecimal lineInputVoltage;
    private BigDecimal powerCapacityWatts;
    private BigDecimal lastPowerOutputWatts;
    private String model;
    private String manufacturer;
    private String firmwareVersion;
    private String serialNumber;
    private String memberId;
    @Getter(lombok.AccessLevel.NONE)
    @JsonProperty("@odata.id")
    private String oDataId;

    public String getoDataId() {
        return oDataId;
    }
}
