package com.belvimex.plugin.engine.serialize;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;

/**
 * The app's Jackson mapper: unknown properties are skipped.
 */
public class JacksonObjectMaper extends ObjectMapper {

    public JacksonObjectMaper() {
        configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
    }
}
