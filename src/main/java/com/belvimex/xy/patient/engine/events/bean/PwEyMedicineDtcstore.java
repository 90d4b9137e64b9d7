/*
 * Store record that extends PwEyMedicineDtcstoreBase with one extra string, app_logo_10, read from
 * and written to the JSON key of the same name. It is left out of written JSON when null.
 */
package com.belvimex.xy.patient.engine.events.bean;

import com.belvimex.xy.common.engine.medicine.bean.PwEyMedicineDtcstoreBase;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonInclude.Include;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(Include.NON_NULL)
public class PwEyMedicineDtcstore extends PwEyMedicineDtcstoreBase {
    private String app_logo_10;

    public String getApp_logo_10() {
        return app_logo_10;
    }

    public void setApp_logo_10(String appLogo10) {
        app_logo_10 = appLogo10;
    }
}
