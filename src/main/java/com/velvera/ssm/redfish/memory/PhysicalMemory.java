package com.velvera.ssm.redfish.memory;

import lombok.Getter;
import lombok.Setter;

/**
 * One DIMM as the memory controller reports it; sizes and speeds are kept as display strings.
 */
@Getter
@Setter
public class PhysicalMemory {

    private String description;
    private String deviceLocator;
    private String manufacturer;
    private String partNumber;
    private String capacity;
    private String dataWidth;
    private String totalWidth;
    private String serialNumber;
    private String speed;
    private String memoryType;
    private String memoryDeviceType;
    private boolean memoryLocationExist;
    private String channel;
    private String memoryController;
    private String slot;
    private String socket;
    private String state;
    private String health;
    private String firmwareRevision;
}
