/*
 * Wraps HTTP calls to a Redfish management controller, mostly at fixed paths under
 * /redfish/v1/Managers/1, plus a vendor file-action endpoint. Each call becomes a typed GET, POST
 * or PATCH through the web client inherited from AbstractResourceController. The NTP, LLDP,
 * Ethernet-interface, date-time and firmware getters first fetch the manager resource, then read a
 * field or follow a supplier it carries. System-lockdown access probes a standard path and falls
 * back to an OEM path when that one is not found. The lockdown setter patches whichever URI
 * answered the probe.
 */
package com.velvera.ssm.redfish.manager;

import com.intel.podm.client.WebClientRequestException;
import com.intel.podm.client.actions.FileRequest;
import com.intel.podm.client.reader.ResourceSupplier;
import com.intel.podm.client.resources.redfish.EthernetInterfaceResource;
import com.intel.podm.client.resources.redfish.LldpResource;
import com.intel.podm.client.resources.redfish.ManagerResource;
import com.intel.podm.client.resources.redfish.NTPResource;
import com.velvera.ssm.bmc.datetime.DateTimeSettingCommandResource;
import com.velvera.ssm.bmc.network.UpdateLldpSettingParameter;
import com.velvera.ssm.bmc.oem.RakpCommandResource;
import com.velvera.ssm.bmc.oem.ntp.NTPSettingCommandResource;
import com.velvera.ssm.common.Pair;
import com.velvera.ssm.redfish.AbstractResourceController;
import com.velvera.ssm.redfish.client.ResourceRequestExceptionMapper;
import com.velvera.ssm.redfish.exceptions.FieldNotFoundException;
import com.velvera.ssm.redfish.exceptions.ResourceNotFoundException;
import com.velvera.ssm.redfish.exceptions.ResourceRequestException;
import com.velvera.ssm.redfish.file.FileActionRequest;
import com.velvera.ssm.redfish.oem.SetMemoryHealthCompRequest;
import com.velvera.ssm.redfish.oem.SetMemoryPFARequest;
import com.velvera.ssm.redfish.oem.SetSystemLockdownRequest;
import com.velvera.ssm.redfish.response.ActionResponse;
import com.velvera.ssm.redfish.response.RedfishResponse;

import java.net.URI;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.List;
import java.util.Objects;
import java.util.stream.StreamSupport;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ManagerResourceController extends AbstractResourceController<ManagerResourceController> {

    private static Logger logger = LoggerFactory.getLogger(ManagerResourceController.class);
    /**
     * Field name reported by the FieldNotFoundException thrown when a lockdown response lacks the
     * enabled flag.
     */
    private static final String SYSLOCKDOWN = "SysLockdownEnabled";

    public ManagerResource getManagerResource() throws ResourceRequestException {
        return getWebClient().doGet(URI.create("/redfish/v1/Managers/1"), ManagerResource.class);
    }

    /**
     * Same GET as getManagerResource, but the response body comes back as a String instead of
     * being mapped to ManagerResource.
     */
    public String getManagerResourceRawContent() throws ResourceRequestException {
        return getWebClient().doGet(URI.create("/redfish/v1/Managers/1"), String.class);
    }


    /**
     * Resolves one lazily supplied interface. Any failure is logged and turned into null, so one
     * unreadable interface is skipped rather than aborting the whole list in getEthernetInterface.
     */
    private static EthernetInterfaceResource getEthernetInterfaceResource(ResourceSupplier supplier) {
        try {
            return (EthernetInterfaceResource) supplier.get();
        } catch (Exception e) {
            logger.error("", e);
            return null;
        }
    }

    /**
     * Walks the manager's EthernetInterfaces links in order and resolves each through the supplier
     * helper. Failed entries are filtered out as nulls, so the list can be shorter than the link
     * count, or empty. Stream.toList makes the result unmodifiable.
     */
    public List<EthernetInterfaceResource> getEthernetInterface() throws ResourceRequestException {
        try {
            ManagerResource managers = getManagerResource();
            return StreamSupport.stream(managers.getEthernetInterfaces().spliterator(), false)
                .map(ManagerResourceController::getEthernetInterfaceResource)
                .filter(Objects::nonNull)
                .toList();
        } catch (WebClientRequestException e) {
            // A client exception escaping the iteration itself is converted to the checked
            // ResourceRequestException hierarchy.
            throw ResourceRequestExceptionMapper.map(e);
        }
    }

    /**
     * Posts the reset action with no body. The URI handed back by the client is only logged and
     * returned.
     */
    public URI coldReset() throws ResourceRequestException {
        URI uri = getWebClient().doPost(URI.create("/redfish/v1/Managers/1/Actions/Manager.Reset"));
        logger.debug("uri={}", uri);
        return uri;
    }

    public NTPResource getNTPResource() throws ResourceRequestException {
        ManagerResource managers = getManagerResource();

        try {
            return (NTPResource) managers.getNtpResourceSupplier().get();
        } catch (WebClientRequestException e) {
            // A supplier failure caused by IllegalStateException is reported as
            // ResourceNotFoundException. Every other client failure goes through the generic
            // mapper.
            if (e.getCause() instanceof IllegalStateException) {
                throw new ResourceNotFoundException(e);
            } else {
                throw ResourceRequestExceptionMapper.map(e);
            }
        }
    }

    /**
     * Patches whatever URI the caller passes, so the caller must already know the NTP resource
     * location.
     */
    public RedfishResponse<ActionResponse> updateNTPResource(URI uri,NTPSettingCommandResource resource) throws  ResourceRequestException {
        return getWebClient().doPatch(uri, resource, ActionResponse.class);
    }

    public FilterRulesResource getFilterRulesResource(URI ipAccessControlURI) throws ResourceRequestException {
        // The path is built by string concatenation, so /a/IpAccessControl becomes
        // /a/IpAccessControl/FilterRules/. A trailing slash on the argument would yield a double
        // slash.
        return getWebClient().doGet(URI.create(ipAccessControlURI.toString() + "/FilterRules/"), FilterRulesResource.class);
    }

    public void deleteFilterRuleResource(URI ipAccessControlURI, int ruleIndex) throws ResourceRequestException {
        // The member path has no trailing slash. For example, ruleIndex 3 deletes
        // .../FilterRules/3.
        deleteResource(URI.create(ipAccessControlURI.toString() + "/FilterRules/" + ruleIndex));
    }

    public URI postFilterRuleResource(URI ipAccessControlURI, FilterRuleParam body) throws ResourceRequestException {
        // Posts the new rule to the collection path and returns the URI the client yields.
        return getWebClient().doPost(URI.create(ipAccessControlURI.toString() + "/FilterRules/"), body);
    }

    public RedfishResponse<ActionResponse> updateIpAccessControlResource(URI ipAccessControlURI, IpAccessControlParam resource) throws ResourceRequestException {
        return getWebClient().doPatch(ipAccessControlURI, resource, ActionResponse.class);
    }

    public RedfishResponse<ActionResponse> updateRakpResource(URI uri, RakpCommandResource resource) throws  ResourceRequestException {
        return getWebClient().doPatch(uri, resource, ActionResponse.class);
    }

    public LldpResource getLldpResource() throws ResourceRequestException {
        ManagerResource managers = getManagerResource();

        try {
            // Same not-found and mapping split as getNTPResource, applied to the LLDP supplier.
            return (LldpResource) managers.getLldpResourceSupplier().get();
        } catch (WebClientRequestException e) {
            if (e.getCause() instanceof IllegalStateException) {
                throw new ResourceNotFoundException(e);
            } else {
                throw ResourceRequestExceptionMapper.map(e);
            }
        }
    }

    public void updateLldpSettingResource(UpdateLldpSettingParameter resource) throws ResourceRequestException {
        // The PATCH result is discarded, so only a thrown exception signals failure.
        getWebClient().doPatch(URI.create("/redfish/v1/Managers/1/Oem/Supermicro/LLDP"), resource);
    }

    public ZonedDateTime getDateTime() throws ResourceRequestException {
        ManagerResource managers = getManagerResource();
        String dateTimeStr = managers.getDateTime();
        // The manager's DateTime text must carry an offset, as in yyyy-MM-ddTHH:mm:ss+hh:mm. Text
        // without one throws DateTimeParseException, and a null value throws NullPointerException.
        return ZonedDateTime.parse(dateTimeStr, DateTimeFormatter.ISO_OFFSET_DATE_TIME);
    }

    public void exportFile(FileActionRequest fileActionReq) throws ResourceRequestException {
        FileRequest req = getFileRequest(fileActionReq);
        // The URI returned by the export POST is only logged, not returned.
        URI uri = getWebClient().doPost(URI.create("/restapi/smci/Actions/File.Export"), req);
        logger.debug("uri={}", uri);
    }

    public void importFile(FileActionRequest fileActionReq) throws ResourceRequestException {
        FileRequest req = getFileRequest(fileActionReq);
        // Import mirrors export: same request conversion, different action path, result only
        // logged.
        URI uri = getWebClient().doPost(URI.create("/restapi/smci/Actions/File.Import"), req);
        logger.debug("uri={}", uri);
    }

    public String getFirmwareVersion() throws ResourceRequestException {
        ManagerResource managerResource = getManagerResource();

        return managerResource.getFirmwareVersion();
    }

    /**
     * Copies the image URL, transfer protocol and auth token into the client's request type.
     */
    private FileRequest getFileRequest(FileActionRequest fileActionReq) {
        FileRequest req = new FileRequest();
        req.setImageUri(fileActionReq.getImageUrl());
        req.setTransferProtocol(fileActionReq.getTransferProtocol());
        req.setAuthToken(fileActionReq.getAuthToken());
        return req;
    }

    /**
     * Each call re-probes the endpoints, costing one or two GETs. The Boolean comes from a
     * primitive, so it is never null.
     */
    public Boolean isSysLockdown() throws ResourceRequestException {
        return getSyslockDownInfo().getSecond();
    }

    public void setSysLockdown(boolean enable) throws ResourceRequestException {
        // The read is done only to learn which lockdown path exists; the PATCH then goes to that
        // same URI. If neither path is found, nothing is patched.
        URI uri = getSyslockDownInfo().getFirst();
        SetSystemLockdownRequest request = new SetSystemLockdownRequest();
        request.setSystemLockdown(enable);
        getWebClient().doPatch(uri, request);
    }

    /**
     * Only a ResourceNotFoundException from the standard path triggers the OEM path. Any failure
     * at the OEM path propagates to the caller.
     */
    private Pair<URI, Boolean> getSyslockDownInfo() throws ResourceRequestException {
        try {
            return getSyslockDownInfo("/redfish/v1/Managers/1/SysLockdown");
        } catch (ResourceNotFoundException ex) {
            logger.debug("Failed to get system lockdown info from : {}", "/redfish/v1/Managers/1/SysLockdown");
            return getSyslockDownInfo("/redfish/v1/Managers/1/Oem/Supermicro/SysLockdown");
        }
    }

    private Pair<URI, Boolean> getSyslockDownInfo(String uri) throws ResourceRequestException {
        logger.info("SysLockdown uri={}", uri);
        return getSyslockDownInfo(URI.create(uri));
    }

    /**
     * Returns the queried URI paired with the flag, so callers can both read the value and write
     * back to the right location.
     */
    private Pair<URI, Boolean> getSyslockDownInfo(URI targetURI) throws ResourceRequestException {
        boolean ret = getWebClient().doGet(targetURI, SysLockdownResource.class)
                .getSysLockdownEnabled().orElseThrow(() -> new FieldNotFoundException(SYSLOCKDOWN));
        return new Pair<>(targetURI, ret);
    }

    public void updateDatetimeResource(DateTimeSettingCommandResource resource) throws ResourceRequestException {
        // Date-time settings are patched onto the manager resource itself, not onto a
        // sub-resource.
        getWebClient().doPatch(URI.create("/redfish/v1/Managers/1"), resource);
    }

    public MemoryHealthCompResource getMemoryHealthCompResource() throws ResourceRequestException {
        URI uri = URI.create("/redfish/v1/Managers/1/Oem/Supermicro/MemoryHealthComp");
        return getWebClient().doGet(uri, MemoryHealthCompResource.class);
    }

    public void setMemoryHealthComp(String status) throws ResourceRequestException {
        URI uri = URI.create("/redfish/v1/Managers/1/Oem/Supermicro/MemoryHealthComp");
        SetMemoryHealthCompRequest request = new SetMemoryHealthCompRequest();
        // The status string is sent unchanged as the next value.
        request.setMemoryHealthCompNext(status);
        getWebClient().doPatch(uri, request);
    }

    public MemoryPFAResource getMemoryPfaResource() throws ResourceRequestException {
        URI uri = URI.create("/redfish/v1/Managers/1/Oem/Supermicro/MemoryPFA");
        return getWebClient().doGet(uri, MemoryPFAResource.class);
    }

    public String getMemoryPfaResource2String() throws ResourceRequestException {
        URI uri = URI.create("/redfish/v1/Managers/1/Oem/Supermicro/MemoryPFA");
        return getWebClient().doGet(uri, String.class);
    }

    /**
     * The enum's getName() is the value written. Only the next-value field is set on this request.
     */
    public void setMemoryPFASupport(MemoryPFASupportEnum supportEnum) throws ResourceRequestException {
        URI uri = URI.create("/redfish/v1/Managers/1/Oem/Supermicro/MemoryPFA");
        SetMemoryPFARequest request = new SetMemoryPFARequest();
        request.setMemoryPfaNext(supportEnum.getName());
        getWebClient().doPatch(uri, request);
    }

    /**
     * Shares the MemoryPFA endpoint with the support setter, but sets only the alert id on a
     * separate request object.
     */
    public void setMemoryPfaAlertId(Integer alertId) throws ResourceRequestException {
        URI uri = URI.create("/redfish/v1/Managers/1/Oem/Supermicro/MemoryPFA");
        SetMemoryPFARequest request = new SetMemoryPFARequest();
        request.setAlertId(alertId);
        getWebClient().doPatch(uri, request);
    }
}
