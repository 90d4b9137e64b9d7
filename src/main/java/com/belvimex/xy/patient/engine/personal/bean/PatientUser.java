/*
 * Extends PwUserBase with an ID card number and an invite code, plus value equality and cloning.
 * equals reads the inherited profile fields directly along with invite_code, while hashCode is
 * left to PwUserBase. clone builds a copy through super.clone() and then clones the head icon.
 * Unknown JSON keys are ignored, and null fields are left out when written.
 */
package com.belvimex.xy.patient.engine.personal.bean;

import com.belvimex.plugin.engine.util.StringUtils2;
import com.belvimex.xy.common.engine.account.bean.PwUserBase;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(value = JsonInclude.Include.NON_NULL)
public class PatientUser extends PwUserBase implements Cloneable {
    /**
     * Public blood-group label strings offered to callers; this class itself does not read them.
     */
    public static final String BLOOD_A = "A型";
    public static final String BLOOD_AB = "AB型";
    public static final String BLOOD_RHAB = "RH-AB型";
    public static final String BLOOD_B = "B型";
    public static final String BLOOD_O = "O型";

    private String idcard_number;
    private String invite_code;

    public String getIdcard_number() {
        return idcard_number;
    }

    public void setIdcard_number(String idcard_number) {
        this.idcard_number = idcard_number;
    }

    public String getInvite_code() {
        return invite_code;
    }

    public void setInvite_code(String invite_code) {
        this.invite_code = invite_code;
    }

    /**
     * Returns true for the same instance, false for null or a non-PatientUser, and otherwise true
     * only if every listed field matches. idcard_number is not among them, so two users that
     * differ only in that field are equal. The head icon is compared null-safely through its own
     * equals.
     */
    @Override
    public boolean equals(Object o) {
        boolean result = true;
        if (o != this) {
            if (!(o instanceof PatientUser))
                result = false;
            else {
                PatientUser my = (PatientUser) o;
                if (!StringUtils2.isEqual(my.nickname, this.nickname)
                        || !StringUtils2.isEqual(my.username, this.username)
                        || my.location != this.location
                        || !StringUtils2.isEqual(my.location_text, this.location_text)
                        || !StringUtils2.isEqual(my.realname, this.realname)
                        || !StringUtils2.isEqual(my.detailed_address, this.detailed_address)
                        || my.gender != this.gender
                        || my.byear != this.byear
                        || my.bmonth != this.bmonth
                        || my.bday != this.bday
                        || my.weight != this.weight
                        || my.height != this.height
                        || !StringUtils2.isEqual(my.blood_type, this.blood_type)
                        || !StringUtils2.isEqual(my.educated, this.educated)
                        || !(my.headicon == null ? this.headicon == null : my.headicon.equals(this.headicon))
                        || !StringUtils2.isEqual(my.invite_code, this.invite_code)) {
                    result = false;
                }
            }
        }
        return result;
    }

    /**
     * Delegates to PwUserBase's hash, so invite_code and idcard_number do not feed into it here.
     */
    @Override
    public int hashCode() {
        return super.hashCode();
    }

    /**
     * Starts from super.clone() and, when headicon is set, replaces it through the inherited
     * setHeadicon with headicon.clone(), so the copy does not carry the original's icon reference.
     */
    @Override
    public PatientUser clone() throws CloneNotSupportedException {
        PatientUser bean = (PatientUser) super.clone();
        if (headicon != null) {
            bean.setHeadicon(headicon.clone());
        }
        return bean;
    }
}
