/*
 * Finds a SensorCommand implementation that can run on the BMC named by the arguments and prints
 * one aligned line for each sensor of every type.
 */
package com.velvera.ssm.example;

import com.velvera.ssm.bmc.BMCCommandProvider;
import com.velvera.ssm.bmc.BMCConfig;
import com.velvera.ssm.bmc.sensor.SensorCommand;
import com.velvera.ssm.ipmi.SensorBean;
import com.velvera.ssm.ipmi.SensorTypeEnum;

/**
 * Prints each sensor of a BMC. Arguments: the BMC's base URL, user and password.
 */
public final class PrintSensors {

    public static void main(String[] args) throws Exception {
        SensorCommand command = BMCCommandProvider.get().provide(SensorCommand.class, new BMCConfig(args[0], args[1], args[2]));
        for (SensorBean sensor : command.getSensors(SensorTypeEnum.ALL)) {
            // A sensor without a reading prints -1.00, which is SensorBean's default.
            System.out.printf("%-12s %10.2f %-9s state %d%n", sensor.getName(), sensor.getReading(), sensor.getUnit(), sensor.getState());
        }
    }
}
