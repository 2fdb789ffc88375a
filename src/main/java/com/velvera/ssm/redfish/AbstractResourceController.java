package com.velvera.ssm.redfish;

import com.velvera.ssm.redfish.client.RedfishWebClient;
import com.velvera.ssm.redfish.exceptions.ResourceRequestException;

import java.net.URI;

/**
 * A controller for one kind of Redfish resource; the {@link ResourceControllerProvider} hands it
 * the web client of its BMC.
 */
public abstract class AbstractResourceController<T extends AbstractResourceController<T>> {

    private RedfishWebClient webClient;

    public RedfishWebClient getWebClient() {
        return webClient;
    }

    @SuppressWarnings("unchecked")
    public T setWebClient(RedfishWebClient webClient) {
        this.webClient = webClient;
        return (T) this;
    }

    protected void deleteResource(URI uri) throws ResourceRequestException {
        getWebClient().doDelete(uri);
    }
}
