/*
 * Holds a title and the right-button name and function exchanged as JSON, as three strings with
 * plain accessors and no validation.
 */
package com.belvimex.xy.common.ui.cordovaplugin.bean;

import com.belvimex.plugin.engine.serialize.JacksonBeanBase;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

/**
 * JSON keys follow the accessor names, so the button function's key is rightButtonfun with a
 * lowercase f. Unknown keys are ignored and null fields are omitted on output.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class CordovaTitleBean extends JacksonBeanBase {

    private String rightButtonfun;
    private String rightButtonName;
    private String title;

    public String getRightButtonName() {
        return rightButtonName;
    }

    public String getRightButtonfun() {
        return rightButtonfun;
    }

    public String getTitle() {
        return title;
    }

    public void setRightButtonName(String rightButtonName) {
        this.rightButtonName = rightButtonName;
    }

    public void setRightButtonfun(String rightButtonfun) {
        this.rightButtonfun = rightButtonfun;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
