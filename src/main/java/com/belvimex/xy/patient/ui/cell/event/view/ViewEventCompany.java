/*
 * Shows a company's details on a tab. The constructor inflates the layout into this LinearLayout,
 * finds the views and sizes the logo. bindFactory then copies one factory's logo URL, name,
 * introduction, address and phone into them. Each call overwrites all five views, so it can be
 * called again to show another factory.
 */
package com.belvimex.xy.patient.ui.cell.event.view;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belvimex.plugin.ui.util.DensityUtils;
import com.belvimex.xy.patient.R;
import com.belvimex.xy.patient.engine.events.bean.PwEyMedicineFactory;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 厂商tab
 */
public class ViewEventCompany extends LinearLayout {
    private Context context;

    private View dataLayout;

    private LinearLayout refreshLayout;

    private ImageView logoView;

    private TextView nameView;

    private TextView introduceView;

    private TextView addressView;

    private TextView phoneView;

    public ViewEventCompany(Context context) {
        super(context);

        this.context = context;

        // "layout_inflater" is the value of Context.LAYOUT_INFLATER_SERVICE, so this is the system
        // LayoutInflater. Inflating with this view as root attaches the layout to it.
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService("layout_inflater");
        inflater.inflate(R.layout.tab_event_company, this);

        logoView = (ImageView) findViewById(R.id.iv_logo);
        // The cast needs an Activity context; the logo is resized once here, before any image is
        // loaded.
        DensityUtils.resizeByRatio((Activity) ViewEventCompany.this.context, logoView, 3);

        nameView = (TextView) findViewById(R.id.tv_name);
        introduceView = (TextView) findViewById(R.id.tv_introduce);
        addressView = (TextView) findViewById(R.id.tv_address);
        phoneView = (TextView) findViewById(R.id.tv_phone);
        dataLayout = (View) findViewById(R.id.has_data_layout);
        refreshLayout = (LinearLayout) findViewById(R.id.refresh);
    }

    public void bindFactory(PwEyMedicineFactory factory){

        // The logo is loaded by URL through the shared ImageLoader instance, which has to be
        // initialised before this runs.
        ImageLoader.getInstance().displayImage(factory.getApp_logo(),logoView);
        nameView.setText(factory.getName());
        introduceView.setText(factory.getIntroduce());
        addressView.setText(factory.getAddress());
        phoneView.setText(factory.getTel());
    }
}
