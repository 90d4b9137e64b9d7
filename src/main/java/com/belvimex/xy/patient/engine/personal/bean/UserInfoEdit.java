/*
 * Carries the editable part of a user profile as a Jackson-mapped bean: real name, mobile, ID card
 * number, address, gender, a birth date split into three ints, and a head icon. It only stores
 * values, with no equality, cloning or validation. Unknown JSON keys are ignored; null strings and
 * a null icon are left out on write, while the four int fields are always written, as 0 when never
 * set.
 */
package com.belvimex.xy.patient.engine.personal.bean;

import com.belvimex.plugin.engine.serialize.JacksonBeanBase;
import com.belvimex.xy.common.engine.account.bean.HeadIcon;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

import java.io.Serializable;

/**
 * @功能:编辑基本信息实体类
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(value = JsonInclude.Include.NON_NULL)
public class UserInfoEdit extends JacksonBeanBase implements Serializable {
    private String realname;// 真实姓名
    private String mobile;// 手机号
    private String idcard_number;// 身份证
    private String detailed_address;// 地址
    /**
     * 0 is the default, so the output cannot tell an unset gender from one set to 0.
     */
    private int gender;// 性别
    private int byear;// 出生年份
    private int bmonth;// 出生月份
    private int bday;// 出生日期
    /**
     * The setter keeps the given HeadIcon reference, so later changes to that object show through
     * this bean.
     */
    private HeadIcon icon;// 头像

    public String getRealname() {
        return realname;
    }

    public void setRealname(String realname) {
        this.realname = realname;

    }

    public String getMobile() {
        return mobile;

    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getIdcard_number() {
        return idcard_number;
    }

    public void setIdcard_number(String idcard_number) {
        this.idcard_number = idcard_number;
    }

    public String getDetailed_address() {
        return detailed_address;
    }

    public void setDetailed_address(String detailed_address) {
        this.detailed_address = detailed_address;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public int getByear() {
        return byear;
    }

    public void setByear(int byear) {
        this.byear = byear;
    }

    public int getBmonth() {
        return bmonth;
    }

    public void setBmonth(int bmonth) {
        this.bmonth = bmonth;
    }

    public int getBday() {
        return bday;
    }

    public void setBday(int bday) {
        this.bday = bday;
    }

    public HeadIcon getIcon() {
        return icon;
    }

    public void setIcon(HeadIcon icon) {
        this.icon = icon;
    }
}
