/*
 * Holds one new-friends payload as two separate lists, one of PwEyNewFriendDoctor entries and one
 * of PwEyNewFriendPatient entries. Jackson fills them through the setters, skips unknown keys, and
 * leaves a list out of written JSON when it is null.
 */
package com.belvimex.xy.patient.engine.newfriend.bean;

import com.belvimex.plugin.engine.serialize.JacksonBeanBase;
import com.belvimex.xy.common.engine.newfriend.bean.PwEyNewFriendDoctor;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class PwEyNewFriendData extends JacksonBeanBase {
    public static final int TYPE_PATIENT = 1;
    public static final int TYPE_DOCTOR = 2;
    /**
     * Stays null, not empty, when the JSON has no listdoc key.
     */
    private List<PwEyNewFriendDoctor> listdoc;
    private List<PwEyNewFriendPatient> listpat;

    public List<PwEyNewFriendDoctor> getListdoc() {
        return listdoc;
    }

    public void setListdoc(List<PwEyNewFriendDoctor> listdoc) {
        this.listdoc = listdoc;
    }

    public List<PwEyNewFriendPatient> getListpat() {
        return listpat;
    }

    public void setListpat(List<PwEyNewFriendPatient> listpat) {
        this.listpat = listpat;
    }
}
