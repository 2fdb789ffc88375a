/*
 * Reads and patches the Redfish chassis at /redfish/v1/Chassis/1 through the web client inherited
 * from AbstractResourceController. Every public getter makes its own GET requests and nothing is
 * cached, so repeated or combined calls each contact the service again. Power and thermal readings
 * come from the Power and Thermal subresources. Power supplies come from PowerSubsystem when the
 * chassis exposes it and from Power otherwise, and both are converted to PowerSupplyObject.
 * Methods that use the untyped doGet turn WebClientRequestException into ResourceRequestException
 * through ResourceRequestExceptionMapper, while the collection readers log each member that fails
 * and leave it out.
 */
package com.velvera.ssm.redfish.chassis;

import com.intel.podm.client.WebClientRequestException;
import com.intel.podm.client.reader.ResourceSupplier;
import com.intel.podm.client.resources.MembersListResource;
import com.intel.podm.client.resources.ODataId;
import com.intel.podm.client.resources.redfish.ChassisResource;
import com.intel.podm.client.resources.redfish.CmmResource;
import com.intel.podm.client.resources.redfish.CmmSummary;
import com.intel.podm.client.resources.redfish.ManageResource;
import com.intel.podm.client.resources.redfish.MiddlePlane;
import com.intel.podm.client.resources.redfish.PowerControlItem;
import com.intel.podm.client.resources.redfish.PowerResource;
import com.intel.podm.client.resources.redfish.PowerSupplyItem;
import com.intel.podm.client.resources.redfish.PowerSupplyResource;
import com.intel.podm.client.resources.redfish.SensorResource;
import com.intel.podm.client.resources.redfish.TemperatureItem;
import com.intel.podm.client.resources.redfish.ThermalFanItem;
import com.intel.podm.client.resources.redfish.ThermalResource;
import com.intel.podm.client.resources.redfish.VoltageItem;
import com.intel.podm.common.types.PowerSupplyType;
import com.intel.podm.common.types.Status;
import com.intel.podm.common.types.actions.IntrusionType;
import com.velvera.ssm.redfish.AbstractResourceController;
import com.velvera.ssm.redfish.chassis.powersupply.PowerSupplyObject;
import com.velvera.ssm.redfish.client.ResourceRequestExceptionMapper;
import com.velvera.ssm.redfish.exceptions.FieldNotFoundException;
import com.velvera.ssm.redfish.exceptions.ResourceRequestException;

import java.math.BigDecimal;
import java.net.URI;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Optional;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ChassisResourceController extends AbstractResourceController<ChassisResourceController> {
  private static Logger logger = LoggerFactory.getLogger(ChassisResourceController.class);

  public ChassisResource getChassisResource() throws ResourceRequestException {
    return getWebClient().doGet(URI.create("/redfish/v1/Chassis/1"), ChassisResource.class);
  }

  public String getChassisResourceRawContent() throws ResourceRequestException {
    // This reads the same URI as getChassisResource but returns the response body as a String
    // instead of a parsed ChassisResource.
    return getWebClient().doGet(URI.create("/redfish/v1/Chassis/1"), String.class);
  }

  /*
  Clears the chassis intrusion by patching PhysicalSecurity.IntrusionSensor to Normal.
   */
  public void clearChassisIntrusion() throws ResourceRequestException {
    ChassisResourceModificationRequest request = new ChassisResourceModificationRequest();
    PhysicalSecurity phySecurity = new PhysicalSecurity();
    phySecurity.setIntrusionSensor(IntrusionType.NORMAL);
    request.setIntrusionSensor(phySecurity);
    // The PATCH returns nothing, so callers confirm the result with isChassisIntrusionCleared,
    // which reads the chassis again.
    getWebClient().doPatch(URI.create("/redfish/v1/Chassis/1"), request);
  }

  /**
   * check after sending clearChassisIntrusion request, intrusion is indeed cleared
   */
  public boolean isChassisIntrusionCleared() throws ResourceRequestException {
    ChassisResource chassisResource = getChassisResource();

    // The chassis is fetched again here, so the result reflects the state after the patch. It is
    // true only for NORMAL, and false when the chassis has no PhysicalSecurity.
    if(chassisResource.getPhysicalSecurity() != null
        && chassisResource.getPhysicalSecurity().getIntrusionSensor() == IntrusionType.NORMAL){
      return true;
    }
    else
        return false;
  }

  public String getBoardId() throws ResourceRequestException {
    ChassisResource chassisResource = getChassisResource();

    // An unassigned board id gives null, unlike getGUID, which throws when its field is absent.
    if(chassisResource.getBoardId().isAssigned()){
      return chassisResource.getBoardId().get();
    }

    return null;
  }

  public String getGUID() throws ResourceRequestException {
    ChassisResource chassisResource = getChassisResource();

    // An absent GUID raises FieldNotFoundException naming "guid" instead of returning null.
    return chassisResource.getGUID().orElseThrow(()
        -> new FieldNotFoundException("guid"));
  }

  public SensorResource getSensorResource(URI uri) throws ResourceRequestException {
    return getWebClient().doGet(uri, SensorResource.class);
  }

  public List<SensorResource> getSensors() throws ResourceRequestException {
    // A failure to read the collection itself propagates, but each member is fetched on its own,
    // so one that fails is logged and skipped and the list can be shorter than the collection.
    MembersListResource sensorsCollection = getWebClient().doGet(
        URI.create("/redfish/v1/Chassis/1/Sensors"), MembersListResource.class);
    List<SensorResource> sensors = new ArrayList<>();
    for (ODataId id : sensorsCollection.getMembers()) {
      URI uri = id.toUri();
      try {
        SensorResource resource = getSensorResource(uri);
        sensors.add(resource);
      } catch (ResourceRequestException e) {
        logger.warn("Failed to fetch sensor info on {}", uri, e);
      }
    }
    return sensors;
  }

  public List<VoltageItem> getVoltages() throws ResourceRequestException {
    try {
      // The untyped doGet result is cast to PowerResource, and its WebClientRequestException is
      // mapped to this class's checked exception.
      PowerResource resource = (PowerResource) getWebClient().doGet(URI.create("/redfish/v1/Chassis/1/Power"));
      return resource.getVoltagesList();
    } catch (WebClientRequestException e) {
      throw ResourceRequestExceptionMapper.map(e);
    }
  }

  public Optional<PowerControlItem> getPowerControlItem() throws ResourceRequestException {
    try {
      PowerResource resource = (PowerResource) getWebClient().doGet(URI.create("/redfish/v1/Chassis/1/Power"));
      // Only the first power control entry is used, and a Power resource with none gives an empty
      // Optional.
      Iterator<ResourceSupplier> powerControlSupplierIter = resource.getPowerControls().iterator();
      if (!powerControlSupplierIter.hasNext()) {
        return Optional.empty();
      }

      // The supplier is resolved here and its value cast to PowerControlItem.
      return Optional.of((PowerControlItem) powerControlSupplierIter.next().get());
    } catch (WebClientRequestException e) {
      throw ResourceRequestExceptionMapper.map(e);
    }
  }

  private Optional<PowerSupplyResource> getPowerSupplyResource(URI odataId) {
    try {
      // A failed fetch is logged and turned into an empty Optional, which
      // getPowerSupplyFromPowerSubsystem then filters out.
      return Optional.of(getWebClient().doGet(odataId, PowerSupplyResource.class));
    } catch (ResourceRequestException e) {
      logger.warn("Failed to fetch power supply info on {}", odataId, e);
    }
    return Optional.empty();
  }

  // Use PowerSubsystem when the chassis exposes it, otherwise fall back to the Power resource.
  public List<PowerSupplyObject> getPowerSupplies() throws ResourceRequestException {
    try {
      // This check costs an extra GET of the chassis, so the PowerSubsystem path makes one chassis
      // request, one collection request and one request for each supply.
      if (supportPowerSubsystem()) {
        return getPowerSupplyFromPowerSubsystem();
      }

      PowerResource resource = (PowerResource) getWebClient().doGet(URI.create("/redfish/v1/Chassis/1/Power"));
      List<PowerSupplyItem> items = resource.getPowerSuppliesList();
      return items.stream().map(this::convertPowerSupplyItemToObject).collect(Collectors.toList());
    } catch (WebClientRequestException e) {
      throw ResourceRequestExceptionMapper.map(e);
    }
  }

  private boolean supportPowerSubsystem() throws ResourceRequestException {
    ManageResource response = getManageResource();
    // A chassis endpoint that answers with another ManageResource type, such as CmmResource,
    // counts as having no PowerSubsystem.
    if (response instanceof ChassisResource) {
      ChassisResource chassisResource = (ChassisResource) response;
      return chassisResource.getPowerSubsystem() != null;
    }

    return false;
  }

  private List<PowerSupplyObject> getPowerSupplyFromPowerSubsystem() throws ResourceRequestException {
    MembersListResource membersResource = getWebClient().doGet(
        URI.create("/redfish/v1/Chassis/1/PowerSubsystem/PowerSupplies"),
        MembersListResource.class);
    if (membersResource.getMembers().isEmpty()) {
      return Collections.emptyList();
    }

    // Supplies whose fetch failed are dropped, and the rest keep the collection's order; for three
    // members with one failure, two objects are returned.
    return membersResource.getMembers()
        .stream()
        .map(dataId -> getPowerSupplyResource(dataId.toUri()))
        .filter(Optional::isPresent)
        .map(resource -> convertPowerSupplyResourceToObj(resource.get()))
        .collect(Collectors.toList());
  }

  /**
   * Get TemperatureItem list of the first chassis
   *
   * @return list of temperature item.
   */
  public List<TemperatureItem> getTemperatures() throws ResourceRequestException {
    try {
      // getTemperatures and getFans each fetch Thermal separately, so calling both costs two
      // requests.
      ThermalResource resource = (ThermalResource) getWebClient().doGet(URI.create("/redfish/v1/Chassis/1/Thermal"));
      return resource.getTemperaturesList();
    } catch (WebClientRequestException e) {
      throw ResourceRequestExceptionMapper.map(e);
    }
  }

  /**
   * Get fan list of the first chassis.
   *
   * @return list of fan.
   */
  public List<ThermalFanItem> getFans() throws ResourceRequestException {
    try {
      ThermalResource resource = (ThermalResource) getWebClient().doGet(URI.create("/redfish/v1/Chassis/1/Thermal"));
      return resource.getFansList();
    } catch (WebClientRequestException e) {
      throw ResourceRequestExceptionMapper.map(e);
    }
  }

  public Optional<PhysicalSecurity> getPhysicalSecurity() throws ResourceRequestException {
    ManageResource resource = getWebClient().doGet(URI.create("/redfish/v1/Chassis/1"), ManageResource.class);
    if (resource instanceof ChassisResource) {
      // A ChassisResource without PhysicalSecurity gives an empty Optional, the same as a
      // non-chassis response.
      return Optional.ofNullable(((ChassisResource) resource).getPhysicalSecurity());
    }
    return Optional.empty();
  }

  public List<CmmSummary> getCmmMasterSummary() throws ResourceRequestException {
    CmmResource resource = getCmmResource();
    // A CMM with no master summary gives an empty list, while getCmmMiddlePlane below returns null
    // for a missing middle plane.
    return resource.getMasterCMMSummary().orElse(Collections.emptyList());
  }

  public MiddlePlane getCmmMiddlePlane() throws ResourceRequestException {
    CmmResource resource = getCmmResource();
    return resource.getMiddlePlane().orElse(null);
  }

  public CmmResource getCmmResource() throws ResourceRequestException {
    ManageResource response = getManageResource();
    // When the chassis URI itself answers with a CmmResource it is used directly, and otherwise a
    // second GET reads the CMM subresource.
    if (response instanceof CmmResource) {
      return (CmmResource) response;
    }

    return getWebClient().doGet(URI.create("/redfish/v1/Chassis/1/CMM"), CmmResource.class);
  }

  public ManageResource getManageResource() throws ResourceRequestException {
    return getWebClient().doGet(URI.create("/redfish/v1/Chassis/1"), ManageResource.class);
  }

  private PowerSupplyObject convertPowerSupplyResourceToObj(final PowerSupplyResource powerSupplyResource) {
    PowerSupplyObject object = new PowerSupplyObject();
    object.setName(powerSupplyResource.getName());
    // From a PowerSubsystem resource, missing status, type and capacity become null and missing
    // text fields become "", while line input, last output, oDataId and memberId are never set.
    object.setStatus(powerSupplyResource.getStatus().orElse(null));
    object.setPowerSupplyType(powerSupplyResource.getPowerSupplyType().orElse(null));
    object.setPowerCapacityWatts(powerSupplyResource.getPowerCapacityWatts().orElse(null));
    object.setModel(powerSupplyResource.getModel().orElse(""));
    object.setManufacturer(powerSupplyResource.getManufacturer().orElse(""));
    object.setFirmwareVersion(powerSupplyResource.getFirmwareVersion().orElse(""));
    object.setSerialNumber(powerSupplyResource.getSerialNumber().orElse(""));

    return object;
  }

  private PowerSupplyObject convertPowerSupplyItemToObject(final PowerSupplyItem item) {
    PowerSupplyObject object = new PowerSupplyObject();
    // Power items are copied field by field without defaults, and unlike the resource conversion
    // they also carry line input voltage, last output watts, oDataId and memberId.
    object.setName(item.getName());
    object.setStatus(item.getStatus());
    object.setPowerSupplyType(item.getPowerSupplyType());
    object.setLineInputVoltageType(item.getLineInputVoltageType());
    object.setLineInputVoltage(item.getLineInputVoltage());
    object.setPowerCapacityWatts(item.getPowerCapacityWatts());
    object.setLastPowerOutputWatts(item.getLastPowerOutputWatts());
    object.setModel(item.getModel());
    object.setManufacturer(item.getManufacturer());
    object.setFirmwareVersion(item.getFirmwareVersion());
    object.setSerialNumber(item.getSerialNumber());
    object.setoDataId(item.getoDataId());
    object.setMemberId(item.getMemberId());

    return object;
  }
}
