/*
 * Holds one power supply's properties as plain values with Lombok accessors; watts and voltages
 * are BigDecimal, so decimal values read from JSON keep their digits.
 */
package com.velvera.ssm.redfish.chassis.powersupply;

import com.intel.podm.common.types.PowerSupplyType;
import com.intel.podm.common.types.Status;

import java.math.BigDecimal;

import lombok.Getter;
import lombok.Setter;

/**
 * One power supply of a chassis, read from its PowerSubsystem or from its Power resource.
 */
@Getter
@Setter
public class PowerSupplyObject {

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
    /**
     * Lombok's accessors are switched off so that the hand-written getoDataId and setoDataId take
     * their place; Lombok would name them getODataId and setODataId.
     */
    @Getter(lombok.AccessLevel.NONE)
    @Setter(lombok.AccessLevel.NONE)
    private String oDataId;

    public String getoDataId() {
        return oDataId;
    }

    public void setoDataId(String oDataId) {
        this.oDataId = oDataId;
    }
}
