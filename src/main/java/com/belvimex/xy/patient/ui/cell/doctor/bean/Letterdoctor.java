/*
 * Holds one doctor's profile as received in JSON. Department data appears twice: in the flat code,
 * id, name and hospital department name fields, and in a nested DoctorDepartment object. Alongside
 * these are a title, expertise, a first letter, a HeadIcon avatar, a nickname, a user id, a
 * physician flag and an is_check string. Each field has a plain getter and setter with no checks,
 * so the flat department fields and the nested department are never kept in sync.
 */
package com.belvimex.xy.patient.ui.cell.doctor.bean;

import com.belvimex.plugin.engine.serialize.JacksonBeanBase;
import com.belvimex.xy.common.engine.account.bean.HeadIcon;
import com.belvimex.xy.common.engine.doctor.bean.DoctorDepartment;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class Letterdoctor extends JacksonBeanBase implements Serializable, Cloneable {

    // 是否为主任医生
    private int attending_physician;

    // 科室代码
    private String dep_code;

    // 科室id
    private String dep_id;

    // 科室名字
    private String dep_name;

    // 科室信息
    private DoctorDepartment department;

    // 职称名字
    private String doctor_title;

    // 擅长
    private String expertise;

    // 首字母
    private char first_letter;

    // 科室名字
    private String hos_dep_name;

    // 头像信息
    private HeadIcon icon;
    //是否为专属随访医生
    private  String is_check;

    // 医生昵称
    private String nickname;

    // 用户id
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

    public String getNickname() {
        return nickname;
    }

    /**
     * A primitive int, so it is 0 when the JSON omits it, and it is always written.
     */
    public int getUid() {
        return uid;
    }

    /**
     * Stores the int exactly as given; as a primitive flag it defaults to 0 and is always present
     * in the output.
     */
    public void setAttending_physician(final int attending_physician) {
        this.attending_physician = attending_physician;
    }

    public void setDep_code(final String dep_code) {
        this.dep_code = dep_code;
    }

    public void setDep_id(final String dep_id) {
        this.dep_id = dep_id;
    }

    public void setDep_name(final String dep_name) {
        this.dep_name = dep_name;
    }

    /**
     * Keeps the given reference; nothing copies dep_code, dep_id or dep_name into it or out of it.
     */
    public void setDepartment(final DoctorDepartment department) {
        this.department = department;
    }

    public void setDoctor_title(final String doctor_title) {
        this.doctor_title = doctor_title;
    }

    public void setExpertise(final String expertise) {
        this.expertise = expertise;
    }

    public void setFirst_letter(final char first_letter) {
        this.first_letter = first_letter;
    }

    public void setHos_dep_name(final String hos_dep_name) {
        this.hos_dep_name = hos_dep_name;
    }

    public void setIcon(final HeadIcon icon) {
        this.icon = icon;
    }

    public void setNickname(final String nickname) {
        this.nickname = nickname;
    }

    public void setUid(final int uid) {
        this.uid = uid;
    }

    /**
     * Returns a string rather than a boolean or int, so callers must compare text values; it is
     * null when the JSON omitted the key.
     */
    public String getIs_check() {
        return is_check;
    }

    public void setIs_check(String is_check) {
        this.is_check = is_check;
    }
}
