/* Stand-in for the client library's Redfish Power. */
package com.intel.podm.client.resources.redfish;

import com.intel.podm.client.reader.ResourceSupplier;
import com.intel.podm.client.resources.ExternalServiceResourceImpl;

import java.util.ArrayList;
import java.util.List;

public class PowerResource extends ExternalServiceResourceImpl {

    private List<VoltageItem> voltages = new ArrayList<>();
    private List<PowerControlItem> powerControl = new ArrayList<>();
    private List<PowerSupplyItem> powerSupplies = new ArrayList<>();

    public List<VoltageItem> getVoltagesList() {
        return voltages;
    }

    /** The embedded PowerControl entries. */
    public Iterable<ResourceSupplier> getPowerControls() {
        return powerControl.stream().map(item -> (ResourceSupplier) () -> item).toList();
    }

    public List<PowerSupplyItem> getPowerSuppliesList() {
        return powerSupplies;
    }
}
