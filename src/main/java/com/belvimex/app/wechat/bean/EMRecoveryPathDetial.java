/*
 * Plain data item for one recovery package entry: a type code, a type name and an introduction
 * text. ChatMessageList's listener receives it when a consultation bubble is clicked.
 */
package com.belvimex.app.wechat.bean;

/**
 * 康复套餐项
 */
public class EMRecoveryPathDetial {

    private String type_code;
    private String type_name;
    private String introduce;

    public String getType_code() {
        return type_code;
    }

    public String getType_name() {
        return type_name;
    }

    public String getIntroduce() {
        return introduce;
    }

    public void setType_code(String type_code) {
        this.type_code = type_code;
    }

    public void setType_name(String type_name) {
        this.type_name = type_name;
    }

    public void setIntroduce(String introduce) {
        this.introduce = introduce;
    }

}
