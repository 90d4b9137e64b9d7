/*
 * Subscription type that adds an is_subscribed flag and a list of PwEySubscription entries to its
 * inherited fields; SubscriptionTemplate holds a list of these.
 */
package com.belvimex.xy.patient.engine.life.bean;

import com.belvimex.xy.common.engine.life.bean.PwEySubscriptionTypeBase;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class PwEySubscriptionType extends PwEySubscriptionTypeBase {

    /**
     * The flag is a String, so compare it with equals against these two constants; the setter
     * stores any value unchanged.
     */
    public static final String IS_SUBSCRIBED_NO = "0";
    public static final String IS_SUBSCRIBED_YES = "1";
    private String is_subscribed;
    private List<PwEySubscription> subscriptions;

    public String getIs_subscribed() {
        return is_subscribed;
    }

    public List<PwEySubscription> getSubscriptions() {
        return subscriptions;
    }

    public void setIs_subscribed(String is_subscribed) {
        this.is_subscribed = is_subscribed;
    }

    public void setSubscriptions(List<PwEySubscription> subscriptions) {
        this.subscriptions = subscriptions;
    }
}
