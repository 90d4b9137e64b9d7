/*
 * A header view that inflates its own layout and sets a title line and a detail line through
 * setData.
 */
package com.belvimex.xy.patient.ui.cell.assist.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belvimex.xy.patient.R;

public class RecoveryPathHeader extends LinearLayout {
    private Context context;
    private TextView detailView;
    private TextView titleView;
    public RecoveryPathHeader(Context context) {
        super(context);
        this.context = context;
        // Attaching to this layout makes the inflated views its children, so the findViewById
        // calls below can find them.
        LayoutInflater.from(this.context).inflate(R.layout.recovery_path_header,this,true);
        detailView = (TextView) findViewById(R.id.recovery_title_detial);
        titleView = (TextView) findViewById(R.id.recovery_title);
    }
    
    public final void setData(String title,String detail){
        titleView.setText(title);
        detailView.setText(detail);
    }
}
