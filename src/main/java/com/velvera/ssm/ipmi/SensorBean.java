package com.velvera.ssm.ipmi;

import com.velvera.ssm.plugin.SeverityEnum;

import lombok.Getter;
import lombok.Setter;

/**
 * One sensor of a BMC, IPMI style: -1 stands for a number, reading or limit that it lacks.
 */
@Getter
@Setter
public class SensorBean {

    private String name;
    private int sensorType;
    private int index = -1;
    private double reading = -1;
    private String unit;
    private SeverityEnum severity;
    /** The monitoring-plugin exit code of the sensor's severity. */
    private int state;

    private boolean uNRAssertionEnabled;
    private boolean uCAssertionEnabled;
    private boolean uNCAssertionEnabled;
    private boolean lNRAssertionEnabled;
    private boolean lCAssertionEnabled;
    private boolean lNCAssertionEnabled;

    private double hiNRLimit = -1;
    private double hiLimit = -1;
    private double hiCLimit = -1;
    private double hiNCLimit = -1;
    private double lowNRLimit = -1;
    private double lowCLimit = -1;
    private double lowLimit = -1;
    private double lowNCLimit = -1;
}
