package com.velvera.ssm.bmc.oem.ntp;

import lombok.Getter;
import lombok.Setter;

/**
 * The body of a PATCH to a manager's NTP settings; a field left unset is not sent.
 */
@Getter
@Setter
public class NTPSettingCommandResource {

    private Boolean ntpEnabled;
    private String primaryNtpServer;
    private String secondaryNtpServer;
}
