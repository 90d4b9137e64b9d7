/*
 * Holds three image strings for one picture in big, mid and small sizes, bound by Jackson under
 * the camelCase keys bigImg, midImg and smallImg.
 */
package com.belvimex.xy.patient.engine.concern.bean;

import com.belvimex.plugin.engine.serialize.JacksonBeanBase;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class Avatar extends JacksonBeanBase {
    /**
     * Each field stays null when its key is missing, and NON_NULL leaves it out again on write.
     */
    private String bigImg;
    private String midImg;
    private String smallImg;

    public String getBigImg() {
        return this.bigImg;
    }

    public String getMidImg() {
        return this.midImg;
    }

    public String getSmallImg() {
        return this.smallImg;
    }

    public void setBigImg(String bigImg) {
        this.bigImg = bigImg;
    }

    public void setMidImg(String midImg) {
        this.midImg = midImg;
    }

    public void setSmallImg(String smallImg) {
        this.smallImg = smallImg;
    }
}
