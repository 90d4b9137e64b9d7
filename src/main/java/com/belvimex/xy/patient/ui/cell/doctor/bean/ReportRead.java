/*
 * Jackson bean for one patient record: disease name and id, gender, age, patient name, doctor id,
 * unscramble id and cost, plus a list of CheckInfo entries under unscramble_interpret. Setters
 * fill each field from the matching snake_case key and getters return it unchanged, so nothing is
 * computed here. Unknown keys are ignored and missing ints stay 0; null strings and a null list
 * are skipped on writing.
 */
package com.belvimex.xy.patient.ui.cell.doctor.bean;

import com.belvimex.plugin.engine.serialize.JacksonBeanBase;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

import java.io.Serializable;
import java.util.List;

@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonIgnoreProperties(ignoreUnknown = true)
public class ReportRead extends JacksonBeanBase implements Serializable {

    public static final int SELECT_NO = 0;
    public static final int SELECT_OK = 1;

    private String disease;
    /**
     * Kept as a raw int code; this class maps it to no label.
     */
    private int gender;
    private int age;
    private String patient_name;
    private int unscramble_id;
    private int doctor_id;
    private int disease_id;
    /**
     * Plain int with no unit conversion: whatever number the JSON holds is returned as is.
     */
    private int unscramble_cost;

    /**
     * Java serialization of a ReportRead also serializes this list together with its CheckInfo
     * elements.
     */
    private List<CheckInfo> unscramble_interpret;

    public int getAge() {
        return age;
    }

    public String getDisease() {
        return disease;
    }

    public int getDisease_id() {
        return disease_id;
    }

    public int getDoctor_id() {
        return doctor_id;
    }

    public int getGender() {
        return gender;
    }

    public String getPatient_name() {
        return patient_name;
    }

    public int getUnscramble_cost() {
        return unscramble_cost;
    }

    public int getUnscramble_id() {
        return unscramble_id;
    }

    public List<CheckInfo> getUnscramble_interpret() {
        return unscramble_interpret;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public void setDisease(String disease) {
        this.disease = disease;
    }

    public void setDisease_id(int disease_id) {
        this.disease_id = disease_id;
    }

    public void setDoctor_id(int doctor_id) {
        this.doctor_id = doctor_id;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public void setPatient_name(String patient_name) {
        this.patient_name = patient_name;
    }

    public void setUnscramble_cost(int unscramble_cost) {
        this.unscramble_cost = unscramble_cost;
    }

    public void setUnscramble_id(int unscramble_id) {
        this.unscramble_id = unscramble_id;
    }

    public void setUnscramble_interpret(List<CheckInfo> unscramble_interpret) {
        this.unscramble_interpret = unscramble_interpret;
    }

}
