/* Stand-in for the client library's LLDP settings of a manager (an Oem resource). */
package com.intel.podm.client.resources.redfish;

import com.intel.podm.client.resources.ExternalServiceResourceImpl;

import lombok.Getter;

@Getter
public class LldpResource extends ExternalServiceResourceImpl {

    private Boolean enabled;
}
