package com.velvera.ssm.redfish.oem;

/**
 * The body of a PATCH that switches system lockdown, sent as SysLockdownEnabled.
 */
public class SetSystemLockdownRequest {

    private Boolean sysLockdownEnabled;

    public void setSystemLockdown(boolean enabled) {
        this.sysLockdownEnabled = enabled;
    }
}
