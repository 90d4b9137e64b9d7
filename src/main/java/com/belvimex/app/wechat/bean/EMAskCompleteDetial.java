/*
 * Describes one entry of a completed question: a type code plus a code and a name. A list of these
 * entries is carried by EMAskCompleteMessage.
 */
package com.belvimex.app.wechat.bean;

/**
 * 问题医生代码-类型等
 */
public class EMAskCompleteDetial {
    /**
     * Stored exactly as received; nothing here checks it against the two codes listed beside it.
     */
    private String type_code;    //    T_01:图文    T_02:语音
    private String uu_code;
    private String uu_name;

    public String getType_code() {
        return type_code;
    }

    public String getUu_code() {
        return uu_code;
    }

    public String getUu_name() {
        return uu_name;
    }

    public void setType_code(String type_code) {
        this.type_code = type_code;
    }

    public void setUu_code(String uu_code) {
        this.uu_code = uu_code;
    }

    public void setUu_name(String uu_name) {
        this.uu_name = uu_name;
    }

}
