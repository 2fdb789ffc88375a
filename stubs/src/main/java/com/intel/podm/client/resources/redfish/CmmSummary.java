/* Stand-in for the client library's entry of a CMM's summary: one switch module. */
package com.intel.podm.client.resources.redfish;

import com.intel.podm.common.types.Status;

import lombok.Getter;

@Getter
public class CmmSummary {

    private String name;
    private Status status;
}
