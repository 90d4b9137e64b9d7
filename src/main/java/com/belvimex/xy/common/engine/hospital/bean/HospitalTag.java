/*
 * Hospital tag holding only a name, with a public clone that returns the tag type directly.
 */
package com.belvimex.xy.common.engine.hospital.bean;

import com.belvimex.plugin.engine.serialize.JacksonBeanBase;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

import java.io.Serializable;

/**
 * 医院标签
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class HospitalTag extends JacksonBeanBase implements Serializable, Cloneable {

	private String name;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	@Override
	public HospitalTag clone() throws CloneNotSupportedException {
		// Object.clone copies fields shallowly; that is enough for the one field declared here, an
		// immutable String.
		return (HospitalTag) super.clone();
	}
}
