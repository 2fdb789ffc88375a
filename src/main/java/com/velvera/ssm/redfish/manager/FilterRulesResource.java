package com.velvera.ssm.redfish.manager;

import com.intel.podm.client.resources.MembersListResource;

/**
 * The collection of IP access control rules under .../IPAccessControl/FilterRules/.
 */
public class FilterRulesResource extends MembersListResource {
}
