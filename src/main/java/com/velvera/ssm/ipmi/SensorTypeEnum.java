package com.velvera.ssm.ipmi;

import lombok.Getter;

/**
 * The kinds of sensor; getValue() gives IPMI's sensor type code, or -1 where IPMI has none.
 */
@Getter
public enum SensorTypeEnum {
    ALL(-1),
    VOLTAGE(0x02),
    TEMPERATURE(0x01),
    FAN(0x04),
    CHASSIS(0x05),
    POWER(0x08),
    SWHSTATUS(-1);

    private final int value;

    SensorTypeEnum(int value) {
        this.value = value;
    }
}
