/*
 * Reads a BIOS attribute registry string and reports the boot mode from its "Boot Mode Select"
 * attribute. The constructor hands the registry to BiosRegistryParser, restricted to
 * BIOS_OPTION_DISPLAY_NAMES, and BiosAttribute keeps the first attribute found under that display
 * name. getBootMode then maps that attribute's current value to a BootMode, and the boot mode is
 * always reported as read-only.
 */
package com.velvera.ssm.redfish.bios;

import com.google.common.collect.Sets;
import com.velvera.ssm.exception.UnhandledException;
import com.velvera.ssm.redfish.registry.biosattribute.BiosAttributeRegistry;
import com.velvera.ssm.redfish.registry.biosattribute.BiosRegistryParser;

import java.io.IOException;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class NewHiiRedfishBiosConfig implements BiosConfig {
    public final static Logger logger = LoggerFactory.getLogger(NewHiiRedfishBiosConfig.class);
  
    /**
     * The parser is limited to these display names, and BiosAttribute looks up the same literal
     * text, so both strings must match exactly or the attribute is never found.
     */
    private final static Set<String> BIOS_OPTION_DISPLAY_NAMES = Sets.newHashSet(
        "Boot Mode Select"
    );

    private final BiosAttribute biosAttribute;

    public NewHiiRedfishBiosConfig(final String registry) {
        try {
            final Map<String, List<BiosAttributeRegistry.Attributes>> attributeTable = 
                    BiosRegistryParser.parse(registry, BIOS_OPTION_DISPLAY_NAMES);
            this.biosAttribute = new BiosAttribute(attributeTable);
        } catch (IOException e) {
            // An IOException from parsing is rethrown as the unchecked UnhandledException, so a
            // registry that cannot be read stops construction and no instance exists without a
            // BiosAttribute.
            throw new UnhandledException(e);
        }
    }

    @Override
    public boolean isBootModeReadOnly() {
        // This returns true whatever the registry holds.
        return true;
    }

    @Override
    public BootMode getBootMode() {
        final Optional<BiosAttributeRegistry.Attributes> bootModeSelect = biosAttribute.bootModeSelect;
        // A missing attribute yields UEFI rather than UNKNOWN, while an attribute with an empty
        // current value yields UNKNOWN.
        if (!bootModeSelect.isPresent()) {
            // 'Boot Mode Select' is not found in BIOS attributes, return default UEFI
            return BootMode.UEFI;
        }
        
        final String bootModeValue = bootModeSelect.get().getCurrentValue();
        if (bootModeValue.isEmpty()) {
            return BootMode.UNKNOWN;
        }

        // Matching ignores case, so "uefi" gives UEFI, and any other text, such as "Auto", falls
        // through to UNKNOWN.
        if (bootModeValue.equalsIgnoreCase("LEGACY")) {
            return BootMode.LEGACY;
        } else if (bootModeValue.equalsIgnoreCase("UEFI")) {
            return BootMode.UEFI;
        } else if (bootModeValue.equalsIgnoreCase("DUAL")) {
            return BootMode.DUAL;
        }

        return BootMode.UNKNOWN;
    }

    static class BiosAttribute {
      
        Optional<BiosAttributeRegistry.Attributes> bootModeSelect;

        BiosAttribute(Map<String, List<BiosAttributeRegistry.Attributes>> attributeTable) {
            this.bootModeSelect = getFirstAttribute(attributeTable, "Boot Mode Select");
        }

        private Optional<BiosAttributeRegistry.Attributes> getFirstAttribute(
                final Map<String, List<BiosAttributeRegistry.Attributes>> attributeTable, final String displayName) {
            if (!attributeTable.containsKey(displayName)) {
                logger.warn("Registry display name: {} not found.", displayName);
                return Optional.empty();
            }
            // When several attributes share the display name, only the first in the parsed list is
            // used.
            return Optional.of(attributeTable.get(displayName).get(0));
        }
    }
}
