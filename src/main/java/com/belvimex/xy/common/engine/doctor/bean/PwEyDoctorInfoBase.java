/*
 * Doctor profile base: the inherited user fields plus a community user id and a name.
 * Friendsearchdoc and Myfollowsdoc extend it.
 */
package com.belvimex.xy.common.engine.doctor.bean;

import com.belvimex.xy.common.engine.account.bean.PwUserBase;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

/**
 * 医生资料基类
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class PwEyDoctorInfoBase extends PwUserBase {

	/**
	 * This is an int here, while PwEyDoctorInfo keeps the same key as a string; a missing value
	 * reads as 0.
	 */
	private int comm_user_id;
	private String name;

	public int getComm_user_id() {
		return comm_user_id;
	}

	public void setComm_user_id(int comm_user_id) {
		this.comm_user_id = comm_user_id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
