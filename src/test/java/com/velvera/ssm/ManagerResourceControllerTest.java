/*
 * Exercises the reads, updates and actions of ManagerResourceController on the bmc's Manager
 * documents. Results are checked through the controller's own getters or by reading the stored
 * documents directly. Actions such as reset and file transfer leave task documents whose Payload
 * records the target URI and body, and the payload helper reads these back.
 */
package com.velvera.ssm;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.velvera.ssm.bmc.datetime.DateTimeSettingCommandResource;
import com.velvera.ssm.bmc.network.UpdateLldpSettingParameter;
import com.velvera.ssm.bmc.oem.RakpCommandResource;
import com.velvera.ssm.bmc.oem.ntp.NTPSettingCommandResource;
import com.velvera.ssm.redfish.exceptions.FieldNotFoundException;
import com.velvera.ssm.redfish.exceptions.ResourceNotFoundException;
import com.velvera.ssm.redfish.file.FileActionRequest;
import com.velvera.ssm.redfish.manager.FilterRuleParam;
import com.velvera.ssm.redfish.manager.IpAccessControlParam;
import com.velvera.ssm.redfish.manager.ManagerResourceController;
import com.velvera.ssm.redfish.manager.MemoryPFASupportEnum;

import java.net.URI;
import java.time.format.DateTimeParseException;

import org.junit.jupiter.api.Test;

class ManagerResourceControllerTest extends StandInTest {

    /**
     * The IP access control resource under the OEM section, passed to every filter-rule and update
     * call below.
     */
    private static final URI IP_ACCESS = URI.create(OEM + "/IPAccessControl");

    private final ManagerResourceController manager = controller(ManagerResourceController.class);

    /**
     * Reads the Payload node that a task document records for its action.
     */
    private JsonNode payload(URI task) {
        return doc(task.toString()).get("Payload");
    }

    @Test
    void readsTheManagerItsRawJsonAndFirmware() throws Exception {
        assertEquals("Manager", manager.getManagerResource().getName());
        assertTrue(manager.getManagerResourceRawContent().contains("\"FirmwareVersion\""));
        assertEquals("01.73.06", manager.getFirmwareVersion());
    }

    @Test
    void listsEthernetInterfacesAndDropsOneThatFails() throws Exception {
        assertEquals("3c:ec:ef:00:00:02", manager.getEthernetInterface().get(1).getMacAddress());
        // Removing the first interface's document drops it from the list, so the second one moves
        // to index 0.
        bmc.getDocuments().remove(MANAGER + "/EthernetInterfaces/1");
        assertEquals("Manager Ethernet Interface 2", manager.getEthernetInterface().get(0).getName());
    }

    @Test
    void coldResetGivesTheTaskOfTheResetAction() throws Exception {
        // coldReset returns a task URI instead of a result; the task's payload shows that it
        // targeted the Manager.Reset action.
        assertEquals(MANAGER + "/Actions/Manager.Reset", payload(manager.coldReset()).get("TargetUri").asText());
    }

    @Test
    void changesNtpAndFailsWithoutTheLink() throws Exception {
        NTPSettingCommandResource settings = new NTPSettingCommandResource();
        settings.setPrimaryNtpServer("ntp3.example.org");
        assertEquals(200, manager.updateNTPResource(URI.create(OEM + "/NTP"), settings).getStatus());
        assertEquals("ntp3.example.org", manager.getNTPResource().getPrimaryNtpServer());
        // The secondary server keeps its old value after an update that set only the primary.
        assertEquals("ntp2.example.org", manager.getNTPResource().getSecondaryNtpServer());
        doc(MANAGER).remove("Oem");
        // Reading NTP needs the Manager's Oem section; without it ResourceNotFoundException is
        // thrown.
        assertThrows(ResourceNotFoundException.class, manager::getNTPResource);
    }

    @Test
    void managesIpAccessControlRules() throws Exception {
        FilterRuleParam rule = new FilterRuleParam();
        rule.setAddress("203.0.113.0");
        rule.setPrefixLength(24);
        // Posting a rule returns the URI of the created rule document.
        URI added = manager.postFilterRuleResource(IP_ACCESS, rule);
        assertEquals("203.0.113.0", doc(added.toString()).get("Address").asText());
        manager.deleteFilterRuleResource(IP_ACCESS, 1);
        // After rule 1 is deleted, the added rule is listed second.
        assertEquals(added, manager.getFilterRulesResource(IP_ACCESS).getMembers().get(1).toUri());
        IpAccessControlParam param = new IpAccessControlParam();
        param.setServiceEnabled(true);
        manager.updateIpAccessControlResource(IP_ACCESS, param);
        assertTrue(doc(IP_ACCESS.toString()).get("ServiceEnabled").asBoolean());
    }

    @Test
    void changesRakpAndLldp() throws Exception {
        RakpCommandResource rakp = new RakpCommandResource();
        rakp.setEnabled(false);
        // RAKP is written through the URI passed in, while the LLDP update takes no URI.
        manager.updateRakpResource(URI.create(OEM + "/RAKP"), rakp);
        assertFalse(doc(OEM + "/RAKP").get("Enabled").asBoolean());
        assertFalse(manager.getLldpResource().getEnabled());
        UpdateLldpSettingParameter lldp = new UpdateLldpSettingParameter();
        lldp.setEnabled(true);
        manager.updateLldpSettingResource(lldp);
        assertTrue(manager.getLldpResource().getEnabled());
    }

    @Test
    void readsAndSetsTheDateTime() throws Exception {
        assertEquals("2026-12-16T10:00Z", manager.getDateTime().toString());
        DateTimeSettingCommandResource setting = new DateTimeSettingCommandResource();
        setting.setDateTime("2026-12-17T08:30:00+02:00");
        setting.setDateTimeLocalOffset("+02:00");
        manager.updateDatetimeResource(setting);
        // The stored time keeps the +02:00 offset it was set with rather than being shifted to
        // UTC.
        assertEquals("2026-12-17T08:30+02:00", manager.getDateTime().toString());
        doc(MANAGER).put("DateTime", "2026-12-17T08:30:00");
        // A value without an offset cannot be parsed, so no zone is assumed.
        assertThrows(DateTimeParseException.class, manager::getDateTime);
    }

    @Test
    void exportsAndImportsTheConfigurationFile() throws Exception {
        FileActionRequest request = new FileActionRequest();
        request.setImageUrl("ftp://files.example.org/bmc.cfg");
        request.setTransferProtocol("FTP");
        request.setAuthToken("token-1");
        manager.exportFile(request);
        manager.importFile(request);
        // Export and import each create one task, numbered 1 and 2 in call order, so task 2 is the
        // import.
        String tasks = "/redfish/v1/TaskService/Tasks/";
        assertEquals("/restapi/smci/Actions/File.Import", payload(URI.create(tasks + 2)).get("TargetUri").asText());
        // The bodies are compared as JSON trees, so field order does not matter; the request's
        // image URL becomes the ImageUri field.
        assertEquals(new ObjectMapper().readTree("{\"ImageUri\":\"ftp://files.example.org/bmc.cfg\",\"TransferProtocol\":\"FTP\",\"AuthToken\":\"token-1\"}"),
                new ObjectMapper().readTree(payload(URI.create(tasks + 1)).get("JsonBody").asText()));
    }

    @Test
    void switchesSystemLockdownOnWhicheverPathAnswers() throws Exception {
        manager.setSysLockdown(true);
        // While the Manager's SysLockdown document exists it receives the write; once it is
        // removed, reads and writes use the OEM one.
        assertTrue(doc(MANAGER + "/SysLockdown").get("SysLockdownEnabled").asBoolean());
        bmc.getDocuments().remove(MANAGER + "/SysLockdown");
        assertTrue(manager.isSysLockdown());
        manager.setSysLockdown(false);
        assertFalse(manager.isSysLockdown());
        doc(OEM + "/SysLockdown").remove("SysLockdownEnabled");
        // A lockdown document lacking SysLockdownEnabled makes the read throw.
        assertThrows(FieldNotFoundException.class, manager::isSysLockdown);
    }

    @Test
    void setsTheNextMemoryHealthComp() throws Exception {
        manager.setMemoryHealthComp("Disabled");
        // Only the pending MemoryHealthCompNext changes; the current value stays Enabled.
        assertEquals("Disabled", manager.getMemoryHealthCompResource().getMemoryHealthCompNext());
        assertEquals("Enabled", manager.getMemoryHealthCompResource().getMemoryHealthComp());
    }

    @Test
    void setsMemoryPfaSupportAndAlertIdApart() throws Exception {
        assertTrue(manager.getMemoryPfaResource2String().contains("\"MemoryPfa\":\"Enabled\""));
        manager.setMemoryPFASupport(MemoryPFASupportEnum.DISABLED);
        manager.setMemoryPfaAlertId(7);
        // Support and alert ID are set by separate calls, and neither overwrites the other's
        // field.
        assertEquals("Disabled", manager.getMemoryPfaResource().getMemoryPfaNext());
        assertEquals(7, manager.getMemoryPfaResource().getAlertId());
    }
}
