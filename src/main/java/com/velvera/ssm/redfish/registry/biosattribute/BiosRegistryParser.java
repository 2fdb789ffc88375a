package com.velvera.ssm.redfish.registry.biosattribute;

import com.velvera.ssm.redfish.client.RedfishWebClient;

import java.io.IOException;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

public final class BiosRegistryParser {

    private BiosRegistryParser() {
    }

    /**
     * Gives the registry's attributes whose DisplayName is in the set, grouped by display name.
     *
     * @throws IOException when the JSON can't be read
     */
    public static Map<String, List<BiosAttributeRegistry.Attributes>> parse(String json, Set<String> displayNames)
            throws IOException {
        BiosAttributeRegistry registry = RedfishWebClient.MAPPER.readValue(json, BiosAttributeRegistry.class);
        return registry.getRegistryEntries().getAttributes().stream()
                .filter(attribute -> displayNames.contains(attribute.getDisplayName()))
                .collect(Collectors.groupingBy(BiosAttributeRegistry.Attributes::getDisplayName));
    }
}
