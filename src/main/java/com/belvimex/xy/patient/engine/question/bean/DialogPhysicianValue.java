/*
 * Holds one dialog message: an int category, content text, a creation time, a head icon reference
 * and an int uid, each with a plain getter and setter.
 */
package com.belvimex.xy.patient.engine.question.bean;

import com.belvimex.plugin.engine.serialize.JacksonBeanBase;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

import java.io.Serializable;

/**
 * Every field declared here is a primitive or a String, so default Java serialization covers them;
 * Jackson skips unknown input properties and omits null Strings on output.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class DialogPhysicianValue extends JacksonBeanBase implements Serializable , Cloneable {


    /**
     * A plain int with no range check; an unset category reads as 0 and is still written.
     */
    private int category;

    private String content;


    private String created_time;


    private String head_icon;


    private int uid;


    public int getCategory() {
        return category;
    }

    public String getContent() {
        return content;
    }

    public String getCreated_time() {
        return created_time;
    }

    public String getHead_icon() {
        return head_icon;
    }

    public int getUid() {
        return uid;
    }

    public void setCategory(int category) {
        this.category = category;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCreated_time(String created_time) {
        this.created_time = created_time;
    }

    public void setHead_icon(String head_icon) {
        this.head_icon = head_icon;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

}
