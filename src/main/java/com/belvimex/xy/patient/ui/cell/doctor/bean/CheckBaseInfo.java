/*
 * Empty shared supertype that the electronic and paper check-report beans extend, so CheckInfo can
 * hold any of them in its single data list.
 */
package com.belvimex.xy.patient.ui.cell.doctor.bean;

import com.belvimex.plugin.engine.serialize.JacksonBeanBase;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class CheckBaseInfo extends JacksonBeanBase implements Serializable {
}
