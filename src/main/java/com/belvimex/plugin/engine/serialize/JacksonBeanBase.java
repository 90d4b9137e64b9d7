package com.belvimex.plugin.engine.serialize;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * Base of the JSON beans: unknown properties are ignored.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public abstract class JacksonBeanBase implements Serializable {
}
