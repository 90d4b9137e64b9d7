/*
 * Reacts to a package picked in the goods list by writing straight into the activity's
 * package-private fields. It recomputes price and goodsCode, chooses between balance and the
 * WeChat row, relabels the pay button and swaps in the package's detail rows.
 */
package com.belvimex.xy.patient.ui.cell.pay;

import android.view.View;

import com.belvimex.xy.common.ui.refresh.CommonUtil;
import com.belvimex.xy.patient.R;
import com.belvimex.xy.patient.engine.recoverypath.bean.PackageBean;
import com.belvimex.xy.patient.ui.cell.pay.adapter.PackageAdapter;
import com.belvimex.xy.patient.ui.cell.pay.adapter.PackageDetailAdapter;

import java.text.DecimalFormat;

final class PackageSelectListener implements PackageAdapter.OnPackageSelectListener {
    /**
     * The activity whose fields and widgets this listener updates.
     */
    final CellRecoveryPathPay pay;

    PackageSelectListener(CellRecoveryPathPay pay) {
        this.pay = pay;
    }

    @Override
    public void onPackageSelected(PackageBean bean) {
        DecimalFormat decimalFormat = new DecimalFormat("0.00");
        // 保留两位小数
        pay.price = Double.parseDouble(decimalFormat.format(Double.parseDouble(bean.getGoods_price())));
        pay.goodsCode = bean.getGoods_code();
        // The strict comparison counts equality as enough: with balance 50 and price 50, balance
        // payment is chosen.
        if (pay.balance < pay.price) {
            pay.balanceIcon.setImageResource(R.drawable.balancepay_no);
            pay.balanceSelect.setVisibility(View.GONE);
            pay.balanceSelect.setClickable(false);
            pay.weichatSelect.setImageResource(R.drawable.repeatok);
            pay.payType = 2;
        } else {
            // Restores the balance row that an earlier, dearer selection or channel click may have
            // hidden.
            pay.balanceSelect.setVisibility(View.VISIBLE);
            pay.balanceIcon.setImageResource(R.drawable.balancepay);
            pay.balanceSelect.setImageResource(R.drawable.repeatok);
            pay.alipaySelect.setImageResource(R.drawable.repeatno);
            pay.weichatSelect.setImageResource(R.drawable.repeatno);
            pay.payType = 1;
        }
        if (pay.payType == 1) {
            pay.payByBalance = false;
            pay.goToPayText.setText("余额支付:" + CommonUtil.formatNumber(pay.price) + "元");
        } else {
            pay.payByBalance = true;
            pay.goToPayText.setText("立即支付:" + CommonUtil.formatNumber(pay.price) + "元");
        }
        // Detail rows are replaced only when the package has a project list; otherwise the
        // previous rows stay.
        if (bean.getProject() != null) {
            pay.detailList.clear();
            pay.detailList.addAll(bean.getProject());
            if (pay.detailAdapter == null) {
                pay.detailAdapter = new PackageDetailAdapter(pay, pay.detailList);
                pay.detailListView.setAdapter(pay.detailAdapter);
            } else {
                pay.detailAdapter.notifyDataSetChanged();
            }
        }
    }
}
