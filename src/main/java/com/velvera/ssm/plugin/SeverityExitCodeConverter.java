/*
 * Maps each severity to the plugin exit code of the same meaning, with NORMAL becoming OK.
 */
package com.velvera.ssm.plugin;

public final class SeverityExitCodeConverter {

    private SeverityExitCodeConverter() {
    }

    public static ExitCodeEnum convert(SeverityEnum severity) {
        // A null severity makes this switch throw NullPointerException.
        return switch (severity) {
            case NORMAL -> ExitCodeEnum.OK;
            case WARNING -> ExitCodeEnum.WARNING;
            case CRITICAL -> ExitCodeEnum.CRITICAL;
            case UNKNOWN -> ExitCodeEnum.UNKNOWN;
        };
    }
}
