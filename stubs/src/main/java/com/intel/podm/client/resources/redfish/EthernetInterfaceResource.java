/* Stand-in for the client library's Redfish EthernetInterface. */
package com.intel.podm.client.resources.redfish;

import com.intel.podm.client.resources.ExternalServiceResourceImpl;
import com.intel.podm.common.types.Status;

import lombok.Getter;

@Getter
public class EthernetInterfaceResource extends ExternalServiceResourceImpl {

    private String macAddress;
    private Status status;
}
