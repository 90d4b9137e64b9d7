/*
 * Jackson bean for one entry of EyAskComplete's content_arr_buy list, holding three string codes.
 * Unknown JSON fields are ignored on read, and null fields are left out when the bean is written.
 */
package com.belvimex.xy.common.engine.question.bean;

import com.belvimex.plugin.engine.serialize.JacksonBeanBase;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

/**
 * 答案信息
 *
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class AskCompleteDetial extends JacksonBeanBase {

    /**
     * 类型 代码
     */
    private String type_code;

    /**
     * uu 代码
     */
    private String uu_code;

    /**
     * uu 名称
     */
    private String uu_name;

    /**
     * Returns null when the JSON had no type_code, since no default is set.
     */
    public String getType_code() {
        return type_code;
    }

    public void setType_code(String type_code) {
        this.type_code = type_code;
    }

    public String getUu_code() {
        return uu_code;
    }

    public void setUu_code(String uu_code) {
        this.uu_code = uu_code;
    }

    public String getUu_name() {
        return uu_name;
    }

    public void setUu_name(String uu_name) {
        this.uu_name = uu_name;
    }
}
