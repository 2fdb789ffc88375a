package com.velvera.ssm.bmc.sensor;

import com.velvera.ssm.ipmi.SensorBean;
import com.velvera.ssm.plugin.SeverityEnum;

public final class SensorUtil {

    private static final double NO_READING = -1;

    private SensorUtil() {
    }

    /**
     * The severity of the reading against the limits whose assertion is enabled: past a
     * non-recoverable or critical limit is critical, no reading (-1) is unknown, else normal.
     */
    public static SeverityEnum getSensorSeverity(SensorBean sensor) {
        double reading = sensor.getReading();
        if (reading == NO_READING) {
            return SeverityEnum.UNKNOWN;
        }
        if ((sensor.isUNRAssertionEnabled() && reading > sensor.getHiNRLimit())
                || (sensor.isUCAssertionEnabled() && reading > sensor.getHiCLimit())
                || (sensor.isLNRAssertionEnabled() && reading < sensor.getLowNRLimit())
                || (sensor.isLCAssertionEnabled() && reading < sensor.getLowCLimit())) {
            return SeverityEnum.CRITICAL;
        }
        return SeverityEnum.NORMAL;
    }
}
