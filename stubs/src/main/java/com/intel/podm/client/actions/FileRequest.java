/* Stand-in for the client library's body of the File.Export and File.Import actions. */
package com.intel.podm.client.actions;

import lombok.Setter;

@Setter
public class FileRequest {

    private String imageUri;
    private String transferProtocol;
    private String authToken;
}
