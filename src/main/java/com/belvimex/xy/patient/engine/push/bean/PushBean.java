/*
 * Envelope for one push message: a numeric notice id, a serverinfo string, a title, content and a
 * params object whose concrete class is chosen during Jackson reading. PushDispatcher hands the
 * whole bean to each listener. NON_NULL leaves out null strings and a null params when writing.
 * notice_id is a primitive, so it reads as 0 when absent and is always written.
 */
package com.belvimex.xy.patient.engine.push.bean;

import com.belvimex.plugin.engine.serialize.JacksonBeanBase;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonTypeInfo;

@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonIgnoreProperties(ignoreUnknown = true)
public class PushBean extends JacksonBeanBase {

    private int notice_id;
    private String serverinfo;

    private String push_title;
    private String push_content;

    /**
     * push_type is not a field here: with EXTERNAL_PROPERTY it sits beside params in the same JSON
     * object, and its value is matched against the names registered on PushParamBase.
     */
    @JsonTypeInfo(use = JsonTypeInfo.Id.NAME, include = JsonTypeInfo.As.EXTERNAL_PROPERTY, property = "push_type", defaultImpl = DefaultPushParam.class)
    private PushParamBase params;

    public int getNotice_id() {
        return notice_id;
    }

    public PushParamBase getParams() {
        return params;
    }

    public String getPush_content() {
        return push_content;
    }

    public String getPush_title() {
        return push_title;
    }

    public String getServerinfo() {
        return serverinfo;
    }

    public void setNotice_id(int notice_id) {
        this.notice_id = notice_id;
    }

    public void setParams(PushParamBase params) {
        this.params = params;
    }

    public void setPush_content(String push_content) {
        this.push_content = push_content;
    }

    public void setPush_title(String push_title) {
        this.push_title = push_title;
    }

    public void setServerinfo(String serverinfo) {
        this.serverinfo = serverinfo;
    }

}
