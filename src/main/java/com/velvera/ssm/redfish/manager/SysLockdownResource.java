package com.velvera.ssm.redfish.manager;

import com.intel.podm.common.types.Ref;

import lombok.Getter;

/**
 * The manager's system lockdown setting.
 */
@Getter
public class SysLockdownResource {

    private Ref<Boolean> sysLockdownEnabled = Ref.unassigned();
}
