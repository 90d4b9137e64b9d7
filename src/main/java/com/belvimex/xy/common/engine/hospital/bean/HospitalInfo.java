/*
 * Jackson-mapped record for one hospital listing: unknown JSON properties are skipped on read and
 * null fields are left out on write. Callers read the listing through getters, copy it with clone,
 * and compare two listings with equals. The copy gets its own tag list, tag objects and image
 * object. dep_id plays no part in equality. The static currentDepID lets callers fetch the id
 * without first checking for a null listing.
 */
package com.belvimex.xy.common.engine.hospital.bean;

import com.belvimex.plugin.engine.util.StringUtils2;
import com.belvimex.plugin.engine.serialize.JacksonBeanBase;
import com.belvimex.xy.common.engine.account.bean.HeadIcon;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

import java.util.ArrayList;
import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class HospitalInfo extends JacksonBeanBase {

    private int areaid;
    private String dep_code;
    private int dep_id;
    private String dep_name;
    private String grade;
    private HeadIcon image_url;
    // 预约数量
    private int reservation_amount;
    // 标签
    private List<HospitalTag> tags;

    /**
     * Null-safe id lookup: a null listing yields 0 and a listing with dep_id 12 yields 12, so
     * callers cannot tell a null listing from one whose dep_id is 0.
     */
    public static int currentDepID(HospitalInfo mHospitalInfo) {
        return mHospitalInfo != null ? mHospitalInfo.getDep_id() : 0;
    }

    @Override
    public HospitalInfo clone() throws CloneNotSupportedException {
        HospitalInfo mHospitalInfo = (HospitalInfo) super.clone();// 浅复制
        // The shallow copy still points at this object's list. Building a new list from it keeps
        // the same size and positions, so set(i) can swap each slot for a cloned tag, while null
        // entries stay null in the same slot.
        if (this.tags != null) {
            mHospitalInfo.tags = new ArrayList<HospitalTag>(this.tags);
            for (int i = 0; i < this.tags.size(); i++) {
                if (tags.get(i) != null) {
                    mHospitalInfo.tags.set(i, tags.get(i).clone());
                }
            }
        }
        // Without this the copy and the original would share one HeadIcon, and a change to the
        // image made through either object would show in both.
        if (this.image_url != null) {
            mHospitalInfo.setImage_url(image_url.clone());
        }
        return mHospitalInfo;
    }

    @Override
    public boolean equals(Object o) {
        // Identity short-cuts to true; a null or non-HospitalInfo argument fails instanceof and
        // gives false.
        if (o != this) {
            if (!(o instanceof HospitalInfo))
                return false;
            HospitalInfo mHospitalInfo = (HospitalInfo) o;
            // Tag lists match only when they hold equal elements in the same order, as List.equals
            // requires. Two null lists match, but a null list never matches an empty one.
            boolean eq = StringUtils2.isEqual(mHospitalInfo.dep_name, dep_name)
                    && StringUtils2.isEqual(mHospitalInfo.dep_code, dep_code)
                    && StringUtils2.isEqual(mHospitalInfo.grade, grade)
                    && mHospitalInfo.areaid == areaid
                    && mHospitalInfo.reservation_amount == reservation_amount
                    && (mHospitalInfo.tags == null ? tags == null : mHospitalInfo.tags.equals(tags))
                    && (mHospitalInfo.image_url == null ? image_url == null : mHospitalInfo.image_url.equals(image_url));
            return eq;
        }
        return true;
    }

    public int getAreaid() {
        return areaid;
    }

    public String getDep_code() {
        return dep_code;
    }

    public int getDep_id() {
        return dep_id;
    }

    public String getDep_name() {
        return dep_name;
    }

    public String getGrade() {
        return grade;
    }

    public HeadIcon getImage_url() {
        return image_url;
    }

    public int getReservation_amount() {
        return reservation_amount;
    }

    public List<HospitalTag> getTags() {
        return tags;
    }

    @Override
    public int hashCode() {
        return super.hashCode();
    }

    public void setAreaid(int areaid) {
        this.areaid = areaid;
    }

    public void setDep_code(String dep_code) {
        this.dep_code = dep_code;
    }

    public void setDep_id(int dep_id) {
        this.dep_id = dep_id;
    }

    public void setDep_name(String dep_name) {
        this.dep_name = dep_name;
    }

    public void setGrade(String grade) {
        this.grade = grade;
    }

    public void setImage_url(HeadIcon image_url) {
        this.image_url = image_url;
    }

    public void setReservation_amount(int reservation_amount) {
        this.reservation_amount = reservation_amount;
    }

    public void setTags(List<HospitalTag> tags) {
        this.tags = tags;
    }

}
