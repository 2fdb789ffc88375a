/* Stand-in for the client library's NTP settings of a manager (an Oem resource). */
package com.intel.podm.client.resources.redfish;

import com.intel.podm.client.resources.ExternalServiceResourceImpl;

import lombok.Getter;

@Getter
public class NTPResource extends ExternalServiceResourceImpl {

    private Boolean ntpEnabled;
    private String primaryNtpServer;
    private String secondaryNtpServer;
}
