/*
 * Holds two remaining-view counters exactly as received, with no logic beyond getters and setters.
 */
package com.belvimex.xy.patient.engine.life.bean;

import com.belvimex.plugin.engine.serialize.JacksonBeanBase;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class VideoInfo extends JacksonBeanBase {

    /**
     * This counter is a public field as well as a getter/setter pair, so code can change it
     * directly without the setter; both counters read as 0 when absent.
     */
    public int eduvideo_freetime;//剩余免费视频观看数量
    private int remaining_number;//剩余付费视频观看数量

    public int getEduvideo_freetime() {
        return eduvideo_freetime;
    }

    public int getRemaining_number() {
        return remaining_number;
    }

    public void setEduvideo_freetime(int eduvideo_freetime) {
        this.eduvideo_freetime = eduvideo_freetime;
    }

    public void setRemaining_number(int remaining_number) {
        this.remaining_number = remaining_number;
    }
}
