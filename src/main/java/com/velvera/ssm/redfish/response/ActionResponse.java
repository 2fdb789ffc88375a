/*
 * Collects the Message text of each @Message.ExtendedInfo entry while the JSON is bound, and
 * exposes the texts through the generated getter.
 */
package com.velvera.ssm.redfish.response;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import lombok.Getter;

/**
 * The messages of an answer's @Message.ExtendedInfo.
 */
@Getter
public class ActionResponse {

    @JsonIgnore
    private final List<String> messages = new ArrayList<>();

    @JsonProperty("@Message.ExtendedInfo")
    private void setExtendedInfo(List<Map<String, Object>> extendedInfo) {
        // String.valueOf turns an entry without a Message into the text "null" rather than
        // skipping it.
        extendedInfo.forEach(info -> messages.add(String.valueOf(info.get("Message"))));
    }
}
