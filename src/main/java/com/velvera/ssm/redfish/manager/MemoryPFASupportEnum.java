package com.velvera.ssm.redfish.manager;

import lombok.Getter;

/**
 * The values of the memory PFA setting; getName() gives the value sent.
 */
@Getter
public enum MemoryPFASupportEnum {
    ENABLED("Enabled"),
    DISABLED("Disabled");

    private final String name;

    MemoryPFASupportEnum(String name) {
        this.name = name;
    }
}
