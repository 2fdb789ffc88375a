package com.velvera.ssm.redfish.bios;

/**
 * The BIOS settings that are read from a BMC.
 */
public interface BiosConfig {

    boolean isBootModeReadOnly();

    BootMode getBootMode();
}
