/*
 * Jackson bean for one follow message: a numeric type, two user-name fields and the text. Unknown
 * JSON fields are ignored and null fields are left out when written.
 */
package com.belvimex.xy.patient.engine.concern.bean;

import com.belvimex.plugin.engine.serialize.JacksonBeanBase;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

/**
 * 关注消息
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class ConcernList extends JacksonBeanBase {
    /**
     * A plain int, so it reads 0 when the JSON has no type.
     */
    private int type;
    private String uname;
    private String toname;
    private String message;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getUname() {
        return uname;
    }

    public void setUname(String uname) {
        this.uname = uname;
    }

    public String getToname() {
        return toname;
    }

    public void setToname(String toname) {
        this.toname = toname;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
