/* Stand-in for the client library's Redfish PowerSupply of a PowerSubsystem. */
package com.intel.podm.client.resources.redfish;

import com.intel.podm.client.resources.ExternalServiceResourceImpl;
import com.intel.podm.common.types.PowerSupplyType;
import com.intel.podm.common.types.Ref;
import com.intel.podm.common.types.Status;

import java.math.BigDecimal;

import lombok.Getter;

@Getter
public class PowerSupplyResource extends ExternalServiceResourceImpl {

    private Ref<Status> status = Ref.unassigned();
    private Ref<PowerSupplyType> powerSupplyType = Ref.unassigned();
    private Ref<BigDecimal> powerCapacityWatts = Ref.unassigned();
    private Ref<String> model = Ref.unassigned();
    private Ref<String> manufacturer = Ref.unassigned();
    private Ref<String> firmwareVersion = Ref.unassigned();
    private Ref<String> serialNumber = Ref.unassigned();
}
