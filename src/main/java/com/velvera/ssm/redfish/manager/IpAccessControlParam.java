package com.velvera.ssm.redfish.manager;

import lombok.Getter;
import lombok.Setter;

/**
 * Whether IP access control is enabled.
 */
@Getter
@Setter
public class IpAccessControlParam {

    private Boolean serviceEnabled;
}
