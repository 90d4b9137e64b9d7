/*
 * Copies each double into a new Double array of the same length. A null argument throws
 * NullPointerException.
 */
package com.belvimex.plugin.engine.util;

/**
 * Boxes primitive arrays.
 */
public final class ArrayHelper {

    private ArrayHelper() {
    }

    public static Double[] toObjectArray(double[] values) {
        Double[] result = new Double[values.length];
        for (int i = 0; i < values.length; i++) {
            result[i] = values[i];
        }
        return result;
    }
}
