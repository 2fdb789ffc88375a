/* Stand-in for the client library's Redfish Chassis. */
package com.intel.podm.client.resources.redfish;

import com.fasterxml.jackson.databind.JsonNode;
import com.intel.podm.client.resources.ODataId;
import com.intel.podm.common.types.Ref;
import com.velvera.ssm.redfish.chassis.PhysicalSecurity;

import lombok.Getter;

@Getter
public class ChassisResource extends ManageResource {

    private PhysicalSecurity physicalSecurity;
    private ODataId powerSubsystem;
    private ODataId thermalSubsystem;

    /** The board ID is not in Redfish's Chassis schema; it is read from the Oem section. */
    public Ref<String> getBoardId() {
        return getOemValue("BoardID", JsonNode::asText);
    }

    /** The GUID is not in Redfish's Chassis schema; it is read from the Oem section. */
    public Ref<String> getGUID() {
        return getOemValue("GUID", JsonNode::asText);
    }
}
