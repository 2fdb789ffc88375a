/*
 * Mirrors the parts of the BIOS attribute registry JSON that BiosRegistryParser reads.
 */
package com.velvera.ssm.redfish.registry.biosattribute;

import java.util.ArrayList;
import java.util.List;

import lombok.Getter;

/**
 * A Redfish BIOS attribute registry: its RegistryEntries.Attributes.
 */
@Getter
public class BiosAttributeRegistry {

    /**
     * Starts empty, so a document lacking RegistryEntries or Attributes parses to an empty list
     * instead of null.
     */
    private RegistryEntries registryEntries = new RegistryEntries();

    @Getter
    public static class RegistryEntries {

        private List<Attributes> attributes = new ArrayList<>();
    }

    @Getter
    public static class Attributes {

        private String attributeName;
        private String displayName;
        private String currentValue;
    }
}
