/*
 * Jackson bean carrying the page address a web page asks to open; unknown JSON fields are ignored
 * and null fields are left out when written.
 */
package com.belvimex.xy.common.ui.cordovaplugin.bean;

import com.belvimex.plugin.engine.serialize.JacksonBeanBase;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

/**
 * 网页要求打开新页面时传来的参数。
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class CordovaStartPageBean extends JacksonBeanBase {

    private String url;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
