package com.velvera.ssm.redfish.manager;

import lombok.Getter;

/**
 * The manager's memory health comp setting: the value in force and the one for the next boot.
 */
@Getter
public class MemoryHealthCompResource {

    private String memoryHealthComp;
    private String memoryHealthCompNext;
}
