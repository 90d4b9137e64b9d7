/*
 * Flattens a bean into RequestParam entries. The shared Jackson mapper first converts the bean
 * into a map of properties, and then each entry is written as one or more name/value pairs.
 */
package com.belvimex.plugin.engine.request;

import com.belvimex.plugin.engine.serialize.JacksonObjectMaper;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

/**
 * Turns a bean's JSON properties into request params: lists become "name[]" entries, nested
 * objects are sent as JSON text.
 */
public final class RequestParamBuilder {
    private static final JacksonObjectMaper MAPPER = new JacksonObjectMaper();

    private RequestParamBuilder() {
    }

    public static List<RequestParam> build(Object bean) {
        List<RequestParam> params = new ArrayList<RequestParam>();
        if (bean == null) {
            return params;
        }
        Map<String, Object> values = MAPPER.convertValue(bean, Map.class);
        for (Map.Entry<String, Object> entry : values.entrySet()) {
            Object value = entry.getValue();
            // A collection gives one param per item under the same "name[]" key, so tags=[a,b]
            // gives tags[]=a and tags[]=b. An empty collection gives no param at all.
            if (value instanceof Collection) {
                for (Object item : (Collection<?>) value) {
                    params.add(new RequestParam(entry.getKey() + "[]", text(item)));
                }
            } else {
                params.add(new RequestParam(entry.getKey(), text(value)));
            }
        }
        return params;
    }

    private static String text(Object value) {
        if (value == null) {
            // A null property becomes an empty string rather than being dropped, so its name is
            // still sent.
            return "";
        }
        if (value instanceof Map || value instanceof Collection) {
            try {
                return MAPPER.writeValueAsString(value);
            } catch (Exception e) {
                // If JSON writing fails, the value's toString text is sent, and the whole build
                // does not fail.
                return String.valueOf(value);
            }
        }
        return String.valueOf(value);
    }
}
