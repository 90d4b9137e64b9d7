/*
 * Shown after an evaluation is submitted; its single button opens the order list screen and closes
 * this one. The button passes the order-list endpoint to that screen as the "url" extra. It
 * finishes this screen so that going back from the list does not return here. In the title bar,
 * back closes the screen and the right action does nothing.
 */
package com.belvimex.xy.patient.ui.cell.doctor;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.belvimex.plugin.ui.title.TitleBar;
import com.belvimex.xy.common.ui.cell.CellXiaojingBase;
import com.belvimex.xy.common.ui.refresh.TitleBarHelper;
import com.belvimex.xy.patient.R;
import com.belvimex.xy.patient.ui.cell.order.CellMyOrder;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.x;

/**
 * 评价完成后跳转
 */
@ContentView(R.layout.cell_report_complete)
public class CellReportComplete extends CellXiaojingBase{

    @Event(R.id.pay_success_submit)
    private void onClick(View v) {
        switch (v.getId()) {
            case R.id.pay_success_submit:
                Intent orderList = new Intent(CellReportComplete.this, CellMyOrder.class);
                // The order list screen reads the address it loads from this extra.
                String url = "https://api.healthapp.example/xy/index.php" +
                        "?m=app&c=pay&a=getmyorderlistbyuid&app=app";
                orderList.putExtra("url", url);
                startActivity(orderList);
                // Finishing here keeps the completion screen out of the back stack.
                finish();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle arg0) {
        super.onCreate(arg0);
        x.view().inject(this);
        TitleBarHelper.setupTitleWithRight(this, "完成", "", new TitleBar.TitleBarClickListener() {
            @Override
            protected void onClickBack(Activity activity) {
                finish();
            }

            @Override
            protected void onClickRight() {

            }
        });
    }
}
