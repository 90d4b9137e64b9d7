/*
 * A GridView that, when measured, reports the full height of all its rows instead of a bounded
 * height.
 */
package com.belvimex.xy.patient.ui.cell.hospital.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * 不限制高度，展开显示全部条目的GridView
 */
public class MyGridView extends GridView {
    public MyGridView(Context context) {
        super(context);
    }

    public MyGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // This is the largest size a MeasureSpec can hold, since its top two bits carry the mode;
        // AT_MOST lets the grid size itself to all its rows.
        super.onMeasure(widthMeasureSpec,
                MeasureSpec.makeMeasureSpec(
                        Integer.MAX_VALUE >> 2,
                        MeasureSpec.AT_MOST
                ));
    }
}
