/*
 * Jackson-mapped record of one question: an int type, an int id and its text, read and written
 * under snake_case keys of the same names. Unknown keys are skipped on reading, and a null
 * problem_content is left out on writing.
 */
package com.belvimex.xy.patient.ui.cell.doctor.bean;

import com.belvimex.plugin.engine.serialize.JacksonBeanBase;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

import java.io.Serializable;

@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonIgnoreProperties(ignoreUnknown = true)
public class Problem extends JacksonBeanBase implements Serializable {

    public static final int SELECT_NO = 0;
    public static final int SELECT_OK = 1;

    private int problem_type;
    private int problem_id;
    /**
     * Only field that can be dropped from output, because the two int fields are primitives and
     * never null; an int missing from the JSON reads as 0.
     */
    private String problem_content;

    public String getProblem_content() {
        return problem_content;
    }

    public int getProblem_id() {
        return problem_id;
    }

    public int getProblem_type() {
        return problem_type;
    }

    public void setProblem_content(String problem_content) {
        this.problem_content = problem_content;
    }

    public void setProblem_id(int problem_id) {
        this.problem_id = problem_id;
    }

    public void setProblem_type(int problem_type) {
        this.problem_type = problem_type;
    }

}
