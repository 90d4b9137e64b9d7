/*
 * Maps one case-list JSON record: an id, a type, a creation time kept as raw text, and three
 * nested CaseKeyValue parameters. Jackson fills it through the setters and drops keys it does not
 * know.
 */
package com.belvimex.xy.common.engine.illcase.bean;

import com.belvimex.plugin.engine.serialize.JacksonBeanBase;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class CaseList extends JacksonBeanBase {

    private String			create_time;
    /**
     * Bound to the key frist_param as the accessors spell it; renaming either accessor changes the
     * key Jackson expects.
     */
    private CaseKeyValue	frist_param;
    /**
     * id and type default to 0 when absent and, being primitives, are written even then, unlike
     * the null object fields.
     */
    private int				id;
    private CaseKeyValue	second_param;
    private CaseKeyValue	third_param;
    private int				type;

    public String getCreate_time() {
        return create_time;
    }

    public CaseKeyValue getFrist_param() {
        return frist_param;
    }

    public int getId() {
        return id;
    }

    public CaseKeyValue getSecond_param() {
        return second_param;
    }

    public CaseKeyValue getThird_param() {
        return third_param;
    }

    public int getType() {
        return type;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public void setFrist_param(CaseKeyValue frist_param) {
        this.frist_param = frist_param;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setSecond_param(CaseKeyValue second_param) {
        this.second_param = second_param;
    }

    public void setThird_param(CaseKeyValue third_param) {
        this.third_param = third_param;
    }

    public void setType(int type) {
        this.type = type;
    }

}
