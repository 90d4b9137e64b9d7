/*
 * Describes one selectable check item with a name, a creation-time string, a numeric id and a
 * select flag, mapped to and from JSON; the two constants give the flag's intended values.
 */
package com.belvimex.xy.patient.ui.cell.doctor.bean;

import com.belvimex.plugin.engine.serialize.JacksonBeanBase;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class Check extends JacksonBeanBase implements Serializable {

    /**
     * 未选择
     */
    public static final int SELECT_NO = 0;

    /**
     * 已选择
     */
    public static final int SELECT_OK = 1;

    // 可选检查项
    private String checkName;
    private String createTime;
    private int id;
    /**
     * Defaults to 0, the same as SELECT_NO, so an item whose JSON lacks this field reads as
     * unselected; setSelect stores any int without checking it.
     */
    private int select;

    public String getCheckName() {
        return checkName;
    }

    public String getCreateTime() {
        return createTime;
    }

    public int getId() {
        return id;
    }

    public int getSelect() {
        return select;
    }

    public void setCheckName(final String checkName) {
        this.checkName = checkName;
    }

    public void setCreateTime(final String createTime) {
        this.createTime = createTime;
    }

    public void setId(final int id) {
        this.id = id;
    }

    public void setSelect(final int select) {
        this.select = select;
    }
}
