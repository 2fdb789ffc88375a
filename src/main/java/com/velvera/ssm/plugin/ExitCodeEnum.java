package com.velvera.ssm.plugin;

import lombok.Getter;

/**
 * The exit codes of a monitoring plugin.
 */
@Getter
public enum ExitCodeEnum {
    OK(0),
    WARNING(1),
    CRITICAL(2),
    UNKNOWN(3);

    private final int value;

    ExitCodeEnum(int value) {
        this.value = value;
    }
}
