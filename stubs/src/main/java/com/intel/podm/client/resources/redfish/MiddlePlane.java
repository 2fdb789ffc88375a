/* Stand-in for the client library's middle plane of a CMM. */
package com.intel.podm.client.resources.redfish;

import com.intel.podm.common.types.Status;

import lombok.Getter;

@Getter
public class MiddlePlane {

    private String name;
    private Status status;
}
