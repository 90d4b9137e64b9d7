/*
 * Holds a doctor record with the same identity, status and department fields as Letterdoctor, plus
 * goods_code, item_code, pro_code and a price. It is mapped to JSON with unknown keys skipped and
 * nulls left out. Fields are only stored and returned, and no method reads one field to set
 * another. It also declares Serializable and Cloneable.
 */
package com.belvimex.xy.common.engine.doctor.bean;

import com.belvimex.plugin.engine.serialize.JacksonBeanBase;
import com.belvimex.xy.common.engine.account.bean.HeadIcon;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(value = JsonInclude.Include.NON_NULL)
public class ReportReaddoctor extends JacksonBeanBase implements Serializable,
		Cloneable {

	// 头像
	private HeadIcon icon;
	// 医生ID
	private int uid;

	// 姓名
	private String nickname;

	// 主治医生标志
	private int attending_physician;

	// 是否实名认证。1为是；其他为否
	private String is_check;

	// 是否在线。1在线
	private int is_online;

	/**
	 * These flat department strings are separate from the nested department object, and the two
	 * are never synced.
	 */
	private String dep_id;
	private String dep_name;
	private String dep_code;

	// 职称
	private String doctor_title;

	/**
	 * goods_code and item_code are text while pro_code is an int, so pro_code is always written
	 * and shows 0 when unset.
	 */
	private String goods_code;
	private String item_code;
	private int pro_code;
	// 图文价格
	private double price;

	// 擅长
	private String expertise;

	/**
	 * hos_dep_name is a free string apart from both department forms.
	 */
	private String hos_dep_name;

	// 科室部门
	private DoctorDepartment department;

	// 字母排序
	private char first_letter;

	public int getAttending_physician() {
		return attending_physician;
	}

	public String getDep_code() {
		return dep_code;
	}

	public String getDep_id() {
		return dep_id;
	}

	public String getDep_name() {
		return dep_name;
	}

	public DoctorDepartment getDepartment() {
		return department;
	}

	public String getDoctor_title() {
		return doctor_title;
	}

	public String getExpertise() {
		return expertise;
	}

	public char getFirst_letter() {
		return first_letter;
	}

	public String getGoods_code() {
		return goods_code;
	}

	public String getHos_dep_name() {
		return hos_dep_name;
	}

	public HeadIcon getIcon() {
		return icon;
	}

	/**
	 * is_check is a String, so it is compared with the text "1" rather than with an int.
	 */
	public String getIs_check() {
		return is_check;
	}

	public int getIs_online() {
		return is_online;
	}

	public String getItem_code() {
		return item_code;
	}

	public String getNickname() {
		return nickname;
	}

	/**
	 * price is a primitive double: it defaults to 0.0 and is always written, so a missing price
	 * looks the same as a zero one.
	 */
	public double getPrice() {
		return price;
	}

	public int getPro_code() {
		return pro_code;
	}

	public int getUid() {
		return uid;
	}

	public void setAttending_physician(int attending_physician) {
		this.attending_physician = attending_physician;
	}

	public void setDep_code(String dep_code) {
		this.dep_code = dep_code;
	}

	public void setDep_id(String dep_id) {
		this.dep_id = dep_id;
	}

	public void setDep_name(String dep_name) {
		this.dep_name = dep_name;
	}

	public void setDepartment(DoctorDepartment department) {
		this.department = department;
	}

	public void setDoctor_title(String doctor_title) {
		this.doctor_title = doctor_title;
	}

	public void setExpertise(String expertise) {
		this.expertise = expertise;
	}

	public void setFirst_letter(char first_letter) {
		this.first_letter = first_letter;
	}

	public void setGoods_code(String goods_code) {
		this.goods_code = goods_code;
	}

	public void setHos_dep_name(String hos_dep_name) {
		this.hos_dep_name = hos_dep_name;
	}

	public void setIcon(HeadIcon icon) {
		this.icon = icon;
	}

	public void setIs_check(String is_check) {
		this.is_check = is_check;
	}

	public void setIs_online(int is_online) {
		this.is_online = is_online;
	}

	public void setItem_code(String item_code) {
		this.item_code = item_code;
	}

	/**
	 * The parameter is called name but sets nickname; Jackson binds this setter to the nickname
	 * key because the method name, not the parameter, decides the property.
	 */
	public void setNickname(String name) {
		this.nickname = name;
	}

	public void setPrice(double price) {
		this.price = price;
	}

	public void setPro_code(int pro_code) {
		this.pro_code = pro_code;
	}

	public void setUid(int uid) {
		this.uid = uid;
	}

	/**
	 * 是否在线。1为在线；0为离线
	 */
	public static final int IS_ONLINE = 1;
	/**
	 * Values for is_online.
	 */
	public static final int UN_ONLINE = 0;

}
