/*
 * Top of a three-level subscription tree: a template holds PwEySubscriptionType entries, and each
 * of those holds PwEySubscription entries. The template's is_subscribed and each type's
 * is_subscribed are separate strings using the same "0"/"1" constants, and nothing here keeps them
 * in step.
 */
package com.belvimex.xy.patient.engine.life.bean;

import com.belvimex.plugin.engine.serialize.JacksonBeanBase;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class SubscriptionTemplate extends JacksonBeanBase {

    /**
     * Same values as the constants in PwEySubscriptionType; changing one pair without the other
     * would make them disagree.
     */
    public static final String IS_SUBSCRIBED_NO = "0";
    public static final String IS_SUBSCRIBED_YES = "1";
    private String id;
    private String is_subscribed;
    private List<PwEySubscriptionType> subscription_types;

    public String getId() {
        return id;
    }

    public String getIs_subscribed() {
        return is_subscribed;
    }

    public List<PwEySubscriptionType> getSubscription_types() {
        return subscription_types;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIs_subscribed(String is_subscribed) {
        this.is_subscribed = is_subscribed;
    }

    public void setSubscription_types(List<PwEySubscriptionType> subscription_types) {
        this.subscription_types = subscription_types;
    }
}
