/*
 * Lets the patient rate a doctor's consultation and submit the rating. onCreate reads the doctor
 * id, consultation id and order code from the intent. It sets up a title bar whose right action
 * submits, and it styles a step indicator at stage 4. The three option rows set adoptScore to 5, 4
 * or 3 and move the selected icon to the tapped row. Submitting sends the score with remark and
 * adoptType through DocManager.queryDocList; on success it opens the completion screen and closes
 * this one.
 */
package com.belvimex.xy.patient.ui.cell.doctor;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvimex.plugin.engine.request.RequestCallback;
import com.belvimex.plugin.engine.request.RequestResult;
import com.belvimex.plugin.ui.util.ResultMessages;
import com.belvimex.plugin.ui.title.TitleBar;
import com.belvimex.plugin.ui.dialog.LoadingDialogBase;
import com.belvimex.xy.common.ui.cell.CellXiaojingBase;
import com.belvimex.xy.common.ui.dialog.LoadingDialog;
import com.belvimex.xy.common.ui.refresh.TitleBarHelper;
import com.belvimex.xy.patient.R;
import com.belvimex.xy.patient.engine.docmanage.DocManager;
import com.belvimex.xy.patient.ui.cell.doctor.callback.StepProgressStyler;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 评价医生
 */
@ContentView(R.layout.cell_report_consult)
public class CellReportConsult extends CellXiaojingBase {

    //进度条控件
    @ViewInject(R.id.textView1)
    private TextView firstLabel;
    @ViewInject(R.id.textView2)
    private TextView secondLabel;
    @ViewInject(R.id.textView3)
    private TextView thirdLabel;
    @ViewInject(R.id.textView4)
    private TextView fourthLabel;
    @ViewInject(R.id.textView5)
    private TextView fifthLabel;
    @ViewInject(R.id.imageView1)
    private ImageView firstImage;
    @ViewInject(R.id.imageView2)
    private ImageView secondImage;
    @ViewInject(R.id.imageView3)
    private ImageView thirdImage;
    @ViewInject(R.id.imageView4)
    private ImageView fourthImage;
    @ViewInject(R.id.editText2)
    private TextView inputView2;
    @ViewInject(R.id.editText3)
    private TextView inputView3;
    @ViewInject(R.id.editText4)
    private TextView inputView4;
    @ViewInject(R.id.editText5)
    private TextView inputView5;
    @ViewInject(R.id.editText6)
    private TextView inputView6;


    /**
     * Read from the "doctorId" extra and defaults to 0 when the extra is missing.
     */
    int doctorId;  //医生id
    int consultId; //咨询id
    String orderCode;
    /**
     * Starts at 5, the value of the first row, so submitting without tapping any row sends 5.
     */
    int adoptScore = 5; //采纳分数 默认满分
    /**
     * Sent unchanged on every submit; nothing in this class changes it.
     */
    int adoptType = 1;
    /**
     * Sent unchanged on every submit; nothing in this class changes it.
     */
    String remark = "";

    //点击按钮事件
    @Event({R.id.rl_adopt1, R.id.rl_adopt2, R.id.rl_adopt3})
    private void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_adopt1:
                adoptScore = 5;
                adoptCheck1.setImageResource(R.drawable.subscription_select);
                adoptCheck2.setImageResource(R.drawable.pay_no_check);
                adoptCheck3.setImageResource(R.drawable.pay_no_check);
                break;
            case R.id.rl_adopt2:
                adoptScore = 4;
                adoptCheck2.setImageResource(R.drawable.subscription_select);
                adoptCheck1.setImageResource(R.drawable.pay_no_check);
                adoptCheck3.setImageResource(R.drawable.pay_no_check);
                break;
            case R.id.rl_adopt3:
                adoptScore = 3;
                adoptCheck3.setImageResource(R.drawable.subscription_select);
                adoptCheck1.setImageResource(R.drawable.pay_no_check);
                adoptCheck2.setImageResource(R.drawable.pay_no_check);
                break;
            default:
                break;
        }
    }

    /**
     * The row icons that onClick switches between the selected and unselected images.
     */
    @ViewInject(R.id.adopt_check1)
    private ImageView adoptCheck1;
    @ViewInject(R.id.adopt_check2)
    private ImageView adoptCheck2;
    @ViewInject(R.id.adopt_check3)
    private ImageView adoptCheck3;

    @Override
    protected void onCreate(Bundle arg0) {
        super.onCreate(arg0);
        x.view().inject(this);
        // If an extra is missing, the ids become 0 and the order code becomes null.
        doctorId = this.getIntent().getIntExtra("doctorId", 0);
        consultId = this.getIntent().getIntExtra("id", 0);
        orderCode = this.getIntent().getStringExtra("gorder_code");
        TitleBarHelper.setupTitleWithRight(this, "评价", "提交", new TitleBar.TitleBarClickListener() {
            @Override
            protected void onClickBack(Activity activity) {
                finish();
            }

            @Override
            protected void onClickRight() {
                final LoadingDialog progressDialog = new LoadingDialog(CellReportConsult.this, getResources().getString(R.string.progress_wait), true, new LoadingDialogBase.FinishOnCancelListener(CellReportConsult.this));
                progressDialog.show();
                // Submits through queryDocList with the ids from the intent, the chosen score,
                // remark, adoptType and the order code.
                DocManager.getInstance().queryDocList(doctorId, consultId,adoptScore,remark,adoptType,orderCode,new RequestCallback() {
                    @Override
                    public void onResult(final RequestResult result) {
                        // On success the completion screen replaces this one, so going back from
                        // it does not return to the form. On failure the form stays open and shows
                        // the server's message.
                        if(result.getResultCode().isSuccess()) {
                            Intent intent = new Intent(CellReportConsult.this,CellReportComplete.class);
                            startActivity(intent);
                            finish();
                        }else{
                            showToast(ResultMessages.getMessage(result));
                        }
                        // Dismissed after either outcome.
                        progressDialog.dismiss();
                    }
                });
            }
        });
        // Styles the step indicator's labels, images and inputs for stage 4. The inputs are passed
        // from inputView6 down to inputView2.
        StepProgressStyler.applyStage(this, firstLabel, secondLabel, thirdLabel, fourthLabel, fifthLabel,
                firstImage, secondImage, thirdImage, fourthImage, inputView6, inputView5, inputView4, inputView3, inputView2,4);
    }
}
