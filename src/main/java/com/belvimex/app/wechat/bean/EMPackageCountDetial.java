/*
 * Describes one remaining-package reminder: a goods code, a remaining count, an id and a reminder
 * text. EMPackageCountMessage carries a single instance, which
 * EMMessage.createReceivePackageCountMessage passes in unchanged.
 */
package com.belvimex.app.wechat.bean;

/**
 * 剩余套餐实体类
 *
 */
public class EMPackageCountDetial {

    private String goods_code;    // 商品标识
    /**
     * A plain int with no bounds check, so a zero or negative count is stored as received.
     */
    private int remaining_number;          // 剩余次数
    private int surplus_id;
    private String word_content;    // 提醒话术

    public String getGoods_code() {
        return goods_code;
    }

    public int getRemaining_number() {
        return remaining_number;
    }

    public int getSurplus_id() {
        return surplus_id;
    }

    public String getWord_content() {
        return word_content;
    }

    public void setGoods_code(String goods_code) {
        this.goods_code = goods_code;
    }

    public void setRemaining_number(int remaining_number) {
        this.remaining_number = remaining_number;
    }

    public void setSurplus_id(int surplus_id) {
        this.surplus_id = surplus_id;
    }

    public void setWord_content(String word_content) {
        this.word_content = word_content;
    }

}
