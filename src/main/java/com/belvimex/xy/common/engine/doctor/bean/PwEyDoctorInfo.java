/*
 * Doctor as recorded in a case: a numeric id, a name and the community user id kept as a string.
 * Unlike PwEyDoctorInfoBase, where comm_user_id is an int, this class does not extend the user
 * base.
 */
package com.belvimex.xy.common.engine.doctor.bean;

import com.belvimex.plugin.engine.serialize.JacksonBeanBase;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

import java.io.Serializable;

/**
 * 病例中记录的医生; comm_user_id 在这里是字符串
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class PwEyDoctorInfo extends JacksonBeanBase implements Serializable {

	private int id;
	private String name;
	/**
	 * This is a string here, so getting the int form used by PwEyDoctorInfoBase needs parsing.
	 */
	private String comm_user_id;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getComm_user_id() {
		return comm_user_id;
	}

	public void setComm_user_id(String comm_user_id) {
		this.comm_user_id = comm_user_id;
	}
}
