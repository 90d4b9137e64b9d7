/*
 * Holds one doctor's profile for Jackson mapping: identity, hospital and department, title,
 * expertise, icons, status flags and counters. Each field is reached through a plain getter and
 * setter pair that stores or returns the value with no checks. Unknown incoming keys are skipped
 * and null references are left out of written JSON. The primitive int and char fields are always
 * written, so an unset count or flag appears as 0. The 0/1 constants at the end name the values
 * used by is_online, is_check, is_main and attention.
 */
package com.belvimex.xy.common.engine.doctor.bean;

import com.belvimex.plugin.engine.serialize.JacksonBeanBase;
import com.belvimex.xy.common.engine.account.bean.HeadIcon;
import com.belvimex.xy.common.engine.hospital.bean.HospitalInfo;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(value = JsonInclude.Include.NON_NULL)
public class Doctor extends JacksonBeanBase {
	// 医生ID
	private int doctor_id;
	// 字母排序
	private char letter;
	// 医生姓名
	private String doctor_name;

	// 医生头像
	private HeadIcon doctor_icon;
	// 头像
	private HeadIcon icon;
	// 职称
	private String doctor_title;
	// 所属部门信息
	private Department department;
	// 部门
	private HospitalInfo depart;
	// 医院
	private String hospital;
	// 擅长
	private String expertise;
	// 简介
	private String introduce;
	// 服务情况
	private DoctorService service;

	// 是否实名认证。1为是；0为否
	private int is_check;
	// 是否签约。1为是；0为否
	private int is_main;

	// 是否在线。1为在线；0为离线
	private int is_online;

	/**
	 * The list of tags is kept by reference: the setter stores the caller's list as given, and the
	 * getter hands the same list back, so edits through either show here. It stays null when the
	 * key is absent, and is then omitted on output.
	 */
	private List<DoctorTag> diseases;
	// 积分
	private int plaques;
	// 医生平均评分
	private int average_score;
	// 问题回复率
	private int responserate;
	// 诊疗贴粉丝
	private int fans;
	// 关注
	private int attention;
	
	// 表示status标志位
	private int flags;

	public int getAttention() {
		return attention;
	}

	public int getAverage_score() {
		return average_score;
	}

	/**
	 * depart (a HospitalInfo) and department (a Department) are independent properties of
	 * different types, and nothing here fills one from the other.
	 */
	public HospitalInfo getDepart() {
		return depart;
	}

	public Department getDepartment() {
		return department;
	}

	public List<DoctorTag> getDiseases() {
		return diseases;
	}

	/**
	 * doctor_icon and icon are two separate properties, and reading one never falls back to the
	 * other.
	 */
	public HeadIcon getDoctor_icon() {
		return doctor_icon;
	}

	public int getDoctor_id() {
		return doctor_id;
	}

	public String getDoctor_name() {
		return doctor_name;
	}

	public String getDoctor_title() {
		return doctor_title;
	}

	public String getExpertise() {
		return expertise;
	}

	public int getFans() {
		return fans;
	}

	public String getHospital() {
		return hospital;
	}

	public HeadIcon getIcon() {
		return icon;
	}

	public String getIntroduce() {
		return introduce;
	}

	public int getIs_check() {
		return is_check;
	}

	public int getIs_main() {
		return is_main;
	}

	public int getIs_online() {
		return is_online;
	}

	/**
	 * letter is a primitive char, so when unset it holds the NUL character and, unlike the string
	 * fields, is still written out.
	 */
	public char getLetter() {
		return letter;
	}

	public int getPlaques() {
		return plaques;
	}

	public int getResponserate() {
		return responserate;
	}

	public DoctorService getService() {
		return service;
	}

	public void setAttention(int attention) {
		this.attention = attention;
	}

	public void setAverage_score(int average_score) {
		this.average_score = average_score;
	}

	public void setDepart(HospitalInfo depart) {
		this.depart = depart;
	}

	public void setDepartment(Department department) {
		this.department = department;
	}

	public void setDiseases(List<DoctorTag> diseases) {
		this.diseases = diseases;
	}

	public void setDoctor_icon(HeadIcon doctor_icon) {
		this.doctor_icon = doctor_icon;
	}

	public void setDoctor_id(int doctor_id) {
		this.doctor_id = doctor_id;
	}

	public void setDoctor_name(String doctor_name) {
		this.doctor_name = doctor_name;
	}

	public void setDoctor_title(String doctor_title) {
		this.doctor_title = doctor_title;
	}

	public void setExpertise(String expertise) {
		this.expertise = expertise;
	}

	public void setFans(int fans) {
		this.fans = fans;
	}

	public void setHospital(String hospital) {
		this.hospital = hospital;
	}

	public void setIcon(HeadIcon icon) {
		this.icon = icon;
	}

	public void setIntroduce(String introduce) {
		this.introduce = introduce;
	}

	public void setIs_check(int is_check) {
		this.is_check = is_check;
	}

	public void setIs_main(int is_main) {
		this.is_main = is_main;
	}

	public void setIs_online(int is_online) {
		this.is_online = is_online;
	}

	public void setLetter(char letter) {
		this.letter = letter;
	}

	public void setPlaques(int plaques) {
		this.plaques = plaques;
	}

	public void setResponserate(int responserate) {
		this.responserate = responserate;
	}

	public void setService(DoctorService service) {
		this.service = service;
	}

	/**
	 * No constants are defined for flags, and the int is stored and returned unchanged.
	 */
	public int getFlags() {
		return flags;
	}

	public void setFlags(int flags) {
		this.flags = flags;
	}

	/**
	 * 是否在线。1为在线；0为离线
	 */
	public static final int IS_ONLINE = 1;
	/**
	 * Values for is_online, which is a plain int, so a number other than 1 or 0 matches neither
	 * constant.
	 */
	public static final int UN_ONLINE = 0;

	/**
	 * 是否实名认证。1为是；0为否
	 */
	public static final int CHECK_YES = 1;
	/**
	 * Values for is_check.
	 */
	public static final int CHECK_NO = 0;

	/**
	 * 是否签约。1为是；0为否
	 */
	public static final int MAIN_YES = 1;
	/**
	 * Values for is_main.
	 */
	public static final int MAIN_NO = 0;
	/**
	 * 关注
	 */
	public static final int ATTENTION_YES = 1;
	/**
	 * Values for attention, which is stored as a plain int with no range check.
	 */
	public static final int ATTENTION_NO = 0;

}
