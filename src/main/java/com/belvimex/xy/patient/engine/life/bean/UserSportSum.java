/*
 * Holds a user's step total and average exactly as received; the average is not computed from the
 * sum here.
 */
package com.belvimex.xy.patient.engine.life.bean;

import com.belvimex.plugin.engine.serialize.JacksonBeanBase;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

/**
 * 功能描述：某个人运动总数：总步数，平均步数
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class UserSportSum extends JacksonBeanBase {
    /**
     * Both are ints, so an average with a fraction cannot be held, and missing values read as 0.
     */
    private int steps_ave;
    private int steps_sum;

    public int getSteps_ave() {
        return steps_ave;
    }

    public int getSteps_sum() {
        return steps_sum;
    }

    public void setSteps_ave(int steps_ave) {
        this.steps_ave = steps_ave;
    }

    public void setSteps_sum(int steps_sum) {
        this.steps_sum = steps_sum;
    }
}
