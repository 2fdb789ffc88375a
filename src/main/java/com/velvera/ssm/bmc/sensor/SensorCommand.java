package com.velvera.ssm.bmc.sensor;

import com.velvera.ssm.bmc.exception.BMCCommandRequestException;
import com.velvera.ssm.bmc.exception.ErrorCollector;
import com.velvera.ssm.ipmi.SensorBean;
import com.velvera.ssm.ipmi.SensorTypeEnum;

import java.util.List;

/**
 * Reads a BMC's sensors.
 */
public interface SensorCommand {

    /** Whether this implementation can run on the BMC; if not, the reason goes to the collector. */
    boolean canExecute(ErrorCollector errorCollector);

    List<SensorBean> getSensors(SensorTypeEnum queryType) throws BMCCommandRequestException;

    /** The sensor with that number, or null when none has it. */
    SensorBean getSensor(int sensorNum) throws BMCCommandRequestException;
}
