/*
 * Jackson bean holding the total unread health count. The field and accessors keep the JSON name
 * unread_count, and the count reads 0 when the field is missing.
 */
package com.belvimex.xy.patient.engine.life.bean;

import com.belvimex.plugin.engine.serialize.JacksonBeanBase;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

/**
 * 健康未读总数
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class HealthUnreadTotalBean extends JacksonBeanBase {
    private int unread_count;

    public int getUnread_count() {
        return unread_count;
    }

    public void setUnread_count(int unread_count) {
        this.unread_count = unread_count;
    }
}
