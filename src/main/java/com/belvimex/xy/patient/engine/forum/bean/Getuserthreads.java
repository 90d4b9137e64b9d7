/*
 * Holds one thread from getUserThreads, adding the gname and tcname texts, a HeadIcon object and a
 * list of Image objects to the inherited thread fields.
 */
package com.belvimex.xy.patient.engine.forum.bean;

import com.belvimex.xy.common.engine.account.bean.HeadIcon;
import com.belvimex.xy.common.engine.community.bean.Image;
import com.belvimex.xy.common.engine.community.bean.PwBbsThreadsBase;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

import java.util.List;

@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonIgnoreProperties(ignoreUnknown = true)
public class Getuserthreads extends PwBbsThreadsBase {
	private String gname;
	private HeadIcon headicon;
	/**
	 * Read from a JSON array of Image objects. It stays null, not empty, when the key is absent,
	 * and getImage hands back this same list, so a caller's changes show in the bean.
	 */
	private List<Image> image;
	private String tcname;

	public String getGname() {
		return gname;
	}

	public HeadIcon getHeadicon() {
		return headicon;
	}

	public List<Image> getImage() {
		return image;
	}

	public String getTcname() {
		return tcname;
	}

	public void setGname(String gname) {
		this.gname = gname;
	}

	public void setHeadicon(HeadIcon headicon) {
		this.headicon = headicon;
	}

	public void setImage(List<Image> image) {
		this.image = image;
	}

	public void setTcname(String tcname) {
		this.tcname = tcname;
	}

}
