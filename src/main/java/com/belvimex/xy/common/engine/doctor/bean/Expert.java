/*
 * Jackson bean for one expert: expertise text, gender code, avatar icon, title, user id and name.
 * ExpertAdapter reads the icon's image URL, the username and title_name from it to fill each list
 * row. gender and uid are ints and stay 0 when the JSON omits them.
 */
package com.belvimex.xy.common.engine.doctor.bean;

import com.belvimex.plugin.engine.serialize.JacksonBeanBase;
import com.belvimex.xy.common.engine.account.bean.HeadIcon;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class Expert extends JacksonBeanBase {
	private String expertise;// 擅长
	private int gender;//性别
	/**
	 * A nested object deserialized from the icon key; ExpertAdapter uses its image_url_10 value as
	 * the avatar URL.
	 */
	private HeadIcon icon;// 头像
	private String title_name;// 头衔
	private int uid;// ID
	private String username;// 医生名

	public String getExpertise() {
		return expertise;
	}

	public int getGender() {
		return gender;
	}

	public HeadIcon getIcon() {
		return icon;
	}

	public String getTitle_name() {
		return title_name;
	}

	public int getUid() {
		return uid;
	}

	public String getUsername() {
		return username;
	}

	public void setExpertise(String expertise) {
		this.expertise = expertise;
	}

	public void setGender(int gender) {
		this.gender = gender;
	}

	public void setIcon(HeadIcon icon) {
		this.icon = icon;
	}

	public void setTitle_name(String title_name) {
		this.title_name = title_name;
	}

	public void setUid(int uid) {
		this.uid = uid;
	}

	public void setUsername(String username) {
		this.username = username;
	}

}
