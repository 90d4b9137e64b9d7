/*
 * Carries an ID card number and a nickname as a Jackson-mapped pair with plain accessors and no
 * equality or copy logic; null fields are omitted on write and unknown keys ignored on read.
 */
package com.belvimex.xy.patient.engine.personal.bean;

import com.belvimex.plugin.engine.serialize.JacksonBeanBase;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

/**
 * @功能: 更改昵称和身份证号码的bean
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(value = JsonInclude.Include.NON_NULL)
public class Pasinsproject extends JacksonBeanBase {
    private String idcard_number;// 身份证
    private String nickname;// 昵称

    public String getIdcard_number() {
        return idcard_number;
    }

    public void setIdcard_number(String idcard_number) {
        this.idcard_number = idcard_number;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }
}
