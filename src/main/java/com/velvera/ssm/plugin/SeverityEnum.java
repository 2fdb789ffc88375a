/*
 * Sensor severities; SeverityExitCodeConverter maps them, in this order, to exit codes 0 to 3.
 */
package com.velvera.ssm.plugin;

public enum SeverityEnum {
    NORMAL,
    WARNING,
    CRITICAL,
    UNKNOWN
}
