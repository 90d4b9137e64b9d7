/*
 * Holds the signed-in user's state for one event as returned by BrandApi.fetchBrandStatus: the
 * event id echoed back as eid, plus two integer state values. All three fields are primitives, so
 * a key missing from the response reads as 0, and NON_NULL never drops them on write.
 */
package com.belvimex.xy.patient.engine.brand.bean;

import com.belvimex.plugin.engine.serialize.JacksonBeanBase;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

/**
 * 品牌动态活动状态信息
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class BrandStatusBean extends JacksonBeanBase {
    private int collection_state;
    private int eid;
    private int enrollment_state;

    public int getCollection_state() {
        return this.collection_state;
    }

    public int getEid() {
        return this.eid;
    }

    public int getEnrollment_state() {
        return this.enrollment_state;
    }

    public void setCollection_state(int collection_state) {
        this.collection_state = collection_state;
    }

    public void setEid(int eid) {
        this.eid = eid;
    }

    public void setEnrollment_state(int enrollment_state) {
        this.enrollment_state = enrollment_state;
    }
}
