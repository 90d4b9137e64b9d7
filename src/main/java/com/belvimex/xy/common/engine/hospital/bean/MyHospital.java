/*
 * Jackson-mapped bean that carries a department code, id, name and grade together with a list of
 * MyHospitalDepartment entries, an image, introduction text with image strings, a reservation
 * count and a telephone string. Unknown JSON properties are ignored on read and null fields
 * dropped on write. It is a plain holder: each getter returns the stored reference and each setter
 * replaces it, with no checks or copying.
 */
package com.belvimex.xy.common.engine.hospital.bean;

import com.belvimex.plugin.engine.serialize.JacksonBeanBase;
import com.belvimex.xy.common.engine.account.bean.HeadIcon;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class MyHospital extends JacksonBeanBase {

    private String dep_code;
    private int dep_id;
    private String dep_name;

    private List<MyHospitalDepartment> department;
    private String grade;
    /**
     * Named img_url rather than image_url as in HospitalInfo. The getter and setter names decide
     * the JSON key, so renaming them changes the mapping.
     */
    private HeadIcon img_url;
    private String introduce;
    /**
     * The getter hands out this very array, so a caller writing to its slots changes this bean.
     */
    private String[] introduce_img;
    /**
     * Kept as a String here, unlike the int field of the same name in HospitalInfo, so it is
     * neither parsed nor checked as a number.
     */
    private String reservation_amount;
    private String telephone;

    public String getDep_code() {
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

    public HeadIcon getImg_url() {
        return img_url;
    }

    public String getIntroduce() {
        return introduce;
    }

    public String[] getIntroduce_img() {
        return introduce_img;
    }

    public String getReservation_amount() {
        return reservation_amount;
    }

    public String getTelephone() {
        return telephone;
    }

    public void setDep_code(String dep_code) {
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

    public void setImg_url(HeadIcon img_url) {
        this.img_url = img_url;
    }

    public void setIntroduce(String introduce) {
        this.introduce = introduce;
    }

    public void setIntroduce_img(String[] introduce_img) {
        this.introduce_img = introduce_img;
    }

    public void setReservation_amount(String reservation_amount) {
        this.reservation_amount = reservation_amount;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

}
