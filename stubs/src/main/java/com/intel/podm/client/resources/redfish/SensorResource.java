/* Stand-in for the client library's Redfish Sensor. */
package com.intel.podm.client.resources.redfish;

import com.fasterxml.jackson.databind.JsonNode;
import com.intel.podm.client.resources.ExternalServiceResourceImpl;
import com.intel.podm.common.types.ReadingType;
import com.intel.podm.common.types.Ref;
import com.intel.podm.common.types.Status;

import java.math.BigDecimal;

import lombok.Getter;

@Getter
public class SensorResource extends ExternalServiceResourceImpl {

    private Ref<BigDecimal> reading = Ref.unassigned();
    private Ref<ReadingType> readingType = Ref.unassigned();
    private Ref<Status> status = Ref.unassigned();
    private Ref<Thresholds> thresholds = Ref.unassigned();

    /** The sensor number is not in Redfish's Sensor schema; it is read from the Oem section. */
    public Ref<Integer> getSensorNumber() {
        return getOemValue("SensorNumber", JsonNode::asInt);
    }
}
