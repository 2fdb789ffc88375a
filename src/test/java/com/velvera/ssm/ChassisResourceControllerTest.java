/*
 * Drives ChassisResourceController against the documents held by the bmc from StandInTest, editing
 * them between calls to show how each getter reacts when a section is removed, moved or missing.
 * Field setup runs per test instance, so edits never reach another test.
 */
package com.velvera.ssm;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.intel.podm.client.resources.redfish.CmmResource;
import com.intel.podm.common.types.actions.IntrusionType;
import com.velvera.ssm.redfish.chassis.ChassisResourceController;
import com.velvera.ssm.redfish.chassis.powersupply.PowerSupplyObject;
import com.velvera.ssm.redfish.exceptions.FieldNotFoundException;

import java.math.BigDecimal;
import java.util.List;

import org.junit.jupiter.api.Test;

class ChassisResourceControllerTest extends StandInTest {

    /**
     * The controller reads the documents on each call, so edits made after it is built change what
     * later calls return.
     */
    private final ChassisResourceController chassis = controller(ChassisResourceController.class);

    @Test
    void readsTheChassisAndItsRawJson() throws Exception {
        assertEquals("Computer System Chassis", chassis.getChassisResource().getName());
        assertTrue(chassis.getChassisResourceRawContent().contains("\"BoardID\":\"0x1B0E\""));
    }

    @Test
    void clearsTheIntrusion() throws Exception {
        assertFalse(chassis.isChassisIntrusionCleared());
        doc(CHASSIS).remove("PhysicalSecurity");
        // Removing PhysicalSecurity still reads as not cleared, so a missing section is not taken
        // as Normal; the clear action then writes the section back.
        assertFalse(chassis.isChassisIntrusionCleared());
        chassis.clearChassisIntrusion();
        assertTrue(chassis.isChassisIntrusionCleared());
        assertEquals(IntrusionType.NORMAL, chassis.getPhysicalSecurity().orElseThrow().getIntrusionSensor());
        // After clearing, the stored section holds only the IntrusionSensor field.
        assertEquals("{\"IntrusionSensor\":\"Normal\"}", doc(CHASSIS).get("PhysicalSecurity").toString());
    }

    @Test
    void readsBoardIdAndGuidFromOem() throws Exception {
        assertEquals("0x1B0E", chassis.getBoardId());
        assertEquals("3A5F2C10-8E4B-11EE-B962-0242AC120002", chassis.getGUID());
        doc(CHASSIS).remove("Oem");
        // Without Oem the board ID is null while the GUID throws FieldNotFoundException, so the
        // two getters handle absence differently.
        assertNull(chassis.getBoardId());
        assertThrows(FieldNotFoundException.class, chassis::getGUID);
    }

    @Test
    void skipsASensorThatFailsToLoad() throws Exception {
        // A member whose document is gone is skipped rather than failing the whole list, and the
        // rest keep their order.
        bmc.getDocuments().remove(CHASSIS + "/Sensors/FAN1");
        assertEquals(List.of("12V", "3.3V", "PCH Temp", "CPU Temp", "System Temp", "FAN2", "FAN3"),
                chassis.getSensors().stream().map(s -> s.getName()).toList());
    }

    @Test
    void readsVoltagesTemperaturesAndFans() throws Exception {
        assertEquals(new BigDecimal("2.9"), chassis.getVoltages().get(1).getReadingVolts());
        assertEquals("System Temp", chassis.getTemperatures().get(1).getName());
        assertEquals(new BigDecimal("4200"), chassis.getFans().get(1).getReading());
    }

    @Test
    void givesTheFirstPowerControlOrNone() throws Exception {
        assertEquals(new BigDecimal("312"), chassis.getPowerControlItem().orElseThrow().getPowerConsumedWatts());
        doc(CHASSIS + "/Power").remove("PowerControl");
        // With PowerControl removed the result is empty, not an exception.
        assertTrue(chassis.getPowerControlItem().isEmpty());
    }

    @Test
    void readsPowerSuppliesFromThePowerSubsystemElseFromPower() throws Exception {
        // Supply 1 missing from PowerSubsystem leaves PSU2 first; supplies read this way carry no
        // odata id.
        bmc.getDocuments().remove(CHASSIS + "/PowerSubsystem/PowerSupplies/1");
        PowerSupplyObject fromSubsystem = chassis.getPowerSupplies().get(0);
        assertEquals(List.of("PSU2", "S00002"), List.of(fromSubsystem.getName(), fromSubsystem.getSerialNumber()));
        assertNull(fromSubsystem.getoDataId());

        // Without the PowerSubsystem link the supplies come from the Power document, and each
        // odata id points into it by a fragment.
        doc(CHASSIS).remove("PowerSubsystem");
        PowerSupplyObject fromPower = chassis.getPowerSupplies().get(1);
        assertEquals(List.of("1", CHASSIS + "/Power#/PowerSupplies/1"), List.of(fromPower.getMemberId(), fromPower.getoDataId()));
        assertEquals(new BigDecimal("230"), fromPower.getLineInputVoltage());
    }

    @Test
    void readsTheCmmFromTheChassisOrItsCmmPath() throws Exception {
        assertEquals("Switch B", chassis.getCmmMasterSummary().get(1).getName());
        assertEquals("MiddlePlane", chassis.getCmmMiddlePlane().getName());

        // Moving the CMM document onto the chassis path makes the chassis itself a CmmResource,
        // from which the summary is then read.
        bmc.getDocuments().put(CHASSIS, bmc.getDocuments().remove(CHASSIS + "/CMM"));
        assertInstanceOf(CmmResource.class, chassis.getManageResource());
        assertEquals(2, chassis.getCmmMasterSummary().size());
        // With both sections removed the summary is an empty list, but the middle plane is null.
        doc(CHASSIS).remove(List.of("MasterCMMSummary", "MiddlePlane"));
        assertTrue(chassis.getCmmMasterSummary().isEmpty());
        assertNull(chassis.getCmmMiddlePlane());
    }
}
