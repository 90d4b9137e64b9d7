/*
 * Holds four strings exchanged as JSON: share text, link, title and image link. Each has a plain
 * getter and setter with no checks.
 */
package com.belvimex.xy.common.ui.cordovaplugin.bean;

import com.belvimex.plugin.engine.serialize.JacksonBeanBase;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

/**
 * Unknown JSON keys are skipped when reading. Null fields are left out when writing, so an unset
 * title produces no title key at all.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class CordovaShareBean extends JacksonBeanBase {

    private String shareText;
    private String url;
    private String title;
    private String imgUrl;

    public String getImgUrl() {
        return imgUrl;
    }

    public String getShareText() {
        return shareText;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setShareText(String shareText) {
        this.shareText = shareText;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUrl(String url) {
        this.url = url;
    }


}
