/*
 * Message body holding one integer flag, which EMMessage.createFlagMessage sets under type FLAG.
 */
package com.belvimex.app.wechat.bean;

/**
 * 数据存储格式类
 *
 */
public class EMFlagMessage extends EMMessageBody {

    private int flagNum;

    public int getFlagNum() {
        return flagNum;
    }

    public void setFlagNum(int flagNum) {
        this.flagNum = flagNum;
    }

}
