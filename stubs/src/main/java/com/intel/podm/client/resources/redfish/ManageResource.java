/* Stand-in for the client library's common type of a chassis and a CMM. */
package com.intel.podm.client.resources.redfish;

import com.intel.podm.client.resources.ExternalServiceResourceImpl;

public abstract class ManageResource extends ExternalServiceResourceImpl {
}
