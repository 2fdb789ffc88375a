/*
 * Gives each test a bmc serving the documents of stubs/bmc.json, a BMCConfig pointing at it, and
 * helpers to build controllers and to edit the served documents.
 */
package com.velvera.ssm;

import com.fasterxml.jackson.databind.node.ObjectNode;
import com.velvera.ssm.bmc.BMCConfig;
import com.velvera.ssm.redfish.AbstractResourceController;
import com.velvera.ssm.redfish.ResourceControllerProvider;
import com.velvera.ssm.standin.BmcStandIn;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Path;

import org.junit.jupiter.api.AfterEach;

/** Starts a fresh BMC stand-in on the shipped data file, on a free port, for each test. */
public abstract class StandInTest {

    protected static final String CHASSIS = "/redfish/v1/Chassis/1";
    protected static final String MANAGER = "/redfish/v1/Managers/1";
    protected static final String OEM = MANAGER + "/Oem/Supermicro";

    /**
     * Field initialisers run per test instance, so each test method gets its own bmc and config.
     */
    protected final BmcStandIn bmc = start();
    protected final BMCConfig config = new BMCConfig(bmc.getBaseUrl(), "admin", "secret");

    private static BmcStandIn start() {
        try {
            // Port 0 lets the system pick a free port, which the base URL then carries.
            return new BmcStandIn(Path.of("stubs/bmc.json"), 0);
        } catch (IOException e) {
            // The exception is wrapped unchecked because a field initialiser cannot throw a
            // checked exception.
            throw new UncheckedIOException(e);
        }
    }

    @AfterEach
    void stopBmc() {
        bmc.stop();
    }

    protected <C extends AbstractResourceController<C>> C controller(Class<C> type) {
        return new ResourceControllerProvider().provide(type, config);
    }

    /**
     * Returns the live document, so changes made through it alter what later requests see.
     */
    protected ObjectNode doc(String path) {
        return bmc.getDocuments().get(path);
    }
}
