/* Stand-in for the client library's Redfish Memory. */
package com.intel.podm.client.resources.redfish;

import com.intel.podm.client.resources.ExternalServiceResourceImpl;
import com.intel.podm.common.types.MemoryDeviceType;
import com.intel.podm.common.types.Ref;
import com.intel.podm.common.types.Status;

import lombok.Getter;

@Getter
public class MemoryResource extends ExternalServiceResourceImpl {

    private Ref<String> deviceLocator = Ref.unassigned();
    private Ref<String> manufacturer = Ref.unassigned();
    private Ref<String> partNumber = Ref.unassigned();
    private Ref<Integer> capacityMib = Ref.unassigned();
    private Ref<Integer> dataWidthBits = Ref.unassigned();
    private Ref<Integer> busWidthBits = Ref.unassigned();
    private Ref<String> serialNumber = Ref.unassigned();
    private Ref<Integer> operatingSpeedMhz = Ref.unassigned();
    private Ref<String> memoryType = Ref.unassigned();
    private Ref<MemoryDeviceType> memoryDeviceType = Ref.unassigned();
    private Ref<MemoryLocation> memoryLocation = Ref.unassigned();
    private Ref<Status> status = Ref.unassigned();
    private Ref<String> firmwareRevision = Ref.unassigned();

    @Getter
    public static class MemoryLocation {

        private Ref<Integer> channel = Ref.unassigned();
        private Ref<Integer> memoryController = Ref.unassigned();
        private Ref<Integer> slot = Ref.unassigned();
        private Ref<Integer> socket = Ref.unassigned();
    }
}
