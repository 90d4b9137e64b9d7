package com.belvimex.xy.patient.ui.cell.doctor;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.belvimex.plugin.engine.request.RequestResult;
import com.belvimex.plugin.ui.dialog.LoadingDialogBase;
import com.belvimex.plugin.ui.title.TitleBar;
import com.belvimex.plugin.ui.util.ResultMessages;
import com.belvimex.xy.common.ui.cell.CellXiaojingBase;
import com.belvimex.xy.common.ui.dialog.LoadingDialog;
import com.belvimex.xy.common.ui.refresh.TitleBarHelper;
import com.belvimex.xy.patient.R;
import com.belvimex.xy.patient.engine.docmanage.DocManager;
import com.belvimex.xy.patient.engine.docmanage.callback.RequestResultCallback;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 评价电话咨询或在线问医生（consult_type 1 电话，2 问医生）
 */
@ContentView(R.layout.cell_call_phone_and_online_ask_consult)
public class CellCallPhoneAndOnLineAskConsult extends CellXiaojingBase {

    @ViewInject(R.id.adopt_check1)
    private ImageView adoptCheck1;
    @ViewInject(R.id.adopt_check2)
    private ImageView adoptCheck2;
    @ViewInject(R.id.adopt_check3)
    private ImageView adoptCheck3;

    int consultType; //咨询类型
    int doctorId;  //医生id
    int consultId; //咨询id
    String orderCode;
    int adoptScore = 5; //采纳分数 默认满分

    @Event({R.id.rl_adopt1, R.id.rl_adopt2, R.id.rl_adopt3})
    private void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_adopt1:
                adoptScore = 5;
                break;
            case R.id.rl_adopt2:
                adoptScore = 4;
                break;
            case R.id.rl_adopt3:
                adoptScore = 3;
                break;
            default:
                break;
        }
        adoptCheck1.setImageResource(adoptScore == 5 ? R.drawable.subscription_select : R.drawable.pay_no_check);
        adoptCheck2.setImageResource(adoptScore == 4 ? R.drawable.subscription_select : R.drawable.pay_no_check);
        adoptCheck3.setImageResource(adoptScore == 3 ? R.drawable.subscription_select : R.drawable.pay_no_check);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        x.view().inject(this);
        consultType = getIntent().getIntExtra("consult_type", 1);
        doctorId = getIntent().getIntExtra("doctorId", 0);
        consultId = getIntent().getIntExtra("id", 0);
        orderCode = getIntent().getStringExtra("gorder_code");
        TitleBarHelper.setupTitleWithRight(this, consultType == 1 ? "评价电话咨询" : "评价问医生", "提交", new TitleBar.TitleBarClickListener() {
            @Override
            protected void onClickBack(Activity activity) {
                finish();
            }

            @Override
            protected void onClickRight() {
                final LoadingDialog progressDialog = new LoadingDialog(CellCallPhoneAndOnLineAskConsult.this, getResources().getString(R.string.progress_wait), true, new LoadingDialogBase.FinishOnCancelListener(CellCallPhoneAndOnLineAskConsult.this));
                progressDialog.show();
                // 提交咨询评价：医生id、咨询id、分数、类型、订单号
                DocManager.getInstance().saveDocRecord(doctorId, consultId, adoptScore, consultType, orderCode, new RequestResultCallback() {
                    @Override
                    public void onResult(final RequestResult result) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (result.getResultCode().isSuccess()) {
                                    showToast("评价成功");
                                    finish();
                                } else {
                                    showToast(ResultMessages.getMessage(result));
                                }
                                progressDialog.dismiss();
                            }
                        });
                    }
                });
            }
        });
    }
}
