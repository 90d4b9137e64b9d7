/*
 * Message body carrying one evaluation string, which EMMessage.createExeculateMessage fills and
 * tags with type EXECULATE.
 */
package com.belvimex.app.wechat.bean;

/**
 * 睡眠评估，保存睡眠评估信息
 *
 */
public class EMExeculateMessage extends EMMessageBody {
    private String execulateInfo;

    public String getExeculateInfo() {
        return execulateInfo;
    }

    public void setExeculateInfo(String execulateInfo) {
        this.execulateInfo = execulateInfo;
    }

}
