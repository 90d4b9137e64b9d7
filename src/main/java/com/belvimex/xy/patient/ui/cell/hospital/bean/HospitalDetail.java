/*
 * Jackson bean for a hospital or department detail with a code, id, name, grade, image URLs,
 * introduction, reservation count and a list of second-level departments.
 */
package com.belvimex.xy.patient.ui.cell.hospital.bean;

import com.belvimex.plugin.engine.serialize.JacksonBeanBase;
import com.belvimex.xy.common.engine.hospital.bean.MyHospitalDepartment;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class HospitalDetail  extends JacksonBeanBase {
	
	/**
	 * An int here, unlike Department's String dep_code, so the JSON value must be a number or a
	 * numeric string; when absent it stays 0.
	 */
	private int dep_code;//医院类型或科室编码
	private int dep_id;//医院或科室编号;
	private String dep_name;//科室或者医院名称
	/**
	 * Returned as stored, so it is null when the key is missing; any caller that calls size() on
	 * it needs the key to be present.
	 */
	private List<MyHospitalDepartment> department;//二级科室
	private String  grade;//级别
	/**
	 * A plain URL string here, whereas HospitalAdapter reads image_url_10 from a nested object on
	 * MyHospital.
	 */
	private String img_url;  //医院图片
	private String introduce;//描述
	private String introduce_img;//介绍图片
	private String reservation_amount;//预约量
	
	
	public int getDep_code() {
		return dep_code;
	}
	public int getDep_id() {
		return dep_id;
	}
	public String getDep_name() {
		return dep_name;
	}
	public List<MyHospitalDepartment> getDepartment() {
		return department;
	}
	public String getGrade() {
		return grade;
	}
	public String getImg_url() {
		return img_url;
	}
	public String getIntroduce() {
		return introduce;
	}
	public String getIntroduce_img() {
		return introduce_img;
	}
	public String getReservation_amount() {
		return reservation_amount;
	}
	public void setDep_code(int dep_code) {
		this.dep_code = dep_code;
	}
	public void setDep_id(int dep_id) {
		this.dep_id = dep_id;
	}
	public void setDep_name(String dep_name) {
		this.dep_name = dep_name;
	}
	public void setDepartment(List<MyHospitalDepartment> department) {
		this.department = department;
	}
	public void setGrade(String grade) {
		this.grade = grade;
	}
	public void setImg_url(String img_url) {
		this.img_url = img_url;
	}
	public void setIntroduce(String introduce) {
		this.introduce = introduce;
	}
	public void setIntroduce_img(String introduce_img) {
		this.introduce_img = introduce_img;
	}
	public void setReservation_amount(String reservation_amount) {
		this.reservation_amount = reservation_amount;
	}
	
	 
}
