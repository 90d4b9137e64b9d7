/*
 * Jackson-mapped reply attached to a ConcernData post. It records who wrote the reply (uid,
 * uname), whom it answers (touid, toname), its text and time, and the share it belongs to.
 */
package com.belvimex.xy.patient.engine.concern.bean;

import com.belvimex.plugin.engine.serialize.JacksonBeanBase;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class Replay extends JacksonBeanBase {
    private String created_time;
    private String share_content;
    /**
     * share_id, touid and uid are strings here, though ConcernData holds share_id and uid as int,
     * so matching a reply to its post needs a conversion such as String.valueOf on the int side.
     */
    private String share_id;
    private String toname;
    /**
     * touid and toname stay null when the reply answers no one in particular and the keys are
     * absent.
     */
    private String touid;
    private String uid;
    /**
     * Every field is a String, so any field absent from the response reads as null, never 0.
     */
    private String uname;

    public String getCreated_time() {
        return this.created_time;
    }

    public String getShare_content() {
        return this.share_content;
    }

    public String getShare_id() {
        return this.share_id;
    }

    public String getToname() {
        return this.toname;
    }

    public String getTouid() {
        return this.touid;
    }

    public String getUid() {
        return this.uid;
    }

    public String getUname() {
        return this.uname;
    }

    public void setCreated_time(String created_time) {
        this.created_time = created_time;
    }

    public void setShare_content(String share_content) {
        this.share_content = share_content;
    }

    public void setShare_id(String share_id) {
        this.share_id = share_id;
    }

    public void setToname(String toname) {
        this.toname = toname;
    }

    public void setTouid(String touid) {
        this.touid = touid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setUname(String uname) {
        this.uname = uname;
    }
}
