/*
 * The boot modes that BiosConfig.getBootMode can give.
 */
package com.velvera.ssm.redfish.bios;

public enum BootMode {
    UEFI,
    LEGACY,
    DUAL,
    UNKNOWN
}
