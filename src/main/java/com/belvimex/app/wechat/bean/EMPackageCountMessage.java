/*
 * Body of a package-count reminder: a text plus a single EMPackageCountDetial, held in content_arr
 * even though that field is not a list. EMMessage.createReceivePackageCountMessage sets both under
 * type PACKAGECOUNT.
 */
package com.belvimex.app.wechat.bean;

/**
 * 套餐数字提醒
 *
 */
public class EMPackageCountMessage extends EMMessageBody {

    private String ask_content;    // 诊断

    private EMPackageCountDetial content_arr;

    public String getAsk_content() {
        return ask_content;
    }

    public EMPackageCountDetial getContent_arr() {
        return content_arr;
    }

    public void setAsk_content(String ask_content) {
        this.ask_content = ask_content;
    }

    public void setContent_arr(EMPackageCountDetial content_arr) {
        this.content_arr = content_arr;
    }

}
