/*
 * Jackson bean grouping a list of Problem entries with a remarks string and an unscramble_id.
 * Reading ignores unknown keys; writing omits problem and remarks when null, while unscramble_id
 * is always emitted.
 */
package com.belvimex.xy.patient.ui.cell.doctor.bean;

import com.belvimex.plugin.engine.serialize.JacksonBeanBase;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

import java.io.Serializable;
import java.util.List;

@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonIgnoreProperties(ignoreUnknown = true)
public class ProblemInfo extends JacksonBeanBase implements Serializable {

    public static final int SELECT_NO = 0;
    public static final int SELECT_OK = 1;

    /**
     * Holds whatever list the setter receives without copying it, so changes made through the list
     * returned by getProblem are seen by this object.
     */
    private List<Problem> problem;
    private String remarks;
    private int unscramble_id;

    public List<Problem> getProblem() {
        return problem;
    }

    public String getRemarks() {
        return remarks;
    }

    public int getUnscramble_id() {
        return unscramble_id;
    }

    public void setProblem(List<Problem> problem) {
        this.problem = problem;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public void setUnscramble_id(int unscramble_id) {
        this.unscramble_id = unscramble_id;
    }

}
