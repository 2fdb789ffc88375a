/* Stand-in for the client library's Redfish link. */
package com.intel.podm.client.resources;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.net.URI;

public class ODataId {

    @JsonProperty("@odata.id")
    private String oDataId;

    public URI toUri() {
        return URI.create(oDataId);
    }
}
