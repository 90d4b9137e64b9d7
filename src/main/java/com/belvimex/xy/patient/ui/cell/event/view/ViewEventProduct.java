/*
 * Shows one medicine on a tab and forwards taps on its sale row to a listener given at
 * construction. The constructor inflates the layout, looks up the views, sizes the logo and
 * registers this view as the sale row's click handler. bindMedicine copies the medicine's logo
 * URL, names and text fields into the views, putting a label before each of the three name lines.
 */
package com.belvimex.xy.patient.ui.cell.event.view;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belvimex.plugin.ui.util.DensityUtils;
import com.belvimex.xy.patient.R;
import com.belvimex.xy.patient.engine.events.bean.PwEyMedicine;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 产品tab
 */
public class ViewEventProduct extends LinearLayout implements View.OnClickListener {
    private Context context;

    private ImageView logoView;

    private RelativeLayout saleLayout;

    private TextView nameView;

    private TextView generalNameView;

    private TextView tradeNameView;

    private TextView indicationView;

    private TextView adverseReactionsView;

    private TextView useCountView;

    private TextView instructionsView;

    /**
     * Called on every sale-row tap. It comes straight from the constructor, so it must be non-null
     * whenever the row can be tapped.
     */
    private OnSaleClickListener listener;

    public ViewEventProduct(Context context, OnSaleClickListener listener) {
        super(context);

        this.context = context;
        this.listener = listener;

        LayoutInflater inflater = (LayoutInflater) context.getSystemService("layout_inflater");
        inflater.inflate(R.layout.tab_event_product, this);
        logoView = (ImageView) findViewById(R.id.iv_logo);
        // The cast needs an Activity context; the logo is resized once here, before any image is
        // loaded.
        DensityUtils.resizeByRatio((Activity) ViewEventProduct.this.context, logoView, 3);

        saleLayout = (RelativeLayout) findViewById(R.id.rl_goto_sale);
        nameView = (TextView) findViewById(R.id.tv_name);
        generalNameView = (TextView) findViewById(R.id.tv_generalname);
        tradeNameView = (TextView) findViewById(R.id.tv_tradename);
        indicationView = (TextView) findViewById(R.id.tv_indication);
        adverseReactionsView = (TextView) findViewById(R.id.adverse_reactions);
        useCountView = (TextView) findViewById(R.id.use_count);
        instructionsView = (TextView) findViewById(R.id.instructions);

        // This view is itself the click handler, so onClick receives only taps on saleLayout.
        saleLayout.setOnClickListener(this);
    }

    public void bindMedicine(PwEyMedicine medicine){

        ImageLoader.getInstance().displayImage(medicine.getApp_logo(),logoView);
        // Each label is joined by concatenation, so a null name appears after the label as "null".
        nameView.setText("药品名："+medicine.getName());
        generalNameView.setText("通用名："+medicine.getGeneral_name());
        tradeNameView.setText("商品名："+medicine.getTrade_name());
        indicationView.setText(medicine.getIndication());
        adverseReactionsView.setText(medicine.getAdverse_reactions());
        useCountView.setText(medicine.getUse_count());
        instructionsView.setText(medicine.getInstructions());
    }

    @Override
    public void onClick(View v) {
        // Only rl_goto_sale is registered, so the switch has a single case.
        switch (v.getId()){
            case R.id.rl_goto_sale:
                listener.onSaleClick();
                break;
        }
    }

    /**
     * Callback for the sale row, implemented by whoever builds this tab.
     */
    public interface OnSaleClickListener {
        void onSaleClick();
    }
}
