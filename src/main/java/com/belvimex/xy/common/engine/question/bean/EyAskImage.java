/*
 * Image message subtype chosen for PwEyAsk when ask_type is "2"; ask_img_url is read as a nested
 * EyAskImageImage object rather than a string, alongside two int dimensions.
 */
package com.belvimex.xy.common.engine.question.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

/**
 * 图片 - 数据模型
 * 
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class EyAskImage extends PwEyAsk {
    // 图片地址
    private EyAskImageImage ask_img_url;
    // 图片宽度
    private int ask_img10_width;
    // 图片高度
    private int ask_img10_height;

    public int getAsk_img10_height() {
        return ask_img10_height;
    }

    public int getAsk_img10_width() {
        return ask_img10_width;
    }

    /**
     * Null when the JSON has no ask_img_url object; the width and height then read as 0 by
     * default.
     */
    public EyAskImageImage getAsk_img_url() {
        return ask_img_url;
    }

    public void setAsk_img10_height(int ask_img10_height) {
        this.ask_img10_height = ask_img10_height;
    }

    public void setAsk_img10_width(int ask_img10_width) {
        this.ask_img10_width = ask_img10_width;
    }

    public void setAsk_img_url(EyAskImageImage ask_img_url) {
        this.ask_img_url = ask_img_url;
    }
    
}
