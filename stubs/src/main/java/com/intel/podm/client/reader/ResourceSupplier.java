/* Stand-in for the client library's lazy link to a resource. */
package com.intel.podm.client.reader;

import com.intel.podm.client.WebClientRequestException;

/**
 * Gives a linked or embedded resource. A link the document lacks gives a supplier whose get()
 * throws a WebClientRequestException caused by an IllegalStateException.
 */
@FunctionalInterface
public interface ResourceSupplier {

    Object get() throws WebClientRequestException;

    static ResourceSupplier missing(String link) {
        return () -> {
            throw new WebClientRequestException("No link to " + link, 0, new IllegalStateException(link + " is not linked"));
        };
    }
}
