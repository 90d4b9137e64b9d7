/*
 * Jackson bean carrying the kind of a keyword search hit as an int; a missing field reads 0, which
 * matches none of the listed kinds.
 */
package com.belvimex.xy.patient.engine.search.bean;

import com.belvimex.plugin.engine.serialize.JacksonBeanBase;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

/**
 * 关键字搜索结果类型: 1 疾病, 2 医院, 3 医生
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class SearchResultType extends JacksonBeanBase {
    private int type;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
