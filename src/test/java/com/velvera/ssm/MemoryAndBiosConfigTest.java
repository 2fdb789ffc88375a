/*
 * Checks that MemoryResourceController reads each DIMM from the bmc's memory collection, and that
 * NewHiiRedfishBiosConfig picks the boot mode out of a registry's attribute list.
 */
package com.velvera.ssm;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.velvera.ssm.exception.UnhandledException;
import com.velvera.ssm.redfish.bios.BootMode;
import com.velvera.ssm.redfish.bios.NewHiiRedfishBiosConfig;
import com.velvera.ssm.redfish.memory.MemoryResourceController;
import com.velvera.ssm.redfish.memory.PhysicalMemory;

import java.util.List;

import org.junit.jupiter.api.Test;

class MemoryAndBiosConfigTest extends StandInTest {

    @Test
    void readsEachDimmThroughItsOwnLink() throws Exception {
        MemoryResourceController controller = controller(MemoryResourceController.class);
        List<PhysicalMemory> dimms = controller.getPhysicalMemoryList();
        // DIMMs come back in collection order, each loaded from its own member link.
        assertEquals(List.of("P1-DIMMA1", "P2-DIMMB1"), dimms.stream().map(PhysicalMemory::getDeviceLocator).toList());
        PhysicalMemory dimm = dimms.get(1);
        assertEquals(List.of("17179869184", "3200 MHz", "72", "DDR4"),
                List.of(dimm.getCapacity(), dimm.getSpeed(), dimm.getTotalWidth(), dimm.getMemoryDeviceType()));
        assertTrue(dimm.isMemoryLocationExist());
        assertEquals(List.of("1", "0", "1", "1"), List.of(dimm.getChannel(), dimm.getMemoryController(), dimm.getSlot(), dimm.getSocket()));
        assertEquals(List.of("Enabled", "OK"), List.of(dimm.getState(), dimm.getHealth()));

        // An empty Members array gives an empty list, not an error.
        doc("/redfish/v1/Systems/1/Memory").putArray("Members");
        assertTrue(controller.getPhysicalMemoryList().isEmpty());
    }

    /**
     * Wraps the given attribute objects in a minimal RegistryEntries document and returns the boot
     * mode parsed from it.
     */
    private static BootMode bootMode(String attributes) {
        return new NewHiiRedfishBiosConfig("{\"RegistryEntries\":{\"Attributes\":[" + attributes + "]}}").getBootMode();
    }

    private static String bootModeSelect(String value) {
        return "{\"AttributeName\":\"BootModeSelect\",\"DisplayName\":\"Boot Mode Select\",\"CurrentValue\":\"" + value + "\"}";
    }

    @Test
    void readsTheBootModeFromTheRegistry() {
        assertEquals(BootMode.LEGACY, bootMode(bootModeSelect("Legacy")));
        assertEquals(BootMode.UEFI, bootMode(bootModeSelect("UEFI")));
        // Only the BootModeSelect attribute decides the mode, so Quiet Boot's LEGACY is ignored,
        // and the lowercase dual still maps to DUAL.
        assertEquals(BootMode.DUAL, bootMode("{\"DisplayName\":\"Quiet Boot\",\"CurrentValue\":\"LEGACY\"}," + bootModeSelect("dual")));
        // An empty value gives UNKNOWN, while a registry with no BootModeSelect at all gives UEFI.
        assertEquals(BootMode.UNKNOWN, bootMode(bootModeSelect("")));
        assertEquals(BootMode.UEFI, bootMode("{\"DisplayName\":\"Quiet Boot\",\"CurrentValue\":\"LEGACY\"}"));
        // A document without registry entries reports the boot mode as read-only.
        assertTrue(new NewHiiRedfishBiosConfig("{}").isBootModeReadOnly());
        // Truncated JSON fails in the constructor with UnhandledException.
        assertThrows(UnhandledException.class, () -> new NewHiiRedfishBiosConfig("{\"RegistryEntries\":"));
    }
}
