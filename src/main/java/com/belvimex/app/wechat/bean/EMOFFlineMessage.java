package com.belvimex.app.wechat.bean;

/**
 * 离线消息
 *
 */
public class EMOFFlineMessage extends EMMessageBody {

    /**
     * createReceiveOfflineMessage fills this from its message argument; it may be null.
     */
    private String ask_content;    //诊断结果

    public String getAsk_content() {
        return ask_content;
    }

    public void setAsk_content(String ask_content) {
        this.ask_content = ask_content;
    }

}
