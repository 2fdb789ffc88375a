/*
 * Reads the memory modules of system 1 over Redfish and flattens each one into a PhysicalMemory
 * value built from strings. getPhysicalMemoryList fetches the members collection, then issues one
 * GET per member through setPhysicalMemory. Some fields are read with get() and assumed present;
 * others are copied only when assigned. A checked request failure on any module is rethrown
 * unchecked, which aborts the whole list.
 */
package com.velvera.ssm.redfish.memory;

import com.intel.podm.client.resources.MembersListResource;
import com.intel.podm.client.resources.ODataId;
import com.intel.podm.client.resources.redfish.MemoryResource;
import com.intel.podm.common.types.MemoryDeviceType;
import com.velvera.ssm.common.Converter;
import com.velvera.ssm.common.StringUtil;
import com.velvera.ssm.exception.Errors;
import com.velvera.ssm.redfish.AbstractResourceController;
import com.velvera.ssm.redfish.exceptions.ResourceRequestException;

import java.net.URI;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class MemoryResourceController extends AbstractResourceController<MemoryResourceController> {

    private static final Logger LOGGER = LoggerFactory.getLogger(MemoryResourceController.class);

    public MembersListResource getMemeoryMembersListResource() throws ResourceRequestException {
        return getWebClient().doGet(URI.create("/redfish/v1/Systems/1/Memory"),
                MembersListResource.class);
    }

    public MemoryResource getMemoryResource(URI odataId) throws ResourceRequestException {
        return getWebClient().doGet(odataId, MemoryResource.class);
    }

    /**
     * The string is parsed with URI.create, so malformed text throws IllegalArgumentException
     * before any request is made.
     */
    public MemoryResource getMemoryResource(String odataId) throws ResourceRequestException {
        return getMemoryResource(URI.create(odataId));
    }

    /**
     * Results keep the collection's member order, and each member costs one GET request.
     */
    public List<PhysicalMemory> getPhysicalMemoryList() throws ResourceRequestException {
        MembersListResource members = getMemeoryMembersListResource();
        LOGGER.debug("memory resourc size={}", members.getMembers().size());

        // Empty members
        if (members.getMembers().isEmpty()) {
            // An empty collection returns the shared immutable empty list without any per-member
            // requests.
            return Collections.emptyList();
        }
        return members.getMembers().stream()
                .map(this::setPhysicalMemory).collect(Collectors.toList());
    }

    /**
     * Device locator, manufacturer, capacity, data width, bus width and operating speed are read
     * with get(). Part number, serial number, types, location, status and firmware revision are
     * set only when assigned, otherwise left at their defaults.
     */
    private PhysicalMemory setPhysicalMemory(final ODataId odataId) {
        try {
            MemoryResource resource = getMemoryResource(odataId.toUri());
            PhysicalMemory memory = new PhysicalMemory();
            memory.setDescription("Physical Memory");
            memory.setDeviceLocator(resource.getDeviceLocator().get());
            memory.setManufacturer(resource.getManufacturer().get());
            resource.getPartNumber().ifAssigned(memory::setPartNumber);
            // The MiB count gets an MB suffix before byte conversion; for example, 16384 becomes
            // "16384MB". The resulting byte count is stored as text.
            memory.setCapacity(String.valueOf(Converter.toBytes(
                    StringUtil.apendStrings(resource.getCapacityMib().get(), "MB"))));
            memory.setDataWidth(String.valueOf(resource.getDataWidthBits().get()));
            memory.setTotalWidth(String.valueOf(resource.getBusWidthBits().get()));
            resource.getSerialNumber().ifAssigned(memory::setSerialNumber);
            // Speed keeps a space before the unit, so 3200 becomes "3200 MHz".
            memory.setSpeed(StringUtil.apendStrings(String.valueOf(resource.getOperatingSpeedMhz().get()), " MHz"));
            resource.getMemoryType().ifAssigned((type) ->
                    memory.setMemoryType(String.valueOf(type)));
            resource.getMemoryDeviceType().ifAssigned((MemoryDeviceType deviceType) ->
                    memory.setMemoryDeviceType(deviceType.getValue()));
            resource.getMemoryLocation().ifAssigned(memoryLocation -> {
                // The flag is set whenever a location object is assigned, even if none of its four
                // subfields are.
                memory.setMemoryLocationExist(true);
                memoryLocation.getChannel().ifAssigned((value) ->
                        memory.setChannel(String.valueOf(value)));
                memoryLocation.getMemoryController().ifAssigned((value) ->
                        memory.setMemoryController(String.valueOf(value)));
                memoryLocation.getSlot().ifAssigned((value) ->
                        memory.setSlot(String.valueOf(value)));
                memoryLocation.getSocket().ifAssigned((value) ->
                        memory.setSocket(String.valueOf(value)));
            });
            resource.getStatus().ifAssigned((memStatus) -> {
                // State and health are checked for null separately, so either can be recorded
                // without the other.
                if (memStatus.getState() != null) {
                    memory.setState(memStatus.getState().getValue());
                }

                if (memStatus.getHealth() != null) {
                    memory.setHealth(memStatus.getHealth().getValue());
                }
            });
            resource.getFirmwareRevision().ifAssigned(memory::setFirmwareRevision);
            return memory;
        } catch (ResourceRequestException e) {
            // The checked exception is rethrown unchecked because the stream mapping in
            // getPhysicalMemoryList cannot throw checked exceptions.
            throw Errors.asRuntime(e);
        }
    }

}
