/*
 * Models one event entry read from or written to JSON by Jackson, adding content, id, name, logo,
 * type and enrollment fields to the inherited collection info. The fields have plain getters and
 * setters, and no value is checked or converted.
 */
package com.belvimex.xy.common.engine.events.bean;

import com.belvimex.xy.common.engine.personal.bean.DefaultCollectionBaseInfo;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

/**
 * Unknown JSON properties are skipped rather than failing the read. On write, a null String field
 * is left out, but the int fields are primitives and so are always written, even when 0.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class MainEventBase extends DefaultCollectionBaseInfo {
    /**
     * Nothing in this class compares against these constants. An int field missing from the JSON
     * stays 0, which equals both TYPE_ACTIVITY and ENROLLMENT_YES.
     */
    public static final int TYPE_ACTIVITY = 0;
    public static final int TYPE_COMMODITY = 1;
    public static final int ENROLLMENT_YES = 0;
    public static final int ENROLLMENT_NO = -1;

    private String content;
    private int eid;
    private String name;
    private String app_logo;
    private int type;
    private int enrollment_situation;


    /**
     * Jackson takes the property name from the accessor, so getApp_logo and setApp_logo map to the
     * JSON key app_logo. Renaming them to camel case would change that key.
     */
    public String getApp_logo() {
        return app_logo;
    }

    public String getContent() {
        return content;
    }

    public int getEid() {
        return eid;
    }

    public int getEnrollment_situation() {
        return enrollment_situation;
    }

    public String getName() {
        return name;
    }

    public int getType() {
        return type;
    }

    public void setApp_logo(String app_logo) {
        this.app_logo = app_logo;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setEid(int eid) {
        this.eid = eid;
    }

    public void setEnrollment_situation(int enrollment_situation) {
        this.enrollment_situation = enrollment_situation;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setType(int type) {
        this.type = type;
    }

}
