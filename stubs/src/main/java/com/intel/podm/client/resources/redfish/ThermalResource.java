/* Stand-in for the client library's Redfish Thermal. */
package com.intel.podm.client.resources.redfish;

import com.intel.podm.client.resources.ExternalServiceResourceImpl;

import java.util.ArrayList;
import java.util.List;

public class ThermalResource extends ExternalServiceResourceImpl {

    private List<TemperatureItem> temperatures = new ArrayList<>();
    private List<ThermalFanItem> fans = new ArrayList<>();

    public List<TemperatureItem> getTemperaturesList() {
        return temperatures;
    }

    public List<ThermalFanItem> getFansList() {
        return fans;
    }
}
