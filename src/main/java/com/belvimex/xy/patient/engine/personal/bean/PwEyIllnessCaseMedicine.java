/*
 * Re-exposes the docmanage medicine bean in this package with Jackson annotations and a public
 * clone.
 */
package com.belvimex.xy.patient.engine.personal.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

/**
 * @功能:病例报告的药物
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(value = JsonInclude.Include.NON_NULL)
public class PwEyIllnessCaseMedicine extends com.belvimex.xy.patient.engine.docmanage.bean.PwEyIllnessCaseMedicine implements Cloneable {
    /**
     * Prints the stack trace and returns null instead of throwing when super.clone() fails, so
     * callers must check the result for null.
     */
    @Override
    public Object clone() {
        PwEyIllnessCaseMedicine o = null;
        try {
            o = (PwEyIllnessCaseMedicine) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return o;
    }
}
