/*
 * Checks that BMCCommandProvider hands out RedfishSensorCommand for a chassis with a
 * ThermalSubsystem. It also checks that the command's sensor lists carry the expected names,
 * types, indexes, states and limits. A last test exercises the severity rule of SensorUtil
 * directly on a bare SensorBean.
 */
package com.velvera.ssm;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.velvera.ssm.bmc.BMCCommandProvider;
import com.velvera.ssm.bmc.exception.BMCCommandRequestException;
import com.velvera.ssm.bmc.sensor.SensorCommand;
import com.velvera.ssm.bmc.sensor.SensorUtil;
import com.velvera.ssm.ipmi.SensorBean;
import com.velvera.ssm.ipmi.SensorTypeEnum;
import com.velvera.ssm.plugin.SeverityEnum;
import com.velvera.ssm.redfish.sensor.RedfishSensorCommand;

import java.util.List;
import java.util.function.Function;

import org.junit.jupiter.api.Test;

class RedfishSensorCommandTest extends StandInTest {

    /**
     * Asks the provider anew on each call, so document edits made before the call decide which
     * command comes back.
     */
    private SensorCommand command() throws BMCCommandRequestException {
        return BMCCommandProvider.get().provide(SensorCommand.class, config);
    }

    private static <T> List<T> each(List<SensorBean> sensors, Function<SensorBean, T> field) {
        return sensors.stream().map(field).toList();
    }

    @Test
    void theProviderGivesTheRedfishCommandOnlyWithAThermalSubsystem() throws Exception {
        assertInstanceOf(RedfishSensorCommand.class, command());
        doc(CHASSIS).remove("ThermalSubsystem");
        // Without ThermalSubsystem the provider throws BMCCommandRequestException.
        assertThrows(BMCCommandRequestException.class, this::command);
    }

    @Test
    void listsAllSensorsInOrderWithLimitsSeverityAndState() throws Exception {
        // Removing the CMM document keeps switch sensors out of the ALL list.
        bmc.getDocuments().remove(CHASSIS + "/CMM");
        List<SensorBean> sensors = command().getSensors(SensorTypeEnum.ALL);
        // Intrusion comes first, then the Sensors collection, then the power supplies; sensors
        // built outside the collection have index -1.
        assertEquals(List.of("Chassis Intrusion", "12V", "3.3V", "PCH Temp", "CPU Temp", "System Temp", "FAN1", "FAN2", "FAN3", "PSU1", "PSU2"),
                each(sensors, SensorBean::getName));
        assertEquals(List.of(5, 2, 2, 1, 1, 1, 4, 4, 4, 8, 8), each(sensors, SensorBean::getSensorType));
        assertEquals(List.of(-1, 48, 49, 2, 1, 3, 65, 66, 67, -1, -1), each(sensors, SensorBean::getIndex));
        assertEquals(List.of(2, 0, 2, 3, 0, 0, 0, 1, 2, 0, 3), each(sensors, SensorBean::getState));
        SensorBean volts = sensors.get(2);
        // A value of -1 marks a limit with no value, as with the 3.3V upper non-critical limit.
        assertEquals(List.of(2.9, 3.0, 2.8, 3.6, 3.8, -1.0), List.of(volts.getReading(), volts.getLowCLimit(),
                volts.getLowNRLimit(), volts.getHiCLimit(), volts.getHiNRLimit(), volts.getHiNCLimit()));
        assertEquals(SeverityEnum.CRITICAL, volts.getSeverity());
        assertEquals("Volts", volts.getUnit());
        SensorBean systemTemp = sensors.get(5);
        assertEquals(List.of(-1.0, 85.0), List.of(systemTemp.getHiCLimit(), systemTemp.getHiNRLimit()));

        List<SensorBean> fans = command().getSensors(SensorTypeEnum.FAN);
        assertEquals(List.of("RPM", "RPM", "RPM"), each(fans, SensorBean::getUnit));
        // The third fan's limits of 90, 100 and 5 differ in scale from the first fan's 700 RPM low
        // limit, and its UC assertion is on.
        SensorBean absentFan = fans.get(2);
        assertEquals(List.of(90.0, 100.0, 5.0, -1.0), List.of(absentFan.getHiCLimit(),
                absentFan.getHiNRLimit(), absentFan.getLowCLimit(), absentFan.getLowNRLimit()));
        assertTrue(absentFan.isUCAssertionEnabled());
        assertEquals(700.0, fans.get(0).getLowCLimit());
    }

    @Test
    void findsOneSensorByNumber() throws Exception {
        // Lookup is by sensor index; an unknown index gives null, not an exception.
        assertEquals("CPU Temp", command().getSensor(1).getName());
        assertNull(command().getSensor(999));
    }

    @Test
    void listsSwitchSensorsOnlyOnACmm() throws Exception {
        List<SensorBean> switches = command().getSensors(SensorTypeEnum.SWHSTATUS);
        assertEquals(List.of("Switch A", "Switch B"), each(switches, SensorBean::getName));
        assertEquals(List.of(0, 2), each(switches, SensorBean::getState));
        bmc.getDocuments().remove(CHASSIS + "/CMM");
        // Switch sensors come from the CMM's summary; with the CMM document gone the list is empty
        // rather than an error.
        assertTrue(command().getSensors(SensorTypeEnum.SWHSTATUS).isEmpty());
    }

    @Test
    void severityFollowsTheEnabledLimits() {
        SensorBean sensor = new SensorBean();
        sensor.setReading(50);
        sensor.setHiNRLimit(40);
        sensor.setLowCLimit(60);
        assertEquals(SeverityEnum.NORMAL, SensorUtil.getSensorSeverity(sensor));
        // A limit counts only when its assertion flag is on, so a reading of 50 above a fatal
        // limit of 40 stays NORMAL until UNR is enabled.
        sensor.setUNRAssertionEnabled(true);
        assertEquals(SeverityEnum.CRITICAL, SensorUtil.getSensorSeverity(sensor));
        sensor.setUNRAssertionEnabled(false);
        sensor.setLCAssertionEnabled(true);
        assertEquals(SeverityEnum.CRITICAL, SensorUtil.getSensorSeverity(sensor));
        // A reading of 50 below a lower critical limit of 60 is critical, but at a limit of 50 it
        // is normal, so the bound itself passes.
        sensor.setLowCLimit(50);
        assertEquals(SeverityEnum.NORMAL, SensorUtil.getSensorSeverity(sensor));
        sensor.setReading(-1);
        // A reading of -1 gives UNKNOWN even with limits enabled.
        assertEquals(SeverityEnum.UNKNOWN, SensorUtil.getSensorSeverity(sensor));
    }
}
