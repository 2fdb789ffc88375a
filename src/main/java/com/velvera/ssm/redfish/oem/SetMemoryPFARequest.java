package com.velvera.ssm.redfish.oem;

import lombok.Setter;

/**
 * The body of a PATCH to the memory PFA setting; a field left unset is not sent.
 */
@Setter
public class SetMemoryPFARequest {

    private String memoryPfaNext;
    private Integer alertId;
}
