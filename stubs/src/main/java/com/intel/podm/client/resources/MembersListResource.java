/* Stand-in for the client library's Redfish collection. */
package com.intel.podm.client.resources;

import java.util.ArrayList;
import java.util.List;

import lombok.Getter;

@Getter
public class MembersListResource {

    private List<ODataId> members = new ArrayList<>();
}
