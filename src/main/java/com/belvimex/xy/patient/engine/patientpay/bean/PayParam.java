/*
 * Pay parameters read from the server: a credit2 amount and the list of PayType options under the
 * JSON key type_pro. Unknown keys are ignored; when written, type_pro is left out if null, while
 * credit2, a primitive, is always written.
 */
package com.belvimex.xy.patient.engine.patientpay.bean;

import com.belvimex.plugin.engine.serialize.JacksonBeanBase;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(value = JsonInclude.Include.NON_NULL)
public class PayParam extends JacksonBeanBase {
    private double credit2;
    private List<PayType> type_pro;

    public double getCredit2() {
        return credit2;
    }

    public List<PayType> getType_pro() {
        return type_pro;
    }

    public void setCredit2(double credit2) {
        this.credit2 = credit2;
    }

    public void setType_pro(List<PayType> type_pro) {
        this.type_pro = type_pro;
    }
}
