package com.velvera.ssm.redfish.response;

import lombok.Getter;

/**
 * The HTTP status of a Redfish answer and its body read as T.
 */
@Getter
public class RedfishResponse<T> {

    private final int status;
    private final T body;

    public RedfishResponse(int status, T body) {
        this.status = status;
        this.body = body;
    }
}
