/*
 * Carries one patient entry for the new-friends list: the PwUserBase fields plus a contact name,
 * phone and read flag, bound by Jackson with unknown keys skipped and null strings left out when
 * written.
 */
package com.belvimex.xy.patient.engine.newfriend.bean;

import com.belvimex.xy.common.engine.account.bean.PwUserBase;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class PwEyNewFriendPatient extends PwUserBase {
    private String contactName;
    private String phone;
    /**
     * A primitive, so it reads false when the key is absent and is never dropped by NON_NULL.
     */
    private boolean isRead;

    public String getContactName() {
        return contactName;
    }

    public void setContactName(String contactName) {
        this.contactName = contactName;
    }

    public boolean isRead() {
        return isRead;
    }

    public void setIsRead(boolean isRead) {
        this.isRead = isRead;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
