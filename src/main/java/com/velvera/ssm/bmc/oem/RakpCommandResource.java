package com.velvera.ssm.bmc.oem;

import lombok.Getter;
import lombok.Setter;

/**
 * The body of a PATCH to a manager's RAKP setting.
 */
@Getter
@Setter
public class RakpCommandResource {

    private Boolean enabled;
}
