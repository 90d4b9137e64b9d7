/*
 * Describes one hospital sheet entry: title, creation time, department code and name, hospital
 * name, sheet id, visit date, outpatient number and patient id. Identity rests on the string id
 * alone, shared by equals and hashCode, so lookups such as List.contains or a HashSet treat
 * entries with the same id as the same sheet. clone returns a copy typed as HosCheckList.
 */
package com.belvimex.xy.patient.ui.cell.doctor.bean;

import com.belvimex.plugin.engine.serialize.JacksonBeanBase;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

import java.io.Serializable;

// 单次医院检查报告单列表
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class HosCheckList extends JacksonBeanBase implements Serializable, Cloneable {

    // 询问单标题
    private String bill_name;

    // 创建时间
    private double created_time;

    // 科室代码
    private String dep_code;

    // 科室名字
    private String department_name;

    // 医院名字
    private String hospital_name;

    // 询问单id
    private String id;

    // 就诊日期
    private String insp_date;

    // 门诊号
    private String insp_number;

    // 患者id
    private int pat_id;

    /**
     * Casts the result of super.clone to HosCheckList so callers get the concrete type without a
     * cast of their own; they must still handle the declared CloneNotSupportedException.
     */
    @Override
    public HosCheckList clone() throws CloneNotSupportedException {
        return (HosCheckList) super.clone();
    }

    /**
     * Two sheets are equal when their ids match, including when both are null; the other fields,
     * such as bill_name or pat_id, are ignored, and instances of different runtime classes never
     * match.
     */
    @Override
    public boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        final HosCheckList that = (HosCheckList) o;

        if (id != null ? !id.equals(that.getId()) : that.id != null) {
            return false;
        }

        return true;
    }

    /**
     * Hashes id only, using 0 for null, so sheets that are equal by id land in the same hash
     * bucket.
     */
    @Override
    public int hashCode() {
        return id != null ? id.hashCode() : 0;
    }

    public String getBill_name() {
        return bill_name;
    }

    public double getCreated_time() {
        return created_time;
    }

    public String getDep_code() {
        return dep_code;
    }

    public String getDepartment_name() {
        return department_name;
    }

    public String getHospital_name() {
        return hospital_name;
    }

    public String getId() {
        return id;
    }

    public String getInsp_date() {
        return insp_date;
    }

    public String getInsp_number() {
        return insp_number;
    }

    public int getPat_id() {
        return pat_id;
    }

    public void setBill_name(final String bill_name) {
        this.bill_name = bill_name;
    }

    public void setCreated_time(final double created_time) {
        this.created_time = created_time;
    }

    public void setDep_code(final String dep_code) {
        this.dep_code = dep_code;
    }

    public void setDepartment_name(final String department_name) {
        this.department_name = department_name;
    }

    public void setHospital_name(final String hospital_name) {
        this.hospital_name = hospital_name;
    }

    public void setId(final String id) {
        this.id = id;
    }

    public void setInsp_date(final String insp_date) {
        this.insp_date = insp_date;
    }

    public void setInsp_number(final String insp_number) {
        this.insp_number = insp_number;
    }

    public void setPat_id(final int pat_id) {
        this.pat_id = pat_id;
    }
}
