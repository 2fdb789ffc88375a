/* Stand-in for the client library's chassis management module resource. */
package com.intel.podm.client.resources.redfish;

import com.intel.podm.common.types.Ref;

import java.util.List;

import lombok.Getter;

@Getter
public class CmmResource extends ManageResource {

    private Ref<List<CmmSummary>> masterCMMSummary = Ref.unassigned();
    private Ref<MiddlePlane> middlePlane = Ref.unassigned();
}
