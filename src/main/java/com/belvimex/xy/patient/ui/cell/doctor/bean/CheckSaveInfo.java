/*
 * Top-level bean that gathers a patient's name, age and gender, a disease name and id, a doctor
 * id, the unscramble cost and id, and a list of CheckInfo batches. It sits at the root of a
 * three-level tree, CheckSaveInfo then CheckInfo then CheckBaseInfo items, which Jackson reads and
 * writes in one recursive pass.
 */
package com.belvimex.xy.patient.ui.cell.doctor.bean;

import com.belvimex.plugin.engine.serialize.JacksonBeanBase;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

import java.io.Serializable;
import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class CheckSaveInfo extends JacksonBeanBase implements Serializable {

    /**
     * All int and double fields default to 0 and, being primitives, are always written even under
     * NON_NULL; a value missing from the JSON therefore cannot be told apart from an explicit 0.
     */
    private int age;
    private String disease;
    private int disease_id;
    private int doctor_id;
    private int gender;
    private String patient_name;
    private double unscramble_cost;
    private int unscramble_id;

    /**
     * Null until set; because NON_NULL drops nulls, a bean without batches is written with no
     * unscramble_interpret key at all rather than with an empty array.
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

    public double getUnscramble_cost() {
        return unscramble_cost;
    }

    public int getUnscramble_id() {
        return unscramble_id;
    }

    public List<CheckInfo> getUnscramble_interpret() {
        return unscramble_interpret;
    }

    public void setAge(final int age) {
        this.age = age;
    }

    public void setDisease(final String disease) {
        this.disease = disease;
    }

    public void setDisease_id(final int disease_id) {
        this.disease_id = disease_id;
    }

    public void setDoctor_id(final int doctor_id) {
        this.doctor_id = doctor_id;
    }

    public void setGender(final int gender) {
        this.gender = gender;
    }

    public void setPatient_name(final String patient_name) {
        this.patient_name = patient_name;
    }

    public void setUnscramble_cost(final double unscramble_cost) {
        this.unscramble_cost = unscramble_cost;
    }

    public void setUnscramble_id(final int unscramble_id) {
        this.unscramble_id = unscramble_id;
    }

    public void setUnscramble_interpret(final List<CheckInfo> unscramble_interpret) {
        this.unscramble_interpret = unscramble_interpret;
    }
}
