package com.velvera.ssm.bmc.network;

import lombok.Getter;
import lombok.Setter;

/**
 * The body of a PATCH to a manager's LLDP setting.
 */
@Getter
@Setter
public class UpdateLldpSettingParameter {

    private Boolean enabled;
}
