/*
 * Turns Redfish sensor resources into the IPMI-style SensorBean list used by the sensor command
 * interface, reading them through a ChassisResourceController. canExecute accepts only a managed
 * chassis that exposes a thermal subsystem. getSensors fetches the sensors once, splits them by
 * reading type into voltage, temperature and fan lists, and appends categories in a fixed order:
 * intrusion, voltage, temperature, fan, power supply, switch. Each category is skipped unless the
 * query type is ALL or that category. Voltage, temperature and fan resources go through
 * setupSensorBean, which copies name, number, reading and thresholds, then derives severity and
 * state; intrusion, power supply and switch beans come from RedfishSensorHelper.
 */
package com.velvera.ssm.redfish.sensor;

import com.intel.podm.client.resources.ExternalServiceResourceImpl;
import com.intel.podm.client.resources.redfish.ChassisResource;
import com.intel.podm.client.resources.redfish.ManageResource;
import com.intel.podm.client.resources.redfish.SensorResource;
import com.intel.podm.client.resources.redfish.Threshold;
import com.intel.podm.client.resources.redfish.Thresholds;
import com.intel.podm.common.types.Health;
import com.intel.podm.common.types.ReadingType;
import com.intel.podm.common.types.Ref;
import com.intel.podm.common.types.State;
import com.intel.podm.common.types.Status;
import com.velvera.ssm.annotation.Order;
import com.velvera.ssm.bmc.BMCCommandProvider;
import com.velvera.ssm.bmc.exception.BMCCommandRequestException;
import com.velvera.ssm.bmc.exception.ErrorCollector;
import com.velvera.ssm.bmc.sensor.SensorCommand;
import com.velvera.ssm.bmc.sensor.SensorUtil;
import com.velvera.ssm.ipmi.SensorBean;
import com.velvera.ssm.ipmi.SensorTypeEnum;
import com.velvera.ssm.ipmi.SsmIPMIProvider;
import com.velvera.ssm.plugin.SeverityEnum;
import com.velvera.ssm.plugin.SeverityExitCodeConverter;
import com.velvera.ssm.redfish.AbstractRedfishCommand;
import com.velvera.ssm.redfish.BmcCmdRequestExceptionMapper;
import com.velvera.ssm.redfish.chassis.ChassisResourceController;
import com.velvera.ssm.redfish.exceptions.ResourceRequestException;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Collectors;

/**
 * The {@link RedfishSensorCommand} class executes all logical sensor operations based on Redfish.
 */
@Order(1)
public class RedfishSensorCommand extends AbstractRedfishCommand implements SensorCommand {

    @Override
    public boolean canExecute(ErrorCollector errorCollector) {
        // Base class checks run first; when they fail, no chassis controller is requested at all.
        if (!super.canExecute(errorCollector)) {
            return false;
        }

        ChassisResourceController controller = resourceCtrlProvider.provide(ChassisResourceController.class, bmcConfig);
        try {
            ManageResource manageResource = controller.getManageResource();
            // Any managed resource that is not a ChassisResource makes the command unusable, and
            // no error is recorded for that case.
            if (!(manageResource instanceof ChassisResource chassisResource)) {
                return false;
            }

            return chassisResource.getThermalSubsystem() != null;

        } catch (ResourceRequestException e) {
            // A failed request is recorded in the collector and reported as "cannot execute"
            // instead of being thrown.
            errorCollector.add(getClass(), e);
            return false;
        }
    }

    /**
     * Builds the full ALL list and searches it for a bean whose index equals sensorNum, so every
     * lookup queries the BMC again. Returns null when nothing matches; if several beans share the
     * index, findAny does not promise which one is returned.
     */
    public SensorBean getSensor(int sensorNum) throws BMCCommandRequestException {

        List<SensorBean> sensors = getSensors(SensorTypeEnum.ALL);
        Optional<SensorBean> sensorOpt = sensors.stream().filter(sensor -> (sensor.getIndex() == sensorNum)).findAny();
        return sensorOpt.orElse(null);
    }

    /**
     * Returns an empty list rather than null when the query type matches no category; the concrete
     * ArrayList is returned to the caller.
     */
    public List<SensorBean> getSensors(SensorTypeEnum queryType) throws BMCCommandRequestException {
        ChassisResourceController controller = resourceCtrlProvider.provide(ChassisResourceController.class, bmcConfig);

        List<SensorBean> sensors = new ArrayList<>();
        RedfishSensorHelper sensorHelper = new RedfishSensorHelper(resourceCtrlProvider, bmcConfig, BMCCommandProvider.get());
        try {

            // One fetch feeds all three filters; a resource without an assigned reading type, or
            // with another type, lands in none of the lists and is dropped.
            List<SensorResource> sensorsFromBMC = controller.getSensors();
            List<SensorResource> voltageSensors = sensorsFromBMC.stream().filter(this::isVoltageSensor).collect(Collectors.toList());
            List<SensorResource> temperatureSensors = sensorsFromBMC.stream().filter(this::isTemperatureSensor).collect(Collectors.toList());
            List<SensorResource> fanSensors = sensorsFromBMC.stream().filter(this::isFanSensor).collect(Collectors.toList());

            // The order of these calls fixes the order of the returned list.
            sensors.addAll(processIntrusionItem(queryType, sensorHelper));
            sensors.addAll(processVolItems(voltageSensors, queryType, sensorHelper));
            sensors.addAll(processTempItems(temperatureSensors, queryType, sensorHelper));
            // The temperature list is passed even when temperatures were not queried, because fan
            // threshold refinement needs it.
            sensors.addAll(processFanItems(fanSensors, temperatureSensors, queryType, sensorHelper));
            sensors.addAll(processPwsItem(queryType, sensorHelper));
            sensors.addAll(processSwitchItem(queryType, sensorHelper));
            return sensors;

        } catch (ResourceRequestException e) {
            // Only ResourceRequestException is mapped here; a BMCCommandRequestException thrown by
            // processPwsItem propagates unchanged.
            throw BmcCmdRequestExceptionMapper.map(bmcConfig, e);
        }
    }

    private List<SensorBean> processVolItems(List<SensorResource> voltageSensors, SensorTypeEnum queryType, RedfishSensorHelper sensorHelper) {

        if (!isExpectedType(queryType, SensorTypeEnum.VOLTAGE)) {
            return Collections.emptyList();
        }

        return voltageSensors.stream().map(s -> cookVolSensor(s, sensorHelper)).collect(Collectors.toList());
    }

    private List<SensorBean> processTempItems(List<SensorResource> temperatureSensors, SensorTypeEnum queryType, RedfishSensorHelper sensorHelper) {

        if (!isExpectedType(queryType, SensorTypeEnum.TEMPERATURE)) {
            return Collections.emptyList();
        }

        return temperatureSensors.stream().map(s -> cookTempSensor(s, sensorHelper)).collect(Collectors.toList());
    }

    private List<SensorBean> processFanItems(List<SensorResource> fanResource, List<SensorResource> tempResource, SensorTypeEnum queryType, RedfishSensorHelper sensorHelper) throws ResourceRequestException {

        if (!isExpectedType(queryType, SensorTypeEnum.FAN)) {
            return Collections.emptyList();
        }

        List<SensorBean> fanSensor = fanResource.stream().map(s -> cookFanSensor(s, sensorHelper)).collect(Collectors.toList());

        // Refinement runs before the list is returned, so any threshold alignment is visible in
        // the result.
        refineFanSensorsThreshold(fanSensor, fanResource, tempResource, sensorHelper);

        return fanSensor;
    }

    private List<SensorBean> processIntrusionItem(SensorTypeEnum queryType, RedfishSensorHelper sensorHelper) throws ResourceRequestException {

        if (!isExpectedType(queryType, SensorTypeEnum.CHASSIS)) {
            return Collections.emptyList();
        }

        return sensorHelper.processIntrusionSensor();
    }

    private List<SensorBean> processPwsItem(SensorTypeEnum queryType, RedfishSensorHelper sensorHelper) throws BMCCommandRequestException {

        if (!isExpectedType(queryType, SensorTypeEnum.POWER)) {
            return Collections.emptyList();
        }

        return sensorHelper.processPwsSensor();
    }

    private List<SensorBean> processSwitchItem(SensorTypeEnum queryType, RedfishSensorHelper sensorHelper) throws ResourceRequestException {

        // Switch sensors are added only for a CMM; because of short-circuiting, the IPMI provider
        // is consulted only when the query type allows switch sensors.
        if (!isExpectedType(queryType, SensorTypeEnum.SWHSTATUS) || !SsmIPMIProvider.get().provide(bmcConfig).isCMM()) {
            return Collections.emptyList();
        }

        return sensorHelper.processSwitchSensors();
    }

    private void refineFanSensorsThreshold(List<SensorBean> fanSensors, List<SensorResource> fanResource, List<SensorResource> tempResource, RedfishSensorHelper sensorHelper) {

        // Collects the names of fan resources judged absent; a Set means two fans with the same
        // name count once.
        Set<String> absentFansName =
                fanResource.stream().filter(this::isFanAbsent).map(ExternalServiceResourceImpl::getName).collect(Collectors.toSet());

        // The helper turns the absent names into the matching fan beans from the already built
        // list.
        List<SensorBean> absentFanSensors = sensorHelper.collectAllAbsentFanSensors(fanSensors, absentFansName);

        Optional<SensorBean> optTemperatureSensor = getAnAvailableTemperatureSensor(tempResource, sensorHelper);

        // With no enabled temperature sensor, absent fans keep the thresholds taken from their own
        // resource.
        if (optTemperatureSensor.isPresent()) {
            absentFanSensors.stream().forEach(absentFanSensor -> sensorHelper.alignFanSensorThreshold(optTemperatureSensor.get(), absentFanSensor));
        }
    }

    /**
     * Picks the first temperature resource, in BMC list order, whose state is ENABLED; its status
     * must be assigned, since get() is called on it unconditionally.
     */
    private Optional<SensorBean> getAnAvailableTemperatureSensor(List<SensorResource> tempResource, RedfishSensorHelper sensorHelper) {

        //select an enabled sensor
        Optional<SensorResource> optTempItem = tempResource.stream()
                .filter(tempItem -> (tempItem.getStatus().get().getState() == State.ENABLED)).findFirst();

        if (optTempItem.isPresent()) {
            //convert to sensorBean for more simplification.
            return Optional.of(cookTempSensor(optTempItem.get(), sensorHelper));
        }

        return Optional.empty();
    }

    private boolean isFanAbsent(SensorResource fanItem) {

        // A fan counts as absent only when its state is ABSENT and its health is CRITICAL
        // together; ABSENT with any other health does not qualify.
        State state = fanItem.getStatus().get().getState();
        Health health = fanItem.getStatus().get().getHealth();

        return (state == State.ABSENT && health == Health.CRITICAL);
    }

    private SensorBean cookVolSensor(SensorResource resource, RedfishSensorHelper helper) {
        return setupSensorBean(resource, SensorTypeEnum.VOLTAGE.getValue(), "Volts", helper);
    }

    private SensorBean cookTempSensor(SensorResource resource, RedfishSensorHelper helper) {
        SensorBean sensor = setupSensorBean(resource, SensorTypeEnum.TEMPERATURE.getValue(), "degree C", helper);
        // The helper adjusts the finished temperature bean after severity and state are set.
        helper.handleTemperatureCriticalEqualError(sensor);
        
        return sensor;
    }

    private SensorBean cookFanSensor(SensorResource resource, RedfishSensorHelper helper) {
        return setupSensorBean(resource, SensorTypeEnum.FAN.getValue(), "RPM", helper);
    }

    /**
     * Builds one bean from a resource; sensor number, reading and status must be assigned, while a
     * null reading becomes -1. The type value and unit text are supplied by the calling cook
     * method.
     */
    private SensorBean setupSensorBean(SensorResource resource, int sensorType, String sensorUnit, RedfishSensorHelper helper) {

        SensorBean sensor = new SensorBean();
        sensor.setName(resource.getName());
        sensor.setSensorType(sensorType);
        sensor.setIndex(resource.getSensorNumber().get());
        sensor.setReading(getDoubleValueWithDefaultReading(resource.getReading().get()));
        sensor.setUnit(sensorUnit);

        // Limits are filled before severity is computed, since SensorUtil derives severity from
        // the bean built so far.
        setupLimit(sensor, resource);

        SeverityEnum severity = SensorUtil.getSensorSeverity(sensor);
        sensor.setSeverity(severity);

        // State first comes from the severity's exit code value; helper.setupState then runs with
        // the Redfish status and may change it.
        sensor.setState(SeverityExitCodeConverter.convert(severity).getValue());

        helper.setupState(sensor, resource.getStatus().get());

        return sensor;
    }

    private boolean isTemperatureSensor(SensorResource sensor) {
        return hasReadingType(sensor) && sensor.getReadingType().get() == ReadingType.TEMPERATURE;
    }

    private boolean isFanSensor(SensorResource sensor) {
        return hasReadingType(sensor) && sensor.getReadingType().get() == ReadingType.ROTATIONAL;
    }

    private boolean isVoltageSensor(SensorResource sensor) {
        return hasReadingType(sensor) && sensor.getReadingType().get() == ReadingType.VOLTAGE;
    }

    private boolean hasReadingType(SensorResource sensor) {
        return sensor.getReadingType().isAssigned();
    }

    /**
     * Redfish fatal thresholds become IPMI non-recoverable limits and critical thresholds become
     * critical limits; non-critical limits are never supported and always get -1 with assertion
     * disabled.
     */
    private static void setupLimit(SensorBean sensor, SensorResource resource) {

        final Ref<Thresholds> thresholdsRef = resource.getThresholds();

        if (thresholdsRef.isAssigned()) {

            // thresholds
            final Thresholds thresholds = thresholdsRef.get();

            // assert enabled
            sensor.setUNRAssertionEnabled(isThresholdSupport(thresholds.getUpperFatal()));
            sensor.setUCAssertionEnabled(isThresholdSupport(thresholds.getUpperCritical()));
            sensor.setUNCAssertionEnabled(false);
            sensor.setLNRAssertionEnabled(isThresholdSupport(thresholds.getLowerFatal()));
            sensor.setLCAssertionEnabled(isThresholdSupport(thresholds.getLowerCritical()));
            sensor.setLNCAssertionEnabled(false);

            // thresholds value
            final int readingNotSupported = -1;
            sensor.setHiNRLimit(getDoubleValueWithDefault(thresholds.getUpperFatal()));
            // HiLimit and HiCLimit both carry the upper critical value, as LowLimit and LowCLimit
            // both carry the lower critical value below.
            sensor.setHiLimit(getDoubleValueWithDefault(thresholds.getUpperCritical()));
            sensor.setHiCLimit(getDoubleValueWithDefault(thresholds.getUpperCritical()));
            sensor.setHiNCLimit(readingNotSupported);
            sensor.setLowNRLimit(getDoubleValueWithDefault(thresholds.getLowerFatal()));
            sensor.setLowCLimit(getDoubleValueWithDefault(thresholds.getLowerCritical()));
            sensor.setLowLimit(getDoubleValueWithDefault(thresholds.getLowerCritical()));
            sensor.setLowNCLimit(readingNotSupported);

        } else {
            // Without a Thresholds object every assertion is disabled and every limit is -1.
            setupThresholdsNotSupport(sensor);
        }
    }

    private static void setupThresholdsNotSupport(SensorBean sensor) {
        // assert enabled
        sensor.setUNRAssertionEnabled(false);
        sensor.setUCAssertionEnabled(false);
        sensor.setUNCAssertionEnabled(false);
        sensor.setLNRAssertionEnabled(false);
        sensor.setLCAssertionEnabled(false);
        sensor.setLNCAssertionEnabled(false);

        // thresholds value
        final int readingNotSupported = -1;
        sensor.setHiNRLimit(readingNotSupported);
        sensor.setHiLimit(readingNotSupported);
        sensor.setHiCLimit(readingNotSupported);
        sensor.setHiNCLimit(readingNotSupported);
        sensor.setLowNRLimit(readingNotSupported);
        sensor.setLowCLimit(readingNotSupported);
        sensor.setLowLimit(readingNotSupported);
        sensor.setLowNCLimit(readingNotSupported);
    }

    /**
     * A threshold counts as supported only when it is assigned, has a non-null reading, and that
     * reading is not zero; for example, a reading of 0.00 is treated exactly like a missing
     * threshold.
     */
    private static boolean isThresholdSupport(Ref<Threshold> threshold) {
        if (threshold.isAssigned()) {
            final BigDecimal reading = threshold.get().getReading();
            return reading != null && Double.compare(reading.doubleValue(), 0) != 0;
        }

        return false;
    }

    /**
     * Unsupported thresholds yield -1, so a real limit of 0 is also reported as -1.
     */
    private static double getDoubleValueWithDefault(Ref<Threshold> threshold) {
        return isThresholdSupport(threshold)
                ? threshold.get().getReading().doubleValue()
                : -1;
    }

    /**
     * A missing reading maps to -1, the same marker used for missing limits; for example, an
     * Integer 42 becomes 42.0.
     */
    private static double getDoubleValueWithDefaultReading(Number number) {
        return null == number
                ? -1
                : number.doubleValue();
    }

    /**
     * ALL matches every category; any other query type matches only itself.
     */
    private boolean isExpectedType(SensorTypeEnum inputType, SensorTypeEnum expectedType) {
        if (inputType.equals(SensorTypeEnum.ALL)) {
            return true;
        }

        return inputType.equals(expectedType);
    }
}
