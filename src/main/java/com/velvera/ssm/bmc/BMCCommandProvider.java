package com.velvera.ssm.bmc;

import com.velvera.ssm.annotation.Order;
import com.velvera.ssm.bmc.exception.BMCCommandRequestException;
import com.velvera.ssm.bmc.exception.ErrorCollector;
import com.velvera.ssm.redfish.AbstractRedfishCommand;
import com.velvera.ssm.redfish.ResourceControllerProvider;

import java.util.Comparator;
import java.util.Iterator;
import java.util.ServiceLoader;

/**
 * Hands out the commands that a BMC can run. The implementations of a command are registered under
 * META-INF/services and tried in the order of their {@link Order}.
 */
public final class BMCCommandProvider {

    private static final BMCCommandProvider INSTANCE = new BMCCommandProvider();

    private final ResourceControllerProvider resourceCtrlProvider = new ResourceControllerProvider();

    private BMCCommandProvider() {
    }

    public static BMCCommandProvider get() {
        return INSTANCE;
    }

    /**
     * Gives the first implementation of the command that can run on the BMC.
     *
     * @throws BMCCommandRequestException when none can, with what each reported
     */
    public <C> C provide(Class<C> commandType, BMCConfig bmcConfig) throws BMCCommandRequestException {
        ErrorCollector errorCollector = new ErrorCollector();
        Iterator<C> commands = ServiceLoader.load(commandType).stream()
                .sorted(Comparator.comparingInt(provider -> order(provider.type())))
                .map(ServiceLoader.Provider::get)
                .iterator();
        while (commands.hasNext()) {
            C command = commands.next();
            AbstractRedfishCommand redfishCommand = (AbstractRedfishCommand) command;
            redfishCommand.setup(bmcConfig, resourceCtrlProvider);
            if (redfishCommand.canExecute(errorCollector)) {
                return command;
            }
        }
        throw new BMCCommandRequestException("No " + commandType.getSimpleName() + " can run on BMC "
                + bmcConfig.baseUrl() + ": " + errorCollector);
    }

    private static int order(Class<?> type) {
        Order order = type.getAnnotation(Order.class);
        return order == null ? Integer.MAX_VALUE : order.value();
    }
}
