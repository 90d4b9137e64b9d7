/*
 * Profile fields shared by user beans, filled by Jackson from JSON and exposed through plain
 * getters and setters, plus a static lookup by uid over a list of any subclass. Keys the class
 * lacks are ignored on read. On write, null strings and a null headicon are dropped, but every int
 * and the double weight are always written, with 0 where the JSON supplied nothing.
 */
package com.belvimex.xy.common.engine.account.bean;

import com.belvimex.plugin.engine.serialize.JacksonBeanBase;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

import java.io.Serializable;
import java.util.List;

/**
 * 用户资料基类。字段为 protected, 子类在 equals 中直接比较。
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class PwUserBase extends JacksonBeanBase implements Serializable, Cloneable {

	protected int uid;
	protected String nickname;
	protected String username;
	protected String realname;
	/**
	 * Numeric location kept next to its display text location_text; the two are set independently,
	 * and nothing here keeps them in step.
	 */
	protected int location;
	protected String location_text;
	protected String detailed_address;
	protected int gender;
	/**
	 * Birth date is kept as three separate ints; a part absent from the JSON stays 0 and cannot be
	 * told apart from an explicit 0.
	 */
	protected int byear;
	protected int bmonth;
	protected int bday;
	protected int height;
	protected double weight;
	protected String blood_type;
	protected String educated;
	/**
	 * Nested image bean that stays null when the JSON has no headicon, so callers must check it
	 * before reading its URLs.
	 */
	protected HeadIcon headicon;
	protected int fans;
	protected int follows;

	/**
	 * 按 uid 在列表中查找用户, 没有时返回 null。
	 */
	public static PwUserBase getByID(int uid, List<? extends PwUserBase> users) {
		// Null entries are skipped and the scan stops at the first uid match. For users [uid 3,
		// null, uid 5, uid 5], a search for 5 returns the first uid-5 user.
		if (users != null) {
			for (PwUserBase user : users) {
				if (user != null && user.getUid() == uid)
					return user;
			}
		}
		return null;
	}

	public int getUid() {
		return uid;
	}

	public void setUid(int uid) {
		this.uid = uid;
	}

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getRealname() {
		return realname;
	}

	public void setRealname(String realname) {
		this.realname = realname;
	}

	public int getLocation() {
		return location;
	}

	public void setLocation(int location) {
		this.location = location;
	}

	public String getLocation_text() {
		return location_text;
	}

	public void setLocation_text(String location_text) {
		this.location_text = location_text;
	}

	public String getDetailed_address() {
		return detailed_address;
	}

	public void setDetailed_address(String detailed_address) {
		this.detailed_address = detailed_address;
	}

	public int getGender() {
		return gender;
	}

	public void setGender(int gender) {
		this.gender = gender;
	}

	public int getByear() {
		return byear;
	}

	public void setByear(int byear) {
		this.byear = byear;
	}

	public int getBmonth() {
		return bmonth;
	}

	public void setBmonth(int bmonth) {
		this.bmonth = bmonth;
	}

	public int getBday() {
		return bday;
	}

	public void setBday(int bday) {
		this.bday = bday;
	}

	public int getHeight() {
		return height;
	}

	public void setHeight(int height) {
		this.height = height;
	}

	public double getWeight() {
		return weight;
	}

	public void setWeight(double weight) {
		this.weight = weight;
	}

	public String getBlood_type() {
		return blood_type;
	}

	public void setBlood_type(String blood_type) {
		this.blood_type = blood_type;
	}

	public String getEducated() {
		return educated;
	}

	public void setEducated(String educated) {
		this.educated = educated;
	}

	public HeadIcon getHeadicon() {
		return headicon;
	}

	public void setHeadicon(HeadIcon headicon) {
		this.headicon = headicon;
	}

	public int getFans() {
		return fans;
	}

	public void setFans(int fans) {
		this.fans = fans;
	}

	public int getFollows() {
		return follows;
	}

	public void setFollows(int follows) {
		this.follows = follows;
	}
}
