/*
 * Jackson-mapped bean for a new illness case: patient and doctor details, hospital and department,
 * disease, three image lists and a set of medicine-related String arrays. It only holds values:
 * getters return the stored field and setters replace it, with no checks. Unknown JSON properties
 * are ignored on read and null fields are omitted on write. Int fields are therefore always sent,
 * as 0 when never set.
 */
package com.belvimex.xy.patient.engine.personal.bean;

import com.belvimex.plugin.engine.serialize.JacksonBeanBase;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class Addcase extends JacksonBeanBase {
	/**
	 * Ints default to 0, and NON_NULL still writes that 0, so an unset id looks the same as an id
	 * of 0.
	 */
	private int id;
	private int sex;
	/**
	 * doctor_id is a String here, whereas Casedetail holds it as an int.
	 */
	private String doctor_id;
	private String doctor_name;
	private String case_time;
	private String old_illness;
	private String now_illness;
	private String address;
	/**
	 * department_id is a separate field from doctor_department_id, and the two are read and
	 * written independently.
	 */
	private int department_id;

	public int getDoctor_hospital_id() {
		return doctor_hospital_id;
	}

	public void setDoctor_hospital_id(int doctor_hospital_id) {
		this.doctor_hospital_id = doctor_hospital_id;
	}

	public String getDoctor_hospital_name() {
		return doctor_hospital_name;
	}

	public void setDoctor_hospital_name(String doctor_hospital_name) {
		this.doctor_hospital_name = doctor_hospital_name;
	}

	public int getDoctor_department_id() {
		return doctor_department_id;
	}

	public void setDoctor_department_id(int doctor_department_id) {
		this.doctor_department_id = doctor_department_id;
	}

	public String getDoctor_department_name() {
		return doctor_department_name;
	}

	public void setDoctor_department_name(String doctor_department_name) {
		this.doctor_department_name = doctor_department_name;
	}

	private int disease_id;
	private String disease_name;
	private int doctor_hospital_id;
	private int doctor_department_id;
	private String doctor_hospital_name;
	private String doctor_department_name;
	private String allergic;
	/**
	 * The three image lists are stored as given. A null list is left out of serialized output,
	 * while an empty one is written.
	 */
	private List<PwEyIllnessCaseImage> image_case;
	private List<PwEyIllnessCaseImage> image_result;
	private List<PwEyIllnessCaseImage> image_prescription;
	/**
	 * These String arrays are independent fields. Nothing here checks that their lengths match or
	 * that index i in one relates to index i in another.
	 */
	private String[] use_cycle;
	private String[] factory_name;
	private String[] medicine_id;
	private String[] usage_dosage;
	private String[] medicine_name;
	private String[] times_day;
	private String[] use_cycle_value;
	private String[] pic_url;

	public String getAddress() {
		return address;
	}

	public String getAllergic() {
		return allergic;
	}

	public String getCase_time() {
		return case_time;
	}

	public int getDepartment_id() {
		return department_id;
	}

	public int getDisease_id() {
		return disease_id;
	}

	public String getDisease_name() {
		return disease_name;
	}

	public String getDoctor_id() {
		return doctor_id;
	}

	public String getDoctor_name() {
		return doctor_name;
	}

	/**
	 * Array getters return the stored array itself, so writing into the returned array changes
	 * this object.
	 */
	public String[] getFactory_name() {
		return factory_name;
	}

	public int getId() {
		return id;
	}

	/**
	 * List getters likewise return the stored list, not a copy.
	 */
	public List<PwEyIllnessCaseImage> getImage_case() {
		return image_case;
	}

	public List<PwEyIllnessCaseImage> getImage_prescription() {
		return image_prescription;
	}

	public List<PwEyIllnessCaseImage> getImage_result() {
		return image_result;
	}

	public String[] getMedicine_id() {
		return medicine_id;
	}

	public String[] getMedicine_name() {
		return medicine_name;
	}

	public String getNow_illness() {
		return now_illness;
	}

	public String getOld_illness() {
		return old_illness;
	}

	public String[] getPic_url() {
		return pic_url;
	}

	public int getSex() {
		return sex;
	}

	public String[] getTimes_day() {
		return times_day;
	}

	public String[] getUsage_dosage() {
		return usage_dosage;
	}

	public String[] getUse_cycle() {
		return use_cycle;
	}

	public String[] getUse_cycle_value() {
		return use_cycle_value;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public void setAllergic(String allergic) {
		this.allergic = allergic;
	}

	public void setCase_time(String case_time) {
		this.case_time = case_time;
	}

	public void setDepartment_id(int department_id) {
		this.department_id = department_id;
	}

	public void setDisease_id(int disease_id) {
		this.disease_id = disease_id;
	}

	public void setDisease_name(String disease_name) {
		this.disease_name = disease_name;
	}

	public void setDoctor_id(String doctor_id) {
		this.doctor_id = doctor_id;
	}

	public void setDoctor_name(String doctor_name) {
		this.doctor_name = doctor_name;
	}

	/**
	 * Array setters keep the caller's array reference, so later edits by the caller show up here.
	 */
	public void setFactory_name(String[] factory_name) {
		this.factory_name = factory_name;
	}

	public void setId(int id) {
		this.id = id;
	}

	/**
	 * List setters keep the caller's list and accept null.
	 */
	public void setImage_case(List<PwEyIllnessCaseImage> image_case) {
		this.image_case = image_case;
	}

	public void setImage_prescription(List<PwEyIllnessCaseImage> image_prescription) {
		this.image_prescription = image_prescription;
	}

	public void setImage_result(List<PwEyIllnessCaseImage> image_result) {
		this.image_result = image_result;
	}

	public void setMedicine_id(String[] medicine_id) {
		this.medicine_id = medicine_id;
	}

	public void setMedicine_name(String[] medicine_name) {
		this.medicine_name = medicine_name;
	}

	public void setNow_illness(String now_illness) {
		this.now_illness = now_illness;
	}

	public void setOld_illness(String old_illness) {
		this.old_illness = old_illness;
	}

	public void setPic_url(String[] pic_url) {
		this.pic_url = pic_url;
	}

	/**
	 * sex is a plain int with no range check, so any value is stored.
	 */
	public void setSex(int sex) {
		this.sex = sex;
	}

	public void setTimes_day(String[] times_day) {
		this.times_day = times_day;
	}

	public void setUsage_dosage(String[] usage_dosage) {
		this.usage_dosage = usage_dosage;
	}

	public void setUse_cycle(String[] use_cycle) {
		this.use_cycle = use_cycle;
	}

	public void setUse_cycle_value(String[] use_cycle_value) {
		this.use_cycle_value = use_cycle_value;
	}

}
