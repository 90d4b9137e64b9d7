/*
 * Empty Jackson base type whose JsonSubTypes map the type names "0" and "1" to CheckElectronic and
 * CheckPaper, the same numbers as the type constants in UpdateCheckInfo.
 */
package com.belvimex.xy.patient.ui.cell.doctor.bean;

import com.belvimex.plugin.engine.serialize.JacksonBeanBase;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonSubTypes;

import java.io.Serializable;

@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonSubTypes(value={
   @JsonSubTypes.Type(value=CheckElectronic.class, name="0"),
   @JsonSubTypes.Type(value=CheckPaper.class, name="1")
})
public class UpdateCheckBaseInfo extends JacksonBeanBase implements Serializable {

}
