/*
 * Jackson bean for one doctor with department codes and names, title, expertise, index letter,
 * icon, check flag, nickname and uid. It also implements Serializable, so Java serialization
 * writes every field, including the nested DoctorDepartment and HeadIcon objects. Both of those
 * must be Serializable for that to succeed.
 */
package com.belvimex.xy.patient.ui.cell.hospital.bean;

import com.belvimex.plugin.engine.serialize.JacksonBeanBase;
import com.belvimex.xy.common.engine.account.bean.HeadIcon;
import com.belvimex.xy.common.engine.doctor.bean.DoctorDepartment;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class Letterdoctor extends JacksonBeanBase implements Serializable,Cloneable{
	
	/**
	 * No serialVersionUID is declared, so Java serialization computes one from the class shape,
	 * and adding or removing fields here can make previously serialized copies unreadable.
	 * attending_physician itself is an int that stays 0 when absent.
	 */
	private int attending_physician;//是否主治医生
	private String dep_code;       	//科室编号
	/**
	 * A String here, while Department keeps dep_id as an int, so the same key is bound with
	 * different types across beans.
	 */
	private String dep_id;     		//科室id
	private String dep_name;		//科室名称
	private DoctorDepartment department;
	private String doctor_title;		//医生头衔
	private String expertise;		    //擅长
	/**
	 * Jackson fills a char from a one-character JSON string; when the key is absent it stays the
	 * zero character.
	 */
	private char first_letter;				//医生名字索引
	private String hos_dep_name;
	private HeadIcon icon;
	private String is_check;       //是否是医生
	private String nickname;
	private int uid;
	
	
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
	public String getHos_dep_name() {
		return hos_dep_name;
	}
	public HeadIcon getIcon() {
		return icon;
	}
	public String getIs_check() {
		return is_check;
	}
	public String getNickname() {
		return nickname;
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
	public void setHos_dep_name(String hos_dep_name) {
		this.hos_dep_name = hos_dep_name;
	}
	public void setIcon(HeadIcon icon) {
		this.icon = icon;
	}
	public void setIs_check(String is_check) {
		this.is_check = is_check;
	}
	public void setNickname(String nickname) {
		this.nickname = nickname;
	}
	public void setUid(int uid) {
		this.uid = uid;
	}

}
