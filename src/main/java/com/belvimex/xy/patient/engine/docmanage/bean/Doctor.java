/*
 * Holds one doctor's profile as read from JSON: identity, title, hospital and department objects,
 * counters, flag ints, an icon, a service bean and a tag list. Jackson fills it through the
 * setters, ignoring unknown keys, and on output skips null object fields while always writing the
 * primitive ints and the char. Nothing here validates or links the values; each setter stores what
 * it is given.
 */
package com.belvimex.xy.patient.engine.docmanage.bean;

import com.belvimex.plugin.engine.serialize.JacksonBeanBase;
import com.belvimex.xy.common.engine.account.bean.HeadIcon;
import com.belvimex.xy.common.engine.hospital.bean.HospitalInfo;
import com.belvimex.xy.common.engine.doctor.bean.Department;
import com.belvimex.xy.common.engine.doctor.bean.DoctorService;
import com.belvimex.xy.common.engine.doctor.bean.DoctorTag;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class Doctor extends JacksonBeanBase {
    /**
     * These pairs are 1 and 0, yet no member compares attention, is_check or is_main against them,
     * so those fields accept any int.
     */
    public final static int ATTENTION_YES = 1, ATTENTION_NO = 0;
    public final static int CHECK_YES = 1, CHECK_NO = 0;
    public final static int MAIN_YES = 1, MAIN_NO = 0;
    private int attention;
    /**
     * depart is a HospitalInfo while department is a Department; both are kept and each maps to
     * its own JSON key.
     */
    private HospitalInfo depart;

    private Department department;
    private int doctor_id;

    private String doctor_name;
    private String doctor_title;

    private String expertise;

    /**
     * Plain int counters and flags; a key missing from the JSON leaves the value at 0, which
     * cannot be told apart from a real 0.
     */
    private int fans;
    private int flags;

    private String hospital;
    private HeadIcon icon;
    private String introduce;
    private int is_check;

    private int is_main;
    private char letter;

    private int responserate;
    private int satisfaction;

    /**
     * Nested bean from the common doctor package; null when the key is absent, and then left out
     * of the output.
     */
    private DoctorService service;

    private List<DoctorTag> tags;

    public int getAttention() {
        return attention;
    }

    public HospitalInfo getDepart() {
        return depart;
    }

    public Department getDepartment() {
        return department;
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

    public int getFlags() {
        return flags;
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

    public char getLetter() {
        return letter;
    }

    public int getResponserate() {
        return responserate;
    }

    public int getSatisfaction() {
        return satisfaction;
    }

    public DoctorService getService() {
        return service;
    }

    /**
     * Returns the stored list itself, so edits through it change this bean; it is null until set
     * or deserialized.
     */
    public List<DoctorTag> getTags() {
        return tags;
    }

    public void setAttention(int attention) {
        this.attention = attention;
    }

    public void setDepart(HospitalInfo depart) {
        this.depart = depart;
    }

    public void setDepartment(Department department) {
        this.department = department;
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

    public void setFlags(int flags) {
        this.flags = flags;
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

    public void setLetter(char letter) {
        this.letter = letter;
    }

    public void setResponserate(int responserate) {
        this.responserate = responserate;
    }

    public void setSatisfaction(int satisfaction) {
        this.satisfaction = satisfaction;
    }

    public void setService(DoctorService service) {
        this.service = service;
    }

    /**
     * Keeps the caller's list reference without copying.
     */
    public void setTags(List<DoctorTag> tags) {
        this.tags = tags;
    }

}
