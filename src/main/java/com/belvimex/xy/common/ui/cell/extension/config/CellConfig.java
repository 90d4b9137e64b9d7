/*
 * Holds one lazily created, process-wide instance whose layout values are fixed in the private
 * constructor, plus a static ConfigListener slot.
 */
package com.belvimex.xy.common.ui.cell.extension.config;

import android.widget.LinearLayout;

public final class CellConfig {

    /**
     * Synchronized so that concurrent first calls create only one instance.
     */
    public static synchronized CellConfig getInstance() {
        if (instance == null) {
            instance = new CellConfig();
        }
        return instance;
    }

    public static void setListener(ConfigListener listener) {
        CellConfig.listener = listener;
    }

    private static ConfigListener listener;
    private static CellConfig instance;

    public final boolean isEnabled;
    public final int style;

    public final int columns;
    public final boolean showTitle;
    public final int orientation;
    public final int spacing;
    public final boolean showDivider;

    /**
     * Defaults are two columns, vertical orientation, spacing 1, titles shown and no divider; the
     * fields are final, so they cannot change afterwards.
     */
    private CellConfig() {
        isEnabled = true;
        style = 0;
        columns = 2;
        showTitle = true;
        orientation = LinearLayout.VERTICAL;
        spacing = 1;
        showDivider = false;
    }
}
