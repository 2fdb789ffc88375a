package com.velvera.ssm.redfish.sensor;

import com.intel.podm.common.types.Health;
import com.intel.podm.common.types.State;
import com.intel.podm.common.types.Status;
import com.intel.podm.common.types.actions.IntrusionType;
import com.velvera.ssm.bmc.BMCCommandProvider;
import com.velvera.ssm.bmc.BMCConfig;
import com.velvera.ssm.bmc.exception.BMCCommandRequestException;
import com.velvera.ssm.ipmi.SensorBean;
import com.velvera.ssm.ipmi.SensorTypeEnum;
import com.velvera.ssm.plugin.SeverityEnum;
import com.velvera.ssm.plugin.SeverityExitCodeConverter;
import com.velvera.ssm.redfish.BmcCmdRequestExceptionMapper;
import com.velvera.ssm.redfish.ResourceControllerProvider;
import com.velvera.ssm.redfish.chassis.ChassisResourceController;
import com.velvera.ssm.redfish.exceptions.ResourceRequestException;

import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

/**
 * Makes the sensors that Redfish reports outside its Sensors collection, and adjusts the ones made
 * from it.
 */
public class RedfishSensorHelper {

    private final ResourceControllerProvider resourceCtrlProvider;
    private final BMCConfig bmcConfig;

    public RedfishSensorHelper(ResourceControllerProvider resourceCtrlProvider, BMCConfig bmcConfig,
            BMCCommandProvider commandProvider) {
        this.resourceCtrlProvider = resourceCtrlProvider;
        this.bmcConfig = bmcConfig;
    }

    /**
     * One CHASSIS sensor for the chassis intrusion, critical unless the intrusion sensor is Normal;
     * none when the chassis has no PhysicalSecurity.
     */
    public List<SensorBean> processIntrusionSensor() throws ResourceRequestException {
        return chassisController().getPhysicalSecurity().stream()
                .map(security -> newSensor("Chassis Intrusion", SensorTypeEnum.CHASSIS, "",
                        security.getIntrusionSensor() == IntrusionType.NORMAL ? SeverityEnum.NORMAL : SeverityEnum.CRITICAL))
                .toList();
    }

    /**
     * One POWER sensor for each power supply, reading its last output in watts.
     */
    public List<SensorBean> processPwsSensor() throws BMCCommandRequestException {
        try {
            return chassisController().getPowerSupplies().stream().map(supply -> {
                SensorBean sensor = newSensor(supply.getName(), SensorTypeEnum.POWER, "Watts", SeverityEnum.NORMAL);
                if (supply.getLastPowerOutputWatts() != null) {
                    sensor.setReading(supply.getLastPowerOutputWatts().doubleValue());
                }
                setupState(sensor, supply.getStatus());
                return sensor;
            }).toList();
        } catch (ResourceRequestException e) {
            throw BmcCmdRequestExceptionMapper.map(bmcConfig, e);
        }
    }

    /**
     * One SWHSTATUS sensor for each switch that the CMM's summary reports, with the switch's state.
     */
    public List<SensorBean> processSwitchSensors() throws ResourceRequestException {
        return chassisController().getCmmMasterSummary().stream().map(entry -> {
            SensorBean sensor = newSensor(entry.getName(), SensorTypeEnum.SWHSTATUS, "", SeverityEnum.NORMAL);
            setupState(sensor, entry.getStatus());
            return sensor;
        }).toList();
    }

    public List<SensorBean> collectAllAbsentFanSensors(List<SensorBean> fanSensors, Set<String> absentFanNames) {
        return fanSensors.stream().filter(fan -> absentFanNames.contains(fan.getName())).collect(Collectors.toList());
    }

    /**
     * Gives the fan the temperature sensor's limits and assertion flags.
     */
    public void alignFanSensorThreshold(SensorBean temperatureSensor, SensorBean fanSensor) {
        fanSensor.setUNRAssertionEnabled(temperatureSensor.isUNRAssertionEnabled());
        fanSensor.setUCAssertionEnabled(temperatureSensor.isUCAssertionEnabled());
        fanSensor.setUNCAssertionEnabled(temperatureSensor.isUNCAssertionEnabled());
        fanSensor.setLNRAssertionEnabled(temperatureSensor.isLNRAssertionEnabled());
        fanSensor.setLCAssertionEnabled(temperatureSensor.isLCAssertionEnabled());
        fanSensor.setLNCAssertionEnabled(temperatureSensor.isLNCAssertionEnabled());
        fanSensor.setHiNRLimit(temperatureSensor.getHiNRLimit());
        fanSensor.setHiLimit(temperatureSensor.getHiLimit());
        fanSensor.setHiCLimit(temperatureSensor.getHiCLimit());
        fanSensor.setHiNCLimit(temperatureSensor.getHiNCLimit());
        fanSensor.setLowNRLimit(temperatureSensor.getLowNRLimit());
        fanSensor.setLowCLimit(temperatureSensor.getLowCLimit());
        fanSensor.setLowLimit(temperatureSensor.getLowLimit());
        fanSensor.setLowNCLimit(temperatureSensor.getLowNCLimit());
    }

    /**
     * An upper critical limit equal to the upper fatal one adds nothing to it: the critical limit is
     * dropped, so that the fatal one stands alone.
     */
    public void handleTemperatureCriticalEqualError(SensorBean sensor) {
        if (sensor.isUCAssertionEnabled() && sensor.getHiCLimit() == sensor.getHiNRLimit()) {
            sensor.setUCAssertionEnabled(false);
            sensor.setHiCLimit(-1);
            sensor.setHiLimit(-1);
        }
    }

    /**
     * Lets the Redfish status overrule the computed state: Health Critical or Warning gives that
     * state, and a sensor that is not Enabled is unknown.
     */
    public void setupState(SensorBean sensor, Status status) {
        if (status == null) {
            return;
        }
        SeverityEnum severity = null;
        if (status.getHealth() == Health.CRITICAL) {
            severity = SeverityEnum.CRITICAL;
        } else if (status.getHealth() == Health.WARNING) {
            severity = SeverityEnum.WARNING;
        } else if (status.getState() != State.ENABLED) {
            severity = SeverityEnum.UNKNOWN;
        }
        if (severity != null) {
            sensor.setSeverity(severity);
            sensor.setState(SeverityExitCodeConverter.convert(severity).getValue());
        }
    }

    private SensorBean newSensor(String name, SensorTypeEnum type, String unit, SeverityEnum severity) {
        SensorBean sensor = new SensorBean();
        sensor.setName(name);
        sensor.setSensorType(type.getValue());
        sensor.setUnit(unit);
        sensor.setSeverity(severity);
        sensor.setState(SeverityExitCodeConverter.convert(severity).getValue());
        return sensor;
    }

    private ChassisResourceController chassisController() {
        return resourceCtrlProvider.provide(ChassisResourceController.class, bmcConfig);
    }
}
