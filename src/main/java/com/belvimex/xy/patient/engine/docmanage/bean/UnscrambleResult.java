/*
 * Holds the text of one interpretation result, mapped to JSON by Jackson and also marked
 * Serializable for Java serialization.
 */
package com.belvimex.xy.patient.engine.docmanage.bean;

import com.belvimex.plugin.engine.serialize.JacksonBeanBase;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

import java.io.Serializable;

/**
 * 描述：解读结果实体类。
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class UnscrambleResult extends JacksonBeanBase implements Serializable {

    //解读内容
    private String unscramble_content;

    /**
     * Returns null until content is set; in that case the key is left out of JSON output.
     */
    public String getUnscramble_content() {
        return unscramble_content;
    }

    public void setUnscramble_content(String unscramble_content) {
        this.unscramble_content = unscramble_content;
    }
}
