/*
 * Adds up a double array in index order. A null or empty array gives 0.
 */
package com.belvimex.plugin.engine.util;

/**
 * Sums of number arrays.
 */
public final class ArrayStats {

    private ArrayStats() {
    }

    public static double sum(double[] values) {
        double sum = 0;
        if (values != null) {
            for (double value : values) {
                sum += value;
            }
        }
        return sum;
    }
}
