/*
 * Nested Jackson bean holding the three URL strings of one image; EyAskImage's ask_img_url JSON
 * object is read into it, and unknown keys are skipped.
 */
package com.belvimex.xy.common.engine.question.bean;

import com.belvimex.plugin.engine.serialize.JacksonBeanBase;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

/**
 * 图片 - 数据模型
 * 
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class EyAskImageImage extends JacksonBeanBase {

    // 图片地址(原图)
    private String image_url;
    // 图片地址(10%)
    private String image_url_10;
    // 图片地址(20%)
    private String image_url_20;

    /**
     * Each getter returns null when its key was absent, since no URL is filled in by default.
     */
    public String getImage_url() {
        return image_url;
    }

    /**
     * Null values are dropped when this bean is written back to JSON, because of the NON_NULL
     * setting.
     */
    public String getImage_url_10() {
        return image_url_10;
    }

    public String getImage_url_20() {
        return image_url_20;
    }

    public void setImage_url(String image_url) {
        this.image_url = image_url;
    }

    public void setImage_url_10(String image_url_10) {
        this.image_url_10 = image_url_10;
    }

    public void setImage_url_20(String image_url_20) {
        this.image_url_20 = image_url_20;
    }

}
