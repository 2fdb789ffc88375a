package com.velvera.ssm.redfish.manager;

import lombok.Getter;
import lombok.Setter;

/**
 * One IP access control rule to add: the address, its prefix length and the policy (Accept or Drop).
 */
@Getter
@Setter
public class FilterRuleParam {

    private String address;
    private Integer prefixLength;
    private String policy;
}
