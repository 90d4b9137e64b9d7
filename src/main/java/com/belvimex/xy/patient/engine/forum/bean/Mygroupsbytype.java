/*
 * Holds one group from getMyGroupsByType, adding only tcname to the inherited forum fields.
 * Unknown JSON keys are ignored, and a null tcname is left out on writing.
 */
package com.belvimex.xy.patient.engine.forum.bean;

import com.belvimex.xy.common.engine.community.bean.PwBbsForumBase;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonIgnoreProperties(ignoreUnknown = true)
public class Mygroupsbytype extends PwBbsForumBase {
	private String tcname;

	public String getTcname() {
		return tcname;
	}

	public void setTcname(String tcname) {
		this.tcname = tcname;
	}
}
