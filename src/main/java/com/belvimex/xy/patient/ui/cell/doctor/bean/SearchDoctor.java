/*
 * Jackson bean wrapping one list of Letterdoctor entries, with unknown keys ignored on reading and
 * the list omitted on writing when null.
 */
package com.belvimex.xy.patient.ui.cell.doctor.bean;

import com.belvimex.plugin.engine.serialize.JacksonBeanBase;
import com.belvimex.xy.common.engine.doctor.bean.Letterdoctor;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

import java.io.Serializable;
import java.util.List;

@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonIgnoreProperties(ignoreUnknown = true)
public class SearchDoctor extends JacksonBeanBase implements Serializable,Cloneable
{
    /**
     * Read and replaced by reference through getLettercity and setLettercity, whose names differ
     * from this field's name.
     */
    private List<Letterdoctor> letterdoctor;

    public List<Letterdoctor> getLettercity()
    {
        return letterdoctor;
    }

    public void setLettercity(List<Letterdoctor> lettercity)
    {
        this.letterdoctor = lettercity;
    }
    
}
