/* Stand-in for the client library's base of Redfish resources. */
package com.intel.podm.client.resources;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.MissingNode;
import com.intel.podm.common.types.Ref;

import java.util.function.Function;

import lombok.Getter;

@Getter
public class ExternalServiceResourceImpl {

    private String name;

    @Getter(lombok.AccessLevel.NONE)
    private JsonNode oem = MissingNode.getInstance();

    /**
     * A value of the resource's Oem section, under whichever vendor's name it stands.
     */
    protected <T> Ref<T> getOemValue(String field, Function<JsonNode, T> reader) {
        JsonNode value = oem.findValue(field);
        return value == null ? Ref.unassigned() : Ref.of(reader.apply(value));
    }
}
