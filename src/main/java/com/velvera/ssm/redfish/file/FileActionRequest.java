package com.velvera.ssm.redfish.file;

import lombok.Getter;
import lombok.Setter;

/**
 * Where the BMC exports a configuration file to or imports it from, and how.
 */
@Getter
@Setter
public class FileActionRequest {

    private String imageUrl;
    private String transferProtocol;
    private String authToken;
}
