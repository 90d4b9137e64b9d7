/*
 * Carries the content of an information-style collection entry: the poster's id, name and head
 * icon, text, a time string, an image URL, a link and a list of ConcernList entries. Jackson maps
 * it to and from JSON, skipping unknown properties on read and leaving null fields out on write.
 */
package com.belvimex.xy.patient.ui.cell.usercenter.collection.bean;

import com.belvimex.plugin.engine.serialize.JacksonBeanBase;
import com.belvimex.xy.common.engine.account.bean.HeadIcon;
import com.belvimex.xy.patient.engine.concern.bean.ConcernList;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

import java.io.Serializable;
import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class CollectionInformation extends JacksonBeanBase implements Serializable {

	/**
	 * An int, so it reads as 0 when the JSON omits it.
	 */
	private int uid;
	/**
	 * The field is capitalized, but Jackson takes the JSON name from getUname and setUname, which
	 * gives uname.
	 */
	private String Uname;
	private HeadIcon icon;
	private String text;
	private String time;
	private String imgurl; // (String) 图片url
	private List<ConcernList> concernListList;
	private String url;

	public List<ConcernList> getConcernListList() {
		return concernListList;
	}

	public HeadIcon getIcon() {
		return icon;
	}

	public String getImgurl() {
		return imgurl;
	}

	public String getText() {
		return text;
	}

	public String getTime() {
		return time;
	}

	public int getUid() {
		return uid;
	}

	public String getUname() {
		return Uname;
	}

	public String getUrl() {
		return url;
	}

	public void setConcernListList(List<ConcernList> concernListList) {
		this.concernListList = concernListList;
	}

	public void setIcon(HeadIcon icon) {
		this.icon = icon;
	}

	public void setImgurl(String imgurl) {
		this.imgurl = imgurl;
	}

	public void setText(String text) {
		this.text = text;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public void setUid(int uid) {
		this.uid = uid;
	}

	public void setUname(String uname) {
		Uname = uname;
	}

	public void setUrl(String url) {
		this.url = url;
	}

}
