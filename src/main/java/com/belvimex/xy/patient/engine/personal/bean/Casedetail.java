/*
 * Jackson-mapped bean for one illness case record: patient name, birth date parts, doctor,
 * hospital, department, illness texts and three lists of PwEyIllnessCaseImage. clone and equals
 * work together: clone gives the copy its own image lists, and equals compares content field by
 * field. Whether a fresh clone equals its source therefore depends on how PwEyIllnessCaseImage
 * implements equals for the cloned elements. hashCode uses only int fields, so it stays consistent
 * with equals.
 */
package com.belvimex.xy.patient.engine.personal.bean;

import com.belvimex.plugin.engine.util.StringUtils2;
import com.belvimex.plugin.engine.serialize.JacksonBeanBase;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class Casedetail extends JacksonBeanBase implements Serializable,Cloneable {
	/**
	 * There is no now_illness field here. history_illness and old_illness are the two illness
	 * texts, and both are compared in equals.
	 */
	private String history_illness;
	private int id;
	private String full_name;
	private int sex;
	/**
	 * The birth date is held as three separate ints, each 0 when absent, and nothing checks month
	 * or day ranges.
	 */
	private int byear;
	private int bmonth;
	private int bday;
	private String name;
	/**
	 * doctor_id is an int here, unlike the String doctor_id in Addcase.
	 */
	private int doctor_id;
	private String doctor_name;
	private String case_time;
	private String old_illness;
	private String address;
	private int department_id;
	private int doctor_hospital_id;
	private String doctor_hospital_name;
	private String department_name;

	@Override
	public Casedetail clone() throws CloneNotSupportedException{
		// super.clone copies fields shallowly, so the copy is given its own three list objects
		// before the elements are cloned into them.
		Casedetail casedetail=(Casedetail)super.clone();
		// All three lists must be non-null here. The ArrayList copy constructor throws
		// NullPointerException on null, and clone then fails instead of returning.
		casedetail.image_case=new ArrayList<PwEyIllnessCaseImage>(this.image_case);
		casedetail.image_result=new ArrayList<PwEyIllnessCaseImage>(this.image_result);
		casedetail.image_prescription=new ArrayList<PwEyIllnessCaseImage>(this.image_prescription);
		// Each slot starts out holding the shared element. Non-null slots are replaced by their
		// own clone, and null slots stay null in the copy.
		for (int i = 0; i < this.image_case.size(); i++) {
			if(this.image_case.get(i)!=null)
				casedetail.image_case.set(i, (PwEyIllnessCaseImage)this.image_case.get(i).clone());
		}
		// The same per-element replacement is applied to the result images, keeping the original
		// size and order.
		for (int i = 0; i < this.image_result.size(); i++) {
			if(this.image_result.get(i)!=null)
				casedetail.image_result.set(i, (PwEyIllnessCaseImage)this.image_result.get(i).clone());
		}
		// The prescription images are handled the same way. The remaining fields come from
		// super.clone: ints are copied by value and String references are shared, and a String
		// cannot be changed in place.
		for (int i = 0; i < this.image_prescription.size(); i++) {
			if(this.image_prescription.get(i)!=null)
				casedetail.image_prescription.set(i, (PwEyIllnessCaseImage)this.image_prescription.get(i).clone());
		}
		return casedetail;
	}

	/**
	 * id is not compared, so two records with different ids but matching fields are equal. Strings
	 * are compared through StringUtils2.isEqual. The image lists use List.equals, element by
	 * element in order; a null list equals only a null list.
	 */
	@Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof Casedetail)) {
            return false;
        }
        // The scalar fields come before the lists in the && chain, so the comparison stops before
        // walking any list once a field differs.
        Casedetail other=(Casedetail) o;
        return  StringUtils2.isEqual(other.full_name,this.full_name) &&
        		StringUtils2.isEqual(other.name,this.name) &&
        		StringUtils2.isEqual(other.address,this.address) &&
        		StringUtils2.isEqual(other.doctor_hospital_name,this.doctor_hospital_name)&&
        		other.sex==this.sex &&
         		other.byear==this.byear &&
        		other.bmonth==this.bmonth &&
        		other.bday==this.bday &&
        		other.doctor_hospital_id==this.doctor_hospital_id &&
         		other.department_id==this.department_id &&
        		other.doctor_id==this.doctor_id &&
        		StringUtils2.isEqual(other.department_name,this.department_name)&&
        		StringUtils2.isEqual(other.doctor_name,this.doctor_name)&&
        		StringUtils2.isEqual(other.case_time,this.case_time)&&
         		StringUtils2.isEqual(other.old_illness,this.old_illness)&&
        		StringUtils2.isEqual(other.history_illness,this.history_illness)&&
        		Objects.equals(other.image_case, this.image_case)&&
        		Objects.equals(other.image_result, this.image_result)&&
        		Objects.equals(other.image_prescription, this.image_prescription);
    }

	/**
	 * Only the seven int fields that equals also compares are hashed, so equal objects get equal
	 * hashes, and records that differ only in strings or images share a hash. Example: sex 1 with
	 * every other field 0 gives 31^6 = 887503681. Larger values wrap silently in int arithmetic.
	 */
	@Override
	public int hashCode() {
		int result = sex;
		result = 31 * result + byear;
		result = 31 * result + bmonth;
		result = 31 * result + bday;
		result = 31 * result + doctor_hospital_id;
		result = 31 * result + department_id;
		result = 31 * result + doctor_id;
		return result;
	}

	/**
	 * These are the lists that clone deep-copies. Their getters return the live list, so edits
	 * made through a getter reach this object.
	 */
	private List<PwEyIllnessCaseImage> image_case;
	private List<PwEyIllnessCaseImage> image_result;
	private List<PwEyIllnessCaseImage> image_prescription;

	public String getAddress() {
		return address;
	}

	public int getBday() {
		return bday;
	}

	public int getBmonth() {
		return bmonth;
	}

	public int getByear() {
		return byear;
	}

	public String getCase_time() {
		return case_time;
	}

	public int getDepartment_id() {
		return department_id;
	}

	public String getDepartment_name() {
		return department_name;
	}

	public int getDoctor_hospital_id() {
		return doctor_hospital_id;
	}

	public String getDoctor_hospital_name() {
		return doctor_hospital_name;
	}

	public int getDoctor_id() {
		return doctor_id;
	}

	public String getDoctor_name() {
		return doctor_name;
	}

	public String getFull_name() {
		return full_name;
	}

	public String getHistory_illness() {
		return history_illness;
	}

	public int getId() {
		return id;
	}

	public List<PwEyIllnessCaseImage> getImage_case() {
		return image_case;
	}

	public List<PwEyIllnessCaseImage> getImage_prescription() {
		return image_prescription;
	}

	public List<PwEyIllnessCaseImage> getImage_result() {
		return image_result;
	}

	public String getName() {
		return name;
	}

	public String getOld_illness() {
		return old_illness;
	}

	public int getSex() {
		return sex;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public void setBday(int bday) {
		this.bday = bday;
	}

	public void setBmonth(int bmonth) {
		this.bmonth = bmonth;
	}

	public void setByear(int byear) {
		this.byear = byear;
	}

	public void setCase_time(String case_time) {
		this.case_time = case_time;
	}

	public void setDepartment_id(int department_id) {
		this.department_id = department_id;
	}

	public void setDepartment_name(String department_name) {
		this.department_name = department_name;
	}

	public void setDoctor_hospital_id(int doctor_hospital_id) {
		this.doctor_hospital_id = doctor_hospital_id;
	}

	public void setDoctor_hospital_name(String doctor_hospital_name) {
		this.doctor_hospital_name = doctor_hospital_name;
	}

	public void setDoctor_id(int doctor_id) {
		this.doctor_id = doctor_id;
	}

	public void setDoctor_name(String doctor_name) {
		this.doctor_name = doctor_name;
	}

	public void setFull_name(String full_name) {
		this.full_name = full_name;
	}

	public void setHistory_illness(String history_illness) {
		this.history_illness = history_illness;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setImage_case(List<PwEyIllnessCaseImage> image_case) {
		this.image_case = image_case;
	}

	public void setImage_prescription(List<PwEyIllnessCaseImage> image_prescription) {
		this.image_prescription = image_prescription;
	}

	public void setImage_result(List<PwEyIllnessCaseImage> image_result) {
		this.image_result = image_result;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setOld_illness(String old_illness) {
		this.old_illness = old_illness;
	}

	public void setSex(int sex) {
		this.sex = sex;
	}

}
