/*
 * Empty base bean for saved check data whose only content is a Jackson subtype registration.
 */
package com.belvimex.xy.patient.ui.cell.doctor.bean;

import com.belvimex.plugin.engine.serialize.JacksonBeanBase;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonSubTypes;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonSubTypes({
    // Registers CheckElectronicSave under the name "0" and CheckPaperSave under "1", the same
    // numbers as CheckInfo.CHECK_ELECTIONS_TYPE and CHECK_PAPER_TYPE.
    @JsonSubTypes.Type(value = CheckElectronicSave.class, name = "0"),
    @JsonSubTypes.Type(value = CheckPaperSave.class, name = "1") })
public class CheckBaseSaveInfo extends JacksonBeanBase implements Serializable {
}
