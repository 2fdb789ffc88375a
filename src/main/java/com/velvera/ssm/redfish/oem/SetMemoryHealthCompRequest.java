package com.velvera.ssm.redfish.oem;

import lombok.Setter;

/**
 * The body of a PATCH that sets the memory health comp value for the next boot.
 */
@Setter
public class SetMemoryHealthCompRequest {

    private String memoryHealthCompNext;
}
