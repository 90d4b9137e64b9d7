/*
 * Holds the user part of a conversation entry: a numeric uid and category plus a HeadIcon. The two
 * ints default to 0 when the JSON lacks them and, being primitives, are always written out, while
 * a null icon is omitted.
 */
package com.belvimex.xy.patient.engine.question.bean;

import com.belvimex.plugin.engine.serialize.JacksonBeanBase;
import com.belvimex.xy.common.engine.account.bean.HeadIcon;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class GetcommulistUser extends JacksonBeanBase {
	private int uid;
	private int category;
	private HeadIcon icon;

	public int getCategory() {
		return category;
	}

	public HeadIcon getIcon() {
		return icon;
	}

	public int getUid() {
		return uid;
	}

	public void setCategory(int category) {
		this.category = category;
	}

	public void setIcon(HeadIcon icon) {
		this.icon = icon;
	}

	public void setUid(int uid) {
		this.uid = uid;
	}

}
