/*
 * Holds an integer type constant for the Cordova plugin package; TYPE_DOCTOR_DETAIL is 0.
 */
package com.belvimex.xy.common.ui.cordovaplugin;

public class PluginConstants {
    public static final int TYPE_DOCTOR_DETAIL = 0;
}
