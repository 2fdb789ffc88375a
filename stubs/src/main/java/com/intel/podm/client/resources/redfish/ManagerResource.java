/* Stand-in for the client library's Redfish Manager. */
package com.intel.podm.client.resources.redfish;

import com.fasterxml.jackson.annotation.JacksonInject;
import com.intel.podm.client.WebClientRequestException;
import com.intel.podm.client.reader.ResourceSupplier;
import com.intel.podm.client.resources.ExternalServiceResourceImpl;
import com.intel.podm.client.resources.MembersListResource;
import com.intel.podm.client.resources.ODataId;
import com.velvera.ssm.redfish.client.RedfishWebClient;

import java.net.URI;

import lombok.Getter;

@Getter
public class ManagerResource extends ExternalServiceResourceImpl {

    private String firmwareVersion;
    private String dateTime;
    @Getter(lombok.AccessLevel.NONE)
    private ODataId ethernetInterfaces;
    @Getter(lombok.AccessLevel.NONE)
    @JacksonInject
    private RedfishWebClient webClient;

    /** The members of the manager's EthernetInterfaces collection. */
    public Iterable<ResourceSupplier> getEthernetInterfaces() throws WebClientRequestException {
        if (ethernetInterfaces == null) {
            throw new WebClientRequestException("The manager links no EthernetInterfaces", 0, null);
        }
        return webClient.fetch(ethernetInterfaces.toUri(), MembersListResource.class).getMembers().stream()
                .map(member -> (ResourceSupplier) () -> webClient.doGet(member.toUri()))
                .toList();
    }

    public ResourceSupplier getNtpResourceSupplier() {
        return getOemLink("NTP");
    }

    public ResourceSupplier getLldpResourceSupplier() {
        return getOemLink("LLDP");
    }

    private ResourceSupplier getOemLink(String name) {
        String link = getOemValue(name, node -> node.path("@odata.id").asText(null)).orElse(null);
        return link == null ? ResourceSupplier.missing(name) : () -> webClient.doGet(URI.create(link));
    }
}
