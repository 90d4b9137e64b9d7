/*
 * Lets the patient pay for a recovery-path package chosen for a doctor, by account balance or
 * through an outside payment channel. onCreate reads the intent extras, registers
 * payResultListener with PayManager, wires the views, then starts two independent requests: one
 * for the doctor's card and one for the package. The package load selects the first goods item,
 * sets price and balance, and picks payType 1 (balance) or 2 (WeChat row). PackageSelectListener,
 * the goods list and the pay-mode rows change these same fields later. The pay button then
 * branches on payType: balance goes through submitOrder, while the other two channels go through
 * queueGoodsRecharge, whose outcome comes back to payResultListener.
 */
package com.belvimex.xy.patient.ui.cell.pay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.Spanned;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belvimex.iflytek.synthesis.SynthesizerHelper;
import com.belvimex.localaltum.common.StringUtils;
import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.plugin.ui.util.ResultMessages;
import com.belvimex.plugin.ui.title.TitleBar;
import com.belvimex.plugin.ui.base.PluginBaseActivity;
import com.belvimex.plugin.ui.compont.MyListView;
import com.belvimex.plugin.ui.dialog.LoadingDialogBase;
import com.belvimex.xy.common.engine.account.bean.HeadIcon;
import com.belvimex.xy.common.engine.doctor.bean.Doctor;
import com.belvimex.xy.common.engine.pay.PayManager;
import com.belvimex.xy.common.engine.pay.bean.OrderInfo;
import com.belvimex.xy.common.engine.pay.bean.PayResultState;
import com.belvimex.xy.common.engine.pay.callback.OrderInfoCallback;
import com.belvimex.xy.common.engine.pay.callback.PayResultStateCallback;
import com.belvimex.xy.common.ui.refresh.CommonUtil;
import com.belvimex.xy.common.ui.refresh.TitleBarHelper;
import com.belvimex.xy.common.ui.cell.CellXiaojingBase;
import com.belvimex.xy.common.ui.cell.userinfo.CellUserInfoEdit;
import com.belvimex.xy.common.ui.dialog.LoadingDialog;
import com.belvimex.xy.patient.R;
import com.belvimex.xy.patient.engine.docmanage.DocManager;
import com.belvimex.xy.patient.engine.docmanage.callback.DoctorCallback;
import com.belvimex.xy.patient.engine.recoverypath.RecoveryPathManager;
import com.belvimex.xy.patient.engine.recoverypath.callback.PackageCallback;
import com.belvimex.xy.patient.engine.recoverypath.bean.PackageBean;
import com.belvimex.xy.patient.engine.recoverypath.bean.PackageDetialBean;
import com.belvimex.xy.patient.ui.cell.doctor.CellDoctorDetail;
import com.belvimex.xy.patient.ui.cell.order.CellPayResult;
import com.belvimex.xy.patient.ui.cell.pay.adapter.PackageAdapter;
import com.belvimex.xy.patient.ui.cell.pay.adapter.PackageDetailAdapter;
import com.iflytek.cloud.RecognizerResult;
import com.nostra13.universalimageloader.core.ImageLoader;

import de.hdodenhof.circleimageview.CircleImageView;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * 康复路径支付界面
 */
public class CellRecoveryPathPay extends CellXiaojingBase implements View.OnClickListener {

    /**
     * Goods list adapter. It is built once, on the first successful load, with a
     * PackageSelectListener bound to this activity; later loads only notify it.
     */
    private PackageAdapter titleAdapter;
    /**
     * Package-private so PackageSelectListener can create or refresh it. It shows the rows held in
     * detailList.
     */
    PackageDetailAdapter detailAdapter;
    /**
     * Content of the last successful package load, written fully qualified so it does not read as
     * java.lang.Package; null until a load returns content.
     */
    private com.belvimex.xy.patient.engine.recoverypath.bean.Package recoveryPackage;
    /**
     * Goods of the loaded package. The load code reads element 0 without a size check, so it
     * expects at least one item.
     */
    private List<PackageBean> goodsList;
    /**
     * balance is the account surplus from the package response, and price is the price of the
     * selected goods. Wherever the code compares them, price <= balance means balance payment is
     * offered.
     */
    double balance, price;
    /**
     * Sent with doctorId to RecoveryPathManager.loadPackage to choose which package is loaded.
     */
    private String commodityId;




    /**
     * Filled on the UI thread when fetchDocItem succeeds with content; stays null otherwise.
     */
    Doctor doctor;
    /**
     * From the "docId" extra, 0 when absent. It is used for the doctor fetch, the package load and
     * the doctor detail screen.
     */
    private int doctorId;
    /**
     * Starts as the "good_code" extra, is replaced by the selected goods' code after each load or
     * selection, and is passed to every order and recharge call.
     */
    String goodsCode;

    private RelativeLayout doctorInfoLayout;
    private LinearLayout payButton;

    private LinearLayout orderContentLayout;
    private LinearLayout payModeLayout;

    private MyListView titleListView;
    MyListView detailListView;


    CircleImageView portraitImage;
    TextView doctorNameText;
    TextView departmentText;
    TextView hospitalText;
    private TextView noEnoughText;
    private EditText remarkEdit;
    private TextView remarkCountText;
    private ImageView voiceButton;


    private TextView leaveMoneyText;

    /**
     * The balance, WeChat and Alipay widgets and goToPayText are package-private because
     * PackageSelectListener sets their images, visibility and text directly.
     */
    ImageView balanceIcon;
    ImageView balanceSelect;
    private RelativeLayout balanceInfoLayout;
    ImageView weichatSelect;
    private RelativeLayout weichatInfoLayout;
    ImageView alipaySelect;
    private RelativeLayout alipayInfoLayout;
    TextView goToPayText;
    private View lineView;


    /**
     * One list instance for the whole activity. It is cleared and refilled in place, so an adapter
     * already holding it shows new rows after notifyDataSetChanged.
     */
    List<PackageDetialBean> detailList = new ArrayList<PackageDetialBean>();
    /**
     * Set to false whenever payType becomes 1 and to true for any other payType, both in the load
     * and in PackageSelectListener.
     */
    boolean payByBalance = true;
    private boolean balanceEnabled = true;
    /**
     * Overwritten in onCreate from the "project_code" extra, which gives null rather than this
     * empty default when the extra is absent.
     */
    public String projectCode = "";
    /**
     * Chosen channel: 1 balance, 2 the WeChat row, 3 the Alipay row. While it is still 0 the pay
     * button does nothing.
     */
    int payType = 0;
    /**
     * Shared dialog shown before an outside-channel recharge and dismissed only by
     * payResultListener, which needs onCreate to have built it.
     */
    private LoadingDialog progressDialog = null;

    /**
     * Receives the outcome of queueGoodsRecharge through PayManager. Status 0 opens CellPayResult
     * and closes this screen, and statuses 1 to 4 each show their own toast. Any other status only
     * dismisses the dialog.
     */
    PayResultStateCallback payResultListener = new PayResultStateCallback() {

        @Override
        public void onResult(final PayResultState state) {
            // Hops to the UI thread before it touches the dialog or starts an activity.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    progressDialog.dismiss();
                    if (state.getStatus() == 0) {
                        // Same extras as the balance success in submitOrder, so both payment paths
                        // end on the same result screen.
                        Intent intent = new Intent(CellRecoveryPathPay.this,
                                CellPayResult.class).putExtra(
                                "pay_result",
                                1).putExtra(
                                "subtitle_two", "支付成功")
                                .putExtra("button_text", "返回");
                        startActivity(intent);
                        finish();
                    } else if (state.getStatus() == 1) {
                        PluginBaseActivity
                                .showToast(R.string.pay_faile);
                    } else if (state.getStatus() == 2) {
                        PluginBaseActivity
                                .showToast(R.string.pay_cancle);
                    } else if (state.getStatus() == 3) {
                        PluginBaseActivity
                                .showToast(R.string.pay_exception);
                    } else if (state.getStatus() == 4) {
                        PluginBaseActivity
                                .showToast(R.string.pay_wx_not_install);
                    }
                    state.getPayType();
                }
            });
        }
    };


    @SuppressWarnings("deprecation")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cell_recovery_path_pay);
        goodsCode = getIntent().getStringExtra("good_code");
        projectCode = getIntent().getStringExtra("project_code");
        commodityId = getIntent().getStringExtra("commodity _id");
        doctorId = getIntent().getIntExtra("docId", 0);
        // Registered before any button can start a payment and removed in onDestroy. Between the
        // two, PayManager refers to this activity's listener.
        PayManager.getInstance().addListener(payResultListener);
        TitleBarHelper.setupTitleWithRight(this, "支付", null,
                new TitleBar.TitleBarClickListener(){
                    @Override
                    protected void onClickBack(Activity activity) {
                        CellRecoveryPathPay.this.finish();
                    }
                });
        progressDialog = new LoadingDialog(this, getResources().getString(
                R.string.progress_wait), true,
                new LoadingDialogBase.FinishOnCancelListener(this));
        doctorInfoLayout = (RelativeLayout) findViewById(R.id.lr_doctor_info);
        orderContentLayout = (LinearLayout) findViewById(R.id.order_content);
        payModeLayout = (LinearLayout) findViewById(R.id.pay_mode_linearout);
        portraitImage = (CircleImageView) findViewById(R.id.portrait_imageview);
        doctorNameText = (TextView) findViewById(R.id.doctor_name);
        departmentText = (TextView) findViewById(R.id.departments);
        noEnoughText = (TextView) findViewById(R.id.tv_money_noenough);
        remarkEdit = (EditText) findViewById(R.id.tv_remark);
        // Returning "" discards the inserted text and null keeps it. Only an insertion that is
        // exactly one space is dropped: typing "a b" key by key gives "ab", while pasting "a b"
        // keeps the space.
        remarkEdit.setFilters(new InputFilter[] { new InputFilter() {

            @Override
            public CharSequence filter(CharSequence source, int start, int end,
                                       Spanned dest, int dstart, int dend) {
                if (source.toString().equals(" ")) {
                    return "";
                }
                return null;
            }
        }
        });
        voiceButton = (ImageView) findViewById(R.id.img_voice);
        remarkCountText = (TextView) findViewById(R.id.tv_num);
        hospitalText = (TextView) findViewById(R.id.doctor_hospital);
        payButton = (LinearLayout) findViewById(R.id.go_paycheck);
        titleListView = (MyListView) findViewById(R.id.package_title);
        detailListView = (MyListView) findViewById(R.id.package_detial);
        alipayInfoLayout = (RelativeLayout) findViewById(R.id.alipay_info);
        weichatInfoLayout = (RelativeLayout) findViewById(R.id.weichat_info);
        alipaySelect = (ImageView) findViewById(R.id.alipay_select);
        balanceInfoLayout = (RelativeLayout) findViewById(R.id.balance_info);
        weichatSelect = (ImageView) findViewById(R.id.weichat_select);
        balanceSelect = (ImageView) findViewById(R.id.balance_select);
        balanceIcon = (ImageView) findViewById(R.id.balance_icon);
        leaveMoneyText = (TextView) findViewById(R.id.tv_leave_money);

        goToPayText = (TextView) findViewById(R.id.go_to_pay);

        lineView = findViewById(R.id.line);

        // The remark field itself gets no click listener here; the voice button and the four rows
        // route into onClick.
        payButton.setOnClickListener(this);
        doctorInfoLayout.setOnClickListener(this);
        balanceInfoLayout.setOnClickListener(this);
        weichatInfoLayout.setOnClickListener(this);
        alipayInfoLayout.setOnClickListener(this);
        voiceButton.setOnClickListener(this);

        // Runs alongside loadRecoveryPackage with no ordering between them. A failure only shows a
        // toast and leaves the doctor card empty.
        DocManager.getInstance().fetchDocItem(doctorId, new DoctorCallback() {
            @Override
            public void onResult(final RequestContentResult<Doctor> result) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (result.getResultCode().isSuccess()) {
                            doctor = result.getContent();
                            if (doctor != null) {
                                doctorNameText.setText(doctor.getDoctor_name());
                                departmentText.setText(doctor.getDepartment().getDep_name());
                                hospitalText.setText(doctor.getHospital());
                                HeadIcon icon = doctor.getDoctor_icon();
                                // The portrait is only requested when a non-empty URL exists;
                                // otherwise the layout's own image stays.
                                if (icon != null && !StringUtils.isEmpty(icon.getImage_url_10())) {
                                    ImageLoader.getInstance().displayImage(icon.getImage_url_10(),
                                            portraitImage);
                                }
                            }
                        } else {
                            showToast(ResultMessages.getMessage(result));
                        }
                    }
                });

            }
        });
        // Package load starts after all views are bound, because its callback writes to many of
        // them.
        loadRecoveryPackage();

        System.gc();
    }


    @Override
    protected void onResume() {
        super.onResume();

    }

    /**
     * Shows its own local dialog, which hides the field of the same name, and dismisses it at the
     * end of the UI runnable whatever the outcome. Success with null content hides the divider but
     * still shows the order and pay-mode layouts.
     */
    private void loadRecoveryPackage() {
        final LoadingDialog progressDialog = new LoadingDialog(this, getResources().getString(
                R.string.progress_wait), true,
                new LoadingDialogBase.FinishOnCancelListener(this));
        progressDialog.show();

        RecoveryPathManager.getInstance().loadPackage(commodityId, doctorId, new PackageCallback() {
            @Override
            public void onPackageResult(final RequestContentResult<com.belvimex.xy.patient.engine.recoverypath.bean.Package> result) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (result.getResultCode().isSuccess()) {
                            recoveryPackage = result.getContent();
                            if (recoveryPackage != null) {
                                goodsList = recoveryPackage.getGoods();
                                // The surplus arrives as a string; Double.valueOf throws
                                // NumberFormatException if it is not numeric.
                                balance = Double.valueOf(recoveryPackage.getSurplus());
                                balanceEnabled = true;
                                leaveMoneyText.setText(CommonUtil.formatNumber(balance) + "元");
                                // A first choice based on goods_price of item 0. When item 0 is
                                // non-null, the block below recomputes payType from getPrice and
                                // overrides this choice.
                                if(balance < Double.valueOf(goodsList.get(0).getGoods_price())){
                                    balanceIcon.setImageResource(R.drawable.balancepay_no);
                                    balanceSelect.setImageResource(R.drawable.noselect);
                                    balanceSelect.setVisibility(View.GONE);
                                    balanceSelect.setClickable(false);
                                    weichatSelect.setImageResource(R.drawable.repeatok);
                                    payType = 2;
                                }else{
                                    balanceSelect.setImageResource(R.drawable.repeatok);
                                    payType = 1;
                                }
                                if(goodsList.get(0)!=null){
                                    // Marks item 0 as checked so the adapter can show it as
                                    // selected, and takes its code and price as the current order.
                                    goodsList.get(0).setCheck(true);
                                    goodsCode = goodsList.get(0).getGoods_code();
                                    price = Double.valueOf(goodsList.get(0).getPrice());
                                    double subBalance = new BigDecimal(price).subtract(new BigDecimal(balance)).doubleValue();
                                    // With price 120 and balance 80 this gives payType 2: the
                                    // balance row is hidden and the shortfall text is shown. With
                                    // price 80 and balance 80 it gives payType 1, because equality
                                    // counts as enough.
                                    if(price > balance){
                                        payType = 2;
                                        balanceIcon.setImageResource(R.drawable.balancepay_no);
                                        balanceSelect.setImageResource(R.drawable.noselect);
                                        balanceSelect.setVisibility(View.GONE);
                                        balanceSelect.setClickable(false);
                                        weichatSelect.setImageResource(R.drawable.repeatok);
                                        noEnoughText.setVisibility(View.VISIBLE);
                                    }else{
                                        payType = 1;
                                        balanceIcon.setImageResource(R.drawable.balancepay);
                                        balanceSelect.setImageResource(R.drawable.repeatok);
                                        weichatSelect.setImageResource(R.drawable.repeatno);
                                        noEnoughText.setVisibility(View.GONE);;
                                    }
                                    // The button label starts with "余额支付:" (balance payment) for
                                    // payType 1 and "立即支付:" (pay now) otherwise, followed by the
                                    // amount from CommonUtil.formatNumber.
                                    if(payType == 1){
                                        payByBalance = false;
                                        goToPayText.setText("余额支付:" + CommonUtil.formatNumber(price) + "元");
                                    }else{
                                        payByBalance = true;
                                        goToPayText.setText("立即支付:" + CommonUtil.formatNumber(price) + "元");
                                    }
                                }
                                if(titleAdapter == null){
                                    titleAdapter = new PackageAdapter(CellRecoveryPathPay.this,goodsList,new PackageSelectListener(CellRecoveryPathPay.this));
                                    titleListView.setAdapter(titleAdapter);

                                }else{
                                    titleAdapter.notifyDataSetChanged();
                                }

                                // Copies item 0's project rows into the shared detailList. If the
                                // list is null, the earlier rows stay.
                                if(goodsList.get(0).getProject()!= null){
                                    List<PackageDetialBean> projectList = goodsList.get(0).getProject();
                                    detailList.clear();
                                    detailList.addAll(projectList);
                                    if(detailAdapter == null){
                                        detailAdapter = new PackageDetailAdapter(CellRecoveryPathPay.this,detailList);
                                        detailListView.setAdapter(detailAdapter);
                                    }else{
                                        detailAdapter.notifyDataSetChanged();
                                    }
                                }
                                lineView.setVisibility(View.VISIBLE);
                            }else{
                                lineView.setVisibility(View.GONE);
                            }
                            // Both layouts are shown on any successful response and hidden, with
                            // the server message as a toast, on failure.
                            orderContentLayout.setVisibility(View.VISIBLE);
                            payModeLayout.setVisibility(View.VISIBLE);
                        } else{
                            orderContentLayout.setVisibility(View.GONE);
                            payModeLayout.setVisibility(View.GONE);
                            showToast(ResultMessages.getMessage(result));
                        }
                        progressDialog.dismiss();
                    }
                });
            }
        });
    }
    /**
     * Balance payment. queueGoodsPayOrder receives the remark, the goods code and the constants 0
     * and 1. Only a successful result with code 1000 opens the result screen; other successful
     * codes show "支付失败" (payment failed), and a failed request shows the server message.
     */
    private void submitOrder(String goods_code){
        final LoadingDialog progressDialog = new LoadingDialog(this, getResources().getString(
                R.string.progress_wait), true,
                new LoadingDialogBase.FinishOnCancelListener(this));
        progressDialog.show();
        // The remark is sent as typed, while onClick only checks that its trimmed form is not
        // empty.
        PayManager.getInstance().queueGoodsPayOrder(remarkEdit.getText().toString(), goods_code, 0, 1, new OrderInfoCallback() {
            @Override
            public void onResult(final RequestContentResult<OrderInfo> result) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (result.getResultCode().isSuccess()) {
                            int resultCode = result.getResultCode().getCode();
                            switch (resultCode) {
                                case 1000:
                                    Intent intent = new Intent(CellRecoveryPathPay.this, CellPayResult.class).
                                            putExtra("pay_result", 1)
                                            .putExtra("subtitle_two", "支付成功")
                                            .putExtra("button_text", "返回");
                                    startActivity(intent);
                                    finish();
                                    break;
                                default:
                                    showToast("支付失败");
                            }

                        } else {

                            PluginBaseActivity.showToast(ResultMessages.getMessage(result));
                        }
                        progressDialog.dismiss();
                    }
                });
            }
        });
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the addListener call in onCreate, so results arriving after destruction no
        // longer reach this screen.
        PayManager.getInstance().removeListener(payResultListener);
    }
    /**
     * Request code 1 reloads the package and then pays by balance. Request code 2 comes from
     * CellUserInfoEdit and puts the returned "content" into the remark; if data is null, result
     * stays "".
     */
    @Override
    protected void onActivityResult(final int requestCode, int resultCode,
                                    Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        String result = "";
        if (data != null) {
            result = data.getStringExtra("content");
        }
        switch (requestCode) {
            case 1:
                if(resultCode == Activity.RESULT_OK){
                    // Both calls are asynchronous. submitOrder uses the goodsCode current at this
                    // moment, not the one the reload sets when it returns.
                    loadRecoveryPackage();
                    submitOrder(goodsCode);
                }
                break;
            case 2:
                if (resultCode == RESULT_OK) {
                    remarkEdit.setText(result);
                    // The counter's 1000 matches the max_limit handed to the editor.
                    remarkCountText.setText(remarkEdit.getText().toString().length() + "/1000");
                }
                break;
        }

    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            // Each of the three channels first requires a remark that is not blank after trimming;
            // for example, "   " is rejected with a toast.
            case R.id.go_paycheck:
                if(payType == 1){
                    if(remarkEdit.getText().toString().trim().equals("")){
                        PluginBaseActivity.showToast("请填写备注信息！");
                    }else{
                        submitOrder(goodsCode);

                    }

                }else if(payType == 2){
                    if(remarkEdit.getText().toString().trim().equals("")){
                        PluginBaseActivity.showToast("请填写备注信息！");
                    }else{
                        // The field dialog stays up until payResultListener dismisses it after the
                        // outside payment reports back.
                        progressDialog.show();
                        PayManager.getInstance().queueGoodsRecharge(this, remarkEdit.getText().toString(), goodsCode,
                                0, 1, "wxp");

                    }

                }else if(payType == 3){
                    if(remarkEdit.getText().toString().trim().equals("")){
                        PluginBaseActivity.showToast("请填写备注信息！");
                    }else{
                        progressDialog.show();
                        PayManager.getInstance().queueGoodsRecharge(this, remarkEdit.getText().toString(), goodsCode,
                                0, 1, "alp");
                    }

                }
                break;
            case R.id.balance_info:
                // Balance can be reselected here only when it covers the price, equality
                // included, as loading allows.
                if(price <= balance){
                        payType = 1;
                        balanceSelect.setImageResource(R.drawable.repeatok);
                        weichatSelect.setImageResource(R.drawable.repeatno);
                        alipaySelect.setImageResource(R.drawable.repeatno);
                        // This label has no colon after "余额支付", unlike the labels set during load
                        // and selection.
                        goToPayText.setText("余额支付" + CommonUtil.formatNumber(price) + "元");
                }
                break;
            case R.id.weichat_info:
                payType = 2;
                // Choosing an outside channel keeps the balance row visible only while balance
                // covers price; otherwise the row is hidden and greyed out.
                if(price <= balance){
                    balanceSelect.setImageResource(R.drawable.repeatno);
                }else{
                    balanceSelect.setImageResource(R.drawable.noselect);
                    balanceSelect.setVisibility(View.GONE);    balanceIcon.setImageResource(R.drawable.balancepay_no);
                }
                weichatSelect.setImageResource(R.drawable.repeatok);
                alipaySelect.setImageResource(R.drawable.repeatno);
                goToPayText.setText("立即支付" + CommonUtil.formatNumber(price) + "元");

                break;
            case R.id.alipay_info:
                payType = 3;
                if(price <= balance){
                    balanceSelect.setImageResource(R.drawable.repeatno);
                }else{
                    balanceSelect.setImageResource(R.drawable.noselect);
                    balanceSelect.setVisibility(View.GONE);
                    balanceIcon.setImageResource(R.drawable.balancepay_no);
                }
                alipaySelect.setImageResource(R.drawable.repeatok);
                weichatSelect.setImageResource(R.drawable.repeatno);
                goToPayText.setText("立即支付" + CommonUtil.formatNumber(price) + "元");
                break;
            // Opens the doctor detail screen, passing doctorId under the "doctorId" key.
            case R.id.lr_doctor_info:
                intent = new Intent(CellRecoveryPathPay.this,CellDoctorDetail.class);
                intent.putExtra("doctorId",doctorId);
                startActivity(intent);
                break;

            case R.id.img_voice:
                // The recognizer's text is appended to the current remark instead of replacing it.
                SynthesizerHelper.RecordPermissionListener listener = new SynthesizerHelper.RecordPermissionListener(
                        this) {
                    @Override
                    public void onResult(RecognizerResult recognizerResult,
                                         boolean b) {
                        super.onResult(recognizerResult, b);
                        SynthesizerHelper.getResultText(recognizerResult);
                        remarkEdit.append(SynthesizerHelper.getResultText(recognizerResult));
                    }

                };
                SynthesizerHelper.getInstance().showRecognizerDialog(this,
                        listener);
                break;
            // Opens a full-screen editor with the current remark and limits of 2 and 1000
            // characters. Its result comes back as request code 2 in onActivityResult.
            case R.id.tv_remark:
                intent = new Intent(this, CellUserInfoEdit.class).putExtra(
                        "content", remarkEdit.getText().toString()).putExtra("max_limit", 1000)
                        .putExtra("min_limit", 2);
                startActivityForResult(intent, 2);
                break;
        }
    }

}
