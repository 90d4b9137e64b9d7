/*
 * Empty subclass that takes its fields from PwEySubscriptionBase; deserialization skips unknown
 * JSON properties and serialization leaves out null ones.
 */
package com.belvimex.xy.patient.engine.life.bean;

import com.belvimex.xy.common.engine.life.bean.PwEySubscriptionBase;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class PwEySubscription extends PwEySubscriptionBase {


}
