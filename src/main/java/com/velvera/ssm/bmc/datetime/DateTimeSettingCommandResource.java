package com.velvera.ssm.bmc.datetime;

import lombok.Getter;
import lombok.Setter;

/**
 * The body of a PATCH to a manager's date and time, such as 2026-12-16T10:00:00+01:00 with offset +01:00.
 */
@Getter
@Setter
public class DateTimeSettingCommandResource {

    private String dateTime;
    private String dateTimeLocalOffset;
}
