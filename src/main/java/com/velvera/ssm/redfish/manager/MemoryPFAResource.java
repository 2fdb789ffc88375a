package com.velvera.ssm.redfish.manager;

import lombok.Getter;

/**
 * The manager's memory predictive failure analysis setting and its alert id.
 */
@Getter
public class MemoryPFAResource {

    private String memoryPfa;
    private String memoryPfaNext;
    private Integer alertId;
}
