/*
 * Jackson-mapped bean for one event entry: an id, a name, a logo, a content string and two integer
 * codes, one for kind and one for enrollment. The getters and setters keep the snake_case field
 * names, so Jackson's bean naming maps them directly to JSON keys such as app_logo and
 * enrollment_situation.
 */
package com.belvimex.xy.patient.engine.events.bean;

import com.belvimex.plugin.engine.serialize.JacksonBeanBase;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonInclude.Include;

/**
 * Unknown JSON keys are skipped when reading, and null String fields are left out when writing.
 * The int fields can never be null, so they are always written.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(Include.NON_NULL)
public class MainEventBase extends JacksonBeanBase {
    /**
     * An int defaults to 0, so an object without a type key reads as TYPE_ACTIVITY, and one
     * without enrollment_situation reads as ENROLLMENT_YES. Nothing in this class checks that
     * either value is one of these constants.
     */
    public static final int TYPE_ACTIVITY = 0;
    public static final int TYPE_COMMODITY = 1;

    public static final int ENROLLMENT_YES = 0;
    public static final int ENROLLMENT_NO = -1;
    private int eid;
    private String name;
    private String app_logo;
    private int type;
    private String content;
    private int enrollment_situation;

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

    public void setApp_logo(String appLogo) {
        app_logo = appLogo;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setEid(int eid) {
        this.eid = eid;
    }

    public void setEnrollment_situation(int enrollmentSituation) {
        enrollment_situation = enrollmentSituation;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setType(int type) {
        this.type = type;
    }

}
