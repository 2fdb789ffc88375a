/* Stand-in for the client library's Redfish Sensor.Thresholds. */
package com.intel.podm.client.resources.redfish;

import com.intel.podm.common.types.Ref;

import lombok.Getter;

/**
 * Only fatal and critical bounds here; Redfish's Sensor.Thresholds also has caution bounds such as
 * UpperCaution.
 */
@Getter
public class Thresholds {

    private Ref<Threshold> upperFatal = Ref.unassigned();
    private Ref<Threshold> upperCritical = Ref.unassigned();
    private Ref<Threshold> lowerFatal = Ref.unassigned();
    private Ref<Threshold> lowerCritical = Ref.unassigned();
}
