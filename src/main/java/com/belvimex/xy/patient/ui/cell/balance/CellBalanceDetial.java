/*
 * Shows the detail screen for one balance entry, taking its amount and name from the launching
 * intent. onCreate reads both extras and binds the views. It then fills in the name, the amount
 * and an image from a fixed URL, and leaves the other views with their layout content.
 */
package com.belvimex.xy.patient.ui.cell.balance;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvimex.plugin.ui.title.TitleBar;
import com.belvimex.plugin.ui.dialog.LoadingDialogBase;
import com.belvimex.xy.common.ui.cell.CellXiaojingBase;
import com.belvimex.xy.common.ui.dialog.LoadingDialog;
import com.belvimex.xy.common.ui.refresh.TitleBarHelper;
import com.belvimex.xy.patient.R;
import com.nostra13.universalimageloader.core.ImageLoader;

public class CellBalanceDetial extends CellXiaojingBase {

    private TextView consumerTypeView;

    private ImageView orderTypeView;

    private TextView orderNameView;

    private TextView orderNumView;

    private TextView typeView;

    private TextView timeView;

    private TextView consumerMoneyView;

    private TextView remarkView;

    private String orderName;

    /**
     * Amount taken from the intent and shown as-is, without formatting.
     */
    private double orderMoney;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cell_balance_detial_info);
        Intent intent = getIntent();
        // If the order_money extra is missing, the amount falls back to 0.
        orderMoney = intent.getDoubleExtra("order_money", 0);
        // Null when the extra is absent.
        orderName = intent.getStringExtra("order_name");
        TitleBarHelper.setupTitleWithRight(this, "消费详情", "", new TitleBar.TitleBarClickListener() {

            @Override
            protected void onClickBack(Activity activity) {
                activity.finish();
            }

            @Override
            protected void onClickRight() {
            }
        });

        consumerTypeView = (TextView) findViewById(R.id.consumer_type);
        consumerMoneyView = (TextView) findViewById(R.id.consumer_money);
        orderTypeView = (ImageView) findViewById(R.id.order_type);
        orderNameView = (TextView) findViewById(R.id.order_name);
        typeView = (TextView) findViewById(R.id.type);
        orderNumView = (TextView) findViewById(R.id.order_num);
        timeView = (TextView) findViewById(R.id.time);
        remarkView = (TextView) findViewById(R.id.remark);
        // The loading dialog is shown and dismissed at once, since nothing is fetched between the
        // two calls.
        LoadingDialog loadingDialog = new LoadingDialog(this, getResources().getString(R.string.progress_wait), true,
                new LoadingDialogBase.FinishOnCancelListener(this));
        loadingDialog.show();
        loadingDialog.dismiss();
        orderNameView.setText(orderName);
        // Appending "" turns the double into text, so 200 shows as "200.0" and -200 as "-200.0".
        consumerMoneyView.setText(orderMoney + "");
        // The image URL is fixed, so every entry shows the same picture.
        ImageLoader.getInstance().displayImage(
                "http://203.0.113.10:8888/avatar/sample_app.jpg", orderTypeView);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

}
