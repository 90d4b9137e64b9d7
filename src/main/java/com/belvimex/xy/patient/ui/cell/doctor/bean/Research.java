/*
 * Jackson bean for one item with an int id, a text researchinfo and an int status, mapped to JSON
 * keys of the same names. Unknown keys are ignored; researchinfo is omitted when null.
 */
package com.belvimex.xy.patient.ui.cell.doctor.bean;

import com.belvimex.plugin.engine.serialize.JacksonBeanBase;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

import java.io.Serializable;

@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonIgnoreProperties(ignoreUnknown = true)
public class Research extends JacksonBeanBase implements Serializable
{

    /**
     * Codes for the status field; a status missing from the JSON reads as 0, the same value as
     * STATUS_NO.
     */
    public static final int STATUS_NO = 0;
    public static final int STATUS_OK = 1;

    private String researchinfo;
    private int id;
    private int status;

    public int getId()
    {
        return id;
    }

    public String getResearchinfo()
    {
        return researchinfo;
    }

    public int getStatus()
    {
        return status;
    }

    public void setId(int id)
    {
        this.id = id;
    }

    public void setResearchinfo(String researchinfo)
    {
        this.researchinfo = researchinfo;
    }

    public void setStatus(int status)
    {
        this.status = status;
    }

}
