/*
 * Reports, by name, a field that an answer lacks and the caller needs.
 */
package com.velvera.ssm.redfish.exceptions;

public class FieldNotFoundException extends ResourceRequestException {

    public FieldNotFoundException(String field) {
        super("Field not found: " + field);
    }
}
