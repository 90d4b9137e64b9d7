/*
 * Jackson bean packing a doctor id, remarks, a list of Problem entries, a project code and an
 * unscramble_id into one object, the same problem, remarks and unscramble_id trio as ProblemInfo
 * plus doctor_id and project_code. Null strings and a null list are left out when written; both
 * ints are always written.
 */
package com.belvimex.xy.patient.ui.cell.doctor.bean;

import com.belvimex.plugin.engine.serialize.JacksonBeanBase;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

import java.io.Serializable;
import java.util.List;

@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonIgnoreProperties(ignoreUnknown = true)
public class ProblemSave extends JacksonBeanBase implements Serializable {

    private int doctor_id; // 医生id
    private String remarks;
    /**
     * Stored by reference; Jackson writes each Problem under that class's own NON_NULL rule, so an
     * entry without text omits problem_content.
     */
    private List<Problem> problem;
    private String project_code;
    private int unscramble_id;

    public int getDoctor_id() {
        return doctor_id;
    }

    public List<Problem> getProblem() {
        return problem;
    }

    public String getProject_code() {
        return project_code;
    }

    public String getRemarks() {
        return remarks;
    }

    public int getUnscramble_id() {
        return unscramble_id;
    }

    public void setDoctor_id(int doctor_id) {
        this.doctor_id = doctor_id;
    }

    public void setProblem(List<Problem> problem) {
        this.problem = problem;
    }

    public void setProject_code(String project_code) {
        this.project_code = project_code;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public void setUnscramble_id(int unscramble_id) {
        this.unscramble_id = unscramble_id;
    }

}
