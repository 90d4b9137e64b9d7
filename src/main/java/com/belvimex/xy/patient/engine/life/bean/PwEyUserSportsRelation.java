/*
 * Extends the shared sports relation base with relative_time, held as a long; PwEyUserSports keeps
 * a list of these.
 */
package com.belvimex.xy.patient.engine.life.bean;

import com.belvimex.xy.common.engine.life.bean.PwEyUserSportsRelationBase;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class PwEyUserSportsRelation extends PwEyUserSportsRelationBase {
    /**
     * Reads as 0 when the JSON does not include it.
     */
    private long relative_time;

    public long getRelative_time() {
        return relative_time;
    }

    public void setRelative_time(long relative_time) {
        this.relative_time = relative_time;
    }
}
