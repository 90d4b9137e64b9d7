/*
 * Message body for a health-record message, holding a data source and a disease id. EMMessage
 * builds it for sent records in createCaseSendMessage and for received ones in createCaseMessage,
 * both under type CASE.
 */
package com.belvimex.app.wechat.bean;

/**
 * 数据存储格式类
 *
 */
public class EMCaseMessage extends EMMessageBody {
    private int data_source;
    private int disease_id;

    public int getData_source() {
        return data_source;
    }

    public int getDisease_id() {
        return disease_id;
    }

    public void setData_source(int data_source) {
        this.data_source = data_source;
    }

    public void setDisease_id(int disease_id) {
        this.disease_id = disease_id;
    }

}
