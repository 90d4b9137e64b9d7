/*
 * An Android payment screen for a doctor's report reading: the user picks a product row and a
 * payment mode, then submits. onCreate reads the intent extras, registers payCallback with
 * PayManager and picks a starting mode. It then starts two loads at once: the doctor record and
 * the pay parameters. loadPayInfo sets balance, payTypes, price, productId and payMode, then
 * refreshOrderList redraws the rows and the button. onClick switches payMode and, on the pay
 * button, dispatches on it. Each success path opens CellPayResult and finishes this screen.
 * payMode, price, balance, index and productId are shared by all of these paths.
 */
package com.belvimex.xy.patient.ui.cell.doctor;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belvimex.localaltum.common.StringUtils;
import com.belvimex.plugin.engine.util.StringUtils2;
import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.plugin.ui.base.PluginBaseActivity;
import com.belvimex.plugin.ui.util.ResultMessages;
import com.belvimex.plugin.ui.compont.MyListView;
import com.belvimex.plugin.ui.dialog.LoadingDialogBase;
import com.belvimex.xy.common.engine.account.bean.HeadIcon;
import com.belvimex.xy.common.engine.doctor.bean.Doctor;
import com.belvimex.xy.common.engine.pay.PayManager;
import com.belvimex.xy.common.engine.pay.bean.OrderInfo;
import com.belvimex.xy.common.engine.pay.bean.PayResultState;
import com.belvimex.xy.common.engine.pay.callback.OrderInfoCallback;
import com.belvimex.xy.common.engine.pay.callback.PayResultStateCallback;
import com.belvimex.xy.common.ui.cell.CellXiaojingBase;
import com.belvimex.xy.common.ui.dialog.LoadingDialog;
import com.belvimex.xy.common.ui.refresh.CommonUtil;
import com.belvimex.xy.common.ui.refresh.EmptyViewHelper;
import com.belvimex.xy.common.ui.refresh.TitleBarHelper;
import com.belvimex.xy.patient.R;
import com.belvimex.xy.patient.engine.docmanage.DocManager;
import com.belvimex.xy.patient.engine.docmanage.callback.DoctorCallback;
import com.belvimex.xy.patient.engine.patientpay.PayTaskLauncher;
import com.belvimex.xy.patient.engine.patientpay.callback.PayResultListener;
import com.belvimex.xy.patient.engine.patientpay.bean.PayParam;
import com.belvimex.xy.patient.engine.patientpay.bean.PayType;
import com.belvimex.xy.patient.ui.cell.doctor.callback.StepProgressStyler;
import com.belvimex.xy.patient.ui.cell.order.CellPayResult;
import com.belvimex.xy.patient.ui.cell.pay.CellPayCheck;
import com.nostra13.universalimageloader.core.ImageLoader;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 购买方式列表。
 */
@ContentView(R.layout.cell_pay_submit)
public class CellpaySubmit extends CellXiaojingBase {
    /**
     * Its label depends on payMode: the remaining-uses text for mode 0, otherwise the selected
     * product's price. A click on it is dispatched in onClick.
     */
    @ViewInject(R.id.tv_pay)
    private TextView payButton;

    /**
     * Holds one row per PayType from the last load that returned a non-empty list;
     * refreshOrderList gives it a new adapter each time.
     */
    @ViewInject(R.id.lv_order_detail)
    private MyListView orderDetailList;

    /**
     * Shows credit2 from the last successful pay-param load, formatted and followed by the yuan
     * suffix.
     */
    @ViewInject(R.id.tv_leave_money)
    private TextView leaveMoneyText;
    //余额不足提示
    @ViewInject(R.id.tv_money_noenough)
    private TextView noEnoughMoneyTip;

    //医院名
    @ViewInject(R.id.tv_hospttal_name)
    TextView hospitalName;
    //医生科室
    @ViewInject(R.id.tv_doc_office)
    TextView doctorOffice;
    //医生姓名
    @ViewInject(R.id.tv_doc_name)
    TextView doctorName;
    /**
     * Loaded only when the doctor's icon exists and its image_url_10 is non-empty; otherwise the
     * layout's own image stays.
     */
    @ViewInject(R.id.img_doc_head)
    CircleImageView doctorHead;
    /**
     * Filled with a fixed notice text in onCreate and not changed afterwards.
     */
    @ViewInject(R.id.zhu_tv)
    private TextView noticeText;

    /**
     * Made visible only when the intent reports more than zero remaining uses.
     */
    @ViewInject(R.id.leave_info)
    private RelativeLayout leaveInfoLayout;

    /**
     * Each of the four mode markers shows repeatok when its mode is picked and repeatno when it is
     * not.
     */
    @ViewInject(R.id.leave_select)
    private ImageView leaveSelect;

    /**
     * Besides repeatok and repeatno, this marker is switched to noselect and hidden whenever the
     * balance is below the price.
     */
    @ViewInject(R.id.balance_select)
    private ImageView balanceSelect;

    @ViewInject(R.id.weichat_select)
    private ImageView weichatSelect;

    @ViewInject(R.id.alipay_select)
    private ImageView alipaySelect;
    //剩余次数
    @ViewInject(R.id.tv_leave_num)
    private TextView leaveNumText;
    //余额是否充足图标
    @ViewInject(R.id.balance_icon)
    private ImageView balanceIcon;

    /**
     * The views textView1 through editText6 are used only as arguments to
     * StepProgressStyler.applyStage in onCreate.
     */
    @ViewInject(R.id.textView1)
    private TextView textView1;

    @ViewInject(R.id.textView2)
    private TextView textView2;

    @ViewInject(R.id.textView3)
    private TextView textView3;

    @ViewInject(R.id.textView4)
    private TextView textView4;

    @ViewInject(R.id.textView5)
    private TextView textView5;

    @ViewInject(R.id.imageView1)
    private ImageView imageView1;

    @ViewInject(R.id.imageView2)
    private ImageView imageView2;

    @ViewInject(R.id.imageView3)
    private ImageView imageView3;

    @ViewInject(R.id.imageView4)
    private ImageView imageView4;

    @ViewInject(R.id.editText2)
    private TextView editText2;

    @ViewInject(R.id.editText3)
    private TextView editText3;

    @ViewInject(R.id.editText4)
    private TextView editText4;
    @ViewInject(R.id.editText5)
    private TextView editText5;
    @ViewInject(R.id.editText6)
    private TextView editText6;



    /**
     * Stays null until the first successful fetch. The fetch's failure branch uses null to decide
     * whether to show the empty view.
     */
    Doctor doctor;
    /**
     * Starts empty, so the adapter count and the isEmpty check in onClick work before any load. A
     * load replaces it only with a non-empty list.
     */
    List<PayType> payTypes = new ArrayList<PayType>();
    /**
     * Rebuilt on every refreshOrderList. The row click listener reads this field, so it always
     * reaches the newest adapter.
     */
    private OrderItemAdapter adapter;

    /**
     * The ids read from the intent default to 0 when the extra is missing. productId comes from
     * the selected PayType, not from the intent.
     */
    private int doctorId, remainingNumber, surplusId, proCode,productId,unscrambleId;
    /**
     * Mode 0 uses remaining uses, 1 uses the balance, 2 uses WeChat and 3 uses Alipay, as the
     * onClick branches mark.
     */
    private int payMode = 0;
    /**
     * Price of the PayType at index; it stays 0 until a pay-param load succeeds with products.
     */
    private double price;
    /**
     * Computed as price minus balance when the balance falls short. For example, price 30 and
     * balance 12.5 give 17.5.
     */
    private double shortfall;
    private double balance;
    /**
     * Set by updatePayButton only when payMode is not 0: true when balance >= price.
     */
    private boolean balanceEnough;
    /**
     * Set by onActivityResult. The loadPayInfo callback reads and clears it at its start, so one
     * reload submits at most once.
     */
    private boolean submitAfterReload;
    /**
     * Row selected in the product list. It stays 0, the first product, until the user taps a row.
     */
    private int index = 0;
    private String reportReadCode,orderCode,goodsCode;
    /**
     * Shown only for WeChat and Alipay payments; payCallback dismisses it when a pay result
     * arrives.
     */
    private LoadingDialog progressDialog = null;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must run before any field is touched, because every @ViewInject view is null
        // until then.
        x.view().inject(this);

        Intent intent = getIntent();
        // Missing int extras become 0. A 0 remaining count sends the screen into the purchase
        // modes below.
        remainingNumber = intent.getIntExtra("remaining_number", 0);
        surplusId = intent.getIntExtra("surplus_id", 0);
        doctorId = intent.getIntExtra("doctorId", 0);
        orderCode = intent.getStringExtra("gorder_code");
        reportReadCode = intent.getStringExtra("report_read_code");
        proCode = intent.getIntExtra("pro_code", 0);
        goodsCode = intent.getStringExtra("goods_code");
        unscrambleId = intent.getIntExtra("unscramble_id", 0);
        // Removed again in onDestroy. Until then, every pay result PayManager reports reaches
        // payCallback.
        PayManager.getInstance().addListener(payCallback);



        progressDialog = new LoadingDialog(this, getResources().getString(R.string.progress_wait), true,
                new LoadingDialogBase.FinishOnCancelListener(this));

        noticeText.setText(" 温馨提示：\n 1.医生均为小翼如医平台签约的正规医院大夫，保证医生本人查看报告并给予解读服务。\n 2.如因医生很忙、出差等原因导致医生无法解读报告，或等待时间较长（超过8小时）,您可选择继续等待或申请退款购买即同意【服务协议】");

        TitleBarHelper.setupTitleWithRight(this, "支付", "", null);

        // Passes the step views and stage 2 to StepProgressStyler; the order of the view arguments
        // is the one that method takes.
        StepProgressStyler.applyStage(this,textView1,textView2,textView3,textView4,textView5,imageView1,imageView2,imageView3,imageView4,editText6,editText5,editText4,editText3,editText2,2);

        //判断剩余次数
        if (remainingNumber > 0) {
            leaveInfoLayout.setVisibility(View.VISIBLE);
            leaveSelect.setImageResource(R.drawable.repeatok);
            leaveNumText.setText("报告解读剩余" + remainingNumber + "次");
            payMode = 0;
        } else {
            payMode = 1;
            balanceSelect.setImageResource(R.drawable.repeatok);
        }


        // Final copy for the anonymous callback. It is also written back onto the returned Doctor,
        // since the stored id comes from this request.
        final int docId = doctorId;
        final LoadingDialog dialog = new LoadingDialog(this, getResources().getString(R.string.progress_wait), true,
                new LoadingDialogBase.FinishOnCancelListener(this));
        dialog.show();
        // This fetch and loadPayInfo run at the same time, each with its own dialog. Nothing
        // orders their callbacks relative to each other.
        DocManager.getInstance().fetchDocRecord(docId, new DoctorCallback() {
            @Override
            public void onResult(final RequestContentResult<Doctor> result) {
                // The result is applied on the UI thread, because every branch touches views.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (result.getResultCode().isSuccess()) {
                            doctor = result.getContent();
                            doctor.setDoctor_id(docId);
                            EmptyViewHelper.hideEmptyView(CellpaySubmit.this);
                            HeadIcon icon = doctor.getDoctor_icon();
                            if (icon != null && !StringUtils.isEmpty(icon.getImage_url_10())) {
                                ImageLoader.getInstance().displayImage(icon.getImage_url_10(), doctorHead);
                            }
                            doctorName.setText(doctor.getDoctor_name());
                            // An empty department name hides the office line instead of showing a
                            // blank field.
                            if (TextUtils.isEmpty(doctor.getDepartment().getDep_name())) {
                                doctorOffice.setVisibility(View.GONE);
                            } else {
                                doctorOffice.setVisibility(View.VISIBLE);
                                doctorOffice.setText(doctor.getDepartment().getDep_name());
                            }
                            hospitalName.setText(doctor.getHospital());
                        } else {
                            // On failure, the empty view appears only if no doctor was loaded
                            // before; an earlier success keeps its data on screen.
                            if (doctor == null) {
                                EmptyViewHelper.showEmptyView(CellpaySubmit.this);
                            } else {
                                EmptyViewHelper.hideEmptyView(CellpaySubmit.this);
                            }
                            PluginBaseActivity.showToast(ResultMessages.getMessage(result));
                        }
                        // Dismissed on both branches, so a failed fetch does not leave the dialog
                        // open.
                        dialog.dismiss();
                    }
                });
            }
        });

        // Started without waiting for the doctor record; proCode comes from the intent.
        loadPayInfo(proCode);
        System.gc();
    }



    /**
     * Requests the PayParam for pro_code and applies it: balance, product list, price and
     * productId of the row at index, and the starting payMode. It is also called after returning
     * from CellPayCheck, and then it may submit the order.
     */
    private void loadPayInfo(int pro_code) {
        final LoadingDialog dialog = new LoadingDialog(this, getResources().getString(R.string.progress_wait), true,
                new LoadingDialogBase.FinishOnCancelListener(this));
        dialog.show();
        PayTaskLauncher.getInstance().requestPayParam(pro_code, new PayResultListener() {

            @Override
            public void onResult(final RequestContentResult<PayParam> payParamRequestContentResult) {
                runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        // Dismissed first, so the early return for an empty product list still
                        // closes the dialog.
                        dialog.dismiss();
                        // The flag is copied and cleared before branching, so a failed or empty
                        // load also drops the pending submit.
                        boolean submit = submitAfterReload;
                        submitAfterReload = false;
                        if (payParamRequestContentResult.getResultCode().isSuccess()) {
                            PayParam param = payParamRequestContentResult.getContent();
                            balance = param.getCredit2();
                            leaveMoneyText.setText(CommonUtil.formatNumber(param.getCredit2()) + "元");
                            List<PayType> types = param.getType_pro();
                            // An empty type list stops here, after the balance text is updated.
                            // payTypes, price and payMode keep their earlier values.
                            if (!StringUtils2.isNotEmpty(types)) {
                                return;
                            }
                            payTypes = types;
                            // The picked row (index, 0 until a row is clicked) sets price and
                            // productId, so a reload after a top-up keeps the product the user chose.
                            if (index >= payTypes.size()) {
                                index = 0;
                            }
                            price = payTypes.get(index).getPrice();
                            productId = payTypes.get(index).getId();
                            // With remaining uses, mode 0 is kept and the balance marker is
                            // cleared. An insufficient balance also hides the balance marker.
                            if(remainingNumber>0){
                                payMode = 0;
                                balanceSelect.setImageResource(R.drawable.repeatno);
                                if(balance<price){
                                    balanceIcon.setImageResource(R.drawable.balancepay_no);
                                    balanceSelect.setImageResource(R.drawable.noselect);
                                    balanceSelect.setVisibility(View.GONE);
                                    balanceSelect.setClickable(false);
                                }
                            }else{
                                // Without remaining uses, a short balance defaults to WeChat. For
                                // example, balance 20 and price 30 give mode 2; balance 30 and
                                // price 30 give mode 1.
                                if(balance<price){
                                    payMode = 2;
                                    weichatSelect.setImageResource(R.drawable.repeatok);
                                    balanceIcon.setImageResource(R.drawable.balancepay_no);
                                    balanceSelect.setImageResource(R.drawable.noselect);
                                    balanceSelect.setVisibility(View.GONE);
                                    balanceSelect.setClickable(false);
                                }else{
                                    payMode = 1;
                                    balanceSelect.setImageResource(R.drawable.repeatok);
                                }
                            }
                            // Runs after payMode is settled, so updatePayButton writes the label
                            // for the final mode.
                            refreshOrderList();
                            // Submits only after a return from CellPayCheck and only when the
                            // reloaded balance covers the price. This does not depend on payMode.
                            if (submit && !(balance < price)) {
                                submitOrder();
                            }
                        } else {
                            PluginBaseActivity.showToast(ResultMessages.getMessage(payParamRequestContentResult));
                        }
                    }
                });

            }
        });
    }

    /**
     * Places the order for the current productId with goodsCode, the fixed values 1 and 1, and
     * unscrambleId. Success opens CellPayResult with pay_result 0 and closes this screen; failure
     * shows the server message.
     */
    private void submitOrder() {
        final LoadingDialog dialog2 = new LoadingDialog(this, getResources().getString(R.string.progress_wait), true,
                new LoadingDialogBase.FinishOnCancelListener(this));
        dialog2.show();
        PayManager.getInstance().queuePayOrder(goodsCode, productId, 1, 1, unscrambleId, new OrderInfoCallback() {
            @Override
            public void onResult(final RequestContentResult<OrderInfo> result) {
                runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        if (result.getResultCode().isSuccess()) {
                            result.getContent();

                            // 报告提交成功，跳转到 支付结果页面
                            Intent intent = new Intent(CellpaySubmit.this, CellPayResult.class);
                            intent.putExtra("subtitle_one", "");
                            intent.putExtra("subtitle_two", "已经收到您的报告资料，医生解读后会及时通知您请注意查收小翼如医消息，祝您早日康复!");
                            intent.putExtra("notice_text_two", "医生主页");
                            intent.putExtra("button_text", "返回订单");
                            intent.putExtra("pay_result", 0);
                            // The screen finishes right after starting the result page, so Back
                            // from that page does not come here.
                            startActivity(intent);


                            finish();

                        } else {
                            EmptyViewHelper.showEmptyView(CellpaySubmit.this);
                            EmptyViewHelper.hideEmptyView(CellpaySubmit.this);
                            PluginBaseActivity.showToast(ResultMessages.getMessage(result));

                        }
                        // Dismissed after either branch has run.
                        dialog2.dismiss();

                    }
                });

            }
        });
    }


    /**
     * xUtils binds this method to clicks on these five views. Each mode case changes only the
     * markers and the label, and only tv_pay starts a request.
     */
    @Event(value = {R.id.tv_pay, R.id.balance_info, R.id.leave_info, R.id.weichat_info, R.id.alipay_info})
    private void onClick(View view) {
        switch (view.getId()) {
            case R.id.leave_info://使用剩余次数
                payMode = 0;
                // A balance below the price hides the balance option; an equal balance counts as
                // enough. For example, balance 50 and price 50 keeps it.
                if(balance>=price){
                    balanceSelect.setImageResource(R.drawable.repeatno);
                }else{
                    balanceSelect.setImageResource(R.drawable.noselect);
                    balanceSelect.setVisibility(View.GONE);
                    balanceIcon.setImageResource(R.drawable.balancepay_no);
                }
                leaveSelect.setImageResource(R.drawable.repeatok);
                weichatSelect.setImageResource(R.drawable.repeatno);
                alipaySelect.setImageResource(R.drawable.repeatno);
                payButton.setText("使用剩余次数支付");
                break;
            case R.id.balance_info://使用余额购买
                // Balance is selectable only when it covers the price; otherwise the click is
                // ignored and the current mode stays unchanged.
                if (balance >= price) {
                    payMode = 1;
                    balanceSelect.setImageResource(R.drawable.repeatok);
                    leaveSelect.setImageResource(R.drawable.repeatno);
                    weichatSelect.setImageResource(R.drawable.repeatno);
                    alipaySelect.setImageResource(R.drawable.repeatno);
                    payButton.setText("立即支付" + CommonUtil.formatNumber(price) + "元");
                }
                break;
            // WeChat is selectable whatever the balance. The balance row is hidden here if it does
            // not cover the price.
            case R.id.weichat_info://微信支付
                payMode = 2;
                if(balance<price){
                    balanceSelect.setImageResource(R.drawable.noselect);
                    balanceSelect.setVisibility(View.GONE);
                    balanceIcon.setImageResource(R.drawable.balancepay_no);
                }else{
                    balanceSelect.setImageResource(R.drawable.repeatno);
                }
                leaveSelect.setImageResource(R.drawable.repeatno);
                weichatSelect.setImageResource(R.drawable.repeatok);
                alipaySelect.setImageResource(R.drawable.repeatno);
                payButton.setText("立即支付" + CommonUtil.formatNumber(price) + "元");
                break;
            // Same as the WeChat case but for mode 3 and the Alipay marker.
            case R.id.alipay_info://支付宝支付
                payMode = 3;
                if(balance<price) {
                    balanceSelect.setImageResource(R.drawable.noselect);
                    balanceSelect.setVisibility(View.GONE);
                    balanceIcon.setImageResource(R.drawable.balancepay_no);
                }else {
                    balanceSelect.setImageResource(R.drawable.repeatno);
                }
                leaveSelect.setImageResource(R.drawable.repeatno);
                weichatSelect.setImageResource(R.drawable.repeatno);
                alipaySelect.setImageResource(R.drawable.repeatok);
                payButton.setText("立即支付" + CommonUtil.formatNumber(price) + "元");
                break;
            // Dispatches on payMode. Mode 0 is checked before the empty-list test, so remaining
            // uses work even with no products.
            case R.id.tv_pay://立即支付：
                if (payMode == 0) {//报告解读
                    final LoadingDialog dialog1 = new LoadingDialog(this, getResources().getString(R.string.progress_wait), true,
                            new LoadingDialogBase.FinishOnCancelListener(this));
                    dialog1.show();
                    // Mode 0 sends orderCode, goodsCode, 1 and unscrambleId through
                    // queueRefundWithReason. Success opens the same result page as the other
                    // paths, with a different notice_text_two.
                    PayManager.getInstance().queueRefundWithReason(orderCode, goodsCode, 1, unscrambleId, new OrderInfoCallback() {
                        @Override
                        public void onResult(final RequestContentResult<OrderInfo> result) {
                            runOnUiThread(new Runnable() {

                                @Override
                                public void run() {
                                    if (result.getResultCode().isSuccess()) {
                                        result.getContent();

                                        // 报告提交成功，跳转到 支付结果页面
                                        Intent intent = new Intent(CellpaySubmit.this, CellPayResult.class);
                                        intent.putExtra("subtitle_one", "");
                                        intent.putExtra("subtitle_two", "已经收到您的报告资料，医生解读后会及时通知您请注意查收小翼如医消息，祝您早日康复!");
                                        intent.putExtra("notice_text_two", "报告解读");
                                        intent.putExtra("button_text", "返回订单");
                                        intent.putExtra("pay_result", 0);
                                        startActivity(intent);
                                        finish();

                                    } else {
                                        EmptyViewHelper.showEmptyView(CellpaySubmit.this);
                                        EmptyViewHelper.hideEmptyView(CellpaySubmit.this);
                                        PluginBaseActivity.showToast(ResultMessages.getMessage(result));

                                    }
                                    dialog1.dismiss();

                                }
                            });

                        }
                    });
                } else if (payTypes.isEmpty()) {
                    // No product was loaded, so there is nothing to buy; only remaining uses work.
                } else if (payMode == 1) {//余额支付
                    // A short balance opens CellPayCheck with the price and the balance under
                    // request code 0. onActivityResult handles that code by reloading and
                    // auto-submitting.
                    if (balance < price) {//如果余额不足--
                        Intent intent = new Intent(CellpaySubmit.this, CellPayCheck.class);
                        intent.putExtra("crash_money", price);
                        intent.putExtra("balance_money", balance);
                        startActivityForResult(intent, 0);
                    } else {
                        submitOrder();
                    }
                } else if (payMode == 2) {//微信支付
                    // This call has no callback of its own; the result comes back through
                    // payCallback, which dismisses this dialog.
                    progressDialog.show();
                    PayManager.getInstance().queueRechargeWithCallback(this, goodsCode, productId, 1, 1, unscrambleId, "wxp");


                } else if (payMode == 3) {//支付宝支付
                    progressDialog.show();
                    PayManager.getInstance().queueRechargeWithCallback(this, goodsCode, productId, 1, 1, unscrambleId, "alp");


                }
                break;
            default:
                break;
        }
    }

    /**
     * Each call builds a new adapter. A row click takes that product's price and id, then redraws
     * the check marks and the button text.
     */
    final void refreshOrderList() {
        // Runs before the new adapter is set, so the button already shows the price chosen in
        // loadPayInfo.
        updatePayButton();
        adapter = new OrderItemAdapter();
        // The adapter reuses index, so after a reload the same row stays checked as long as it
        // still exists.
        adapter.setSelectedPosition(index);
        orderDetailList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes payTypes directly, matching getItemId, which returns the
                // position.
                index = position;
                price = payTypes.get(index).getPrice();
                productId = payTypes.get(index).getId();
                updatePayButton();
                adapter.setSelectedPosition(position);
                adapter.notifyDataSetChanged();
            }
        });
        orderDetailList.setAdapter(adapter);
    }

    /**
     * 更新支付按钮状态
     */
    public void updatePayButton() {
        // Mode 0 ignores price. In the other modes both branches set the same label; only the
        // shortage tip and the flags differ. For example, price 30 and balance 12.5 show the tip
        // and store 17.5.
        if (payMode == 0) {
            payButton.setText("使用剩余次数支付");
        } else {
            if (balance < price) {//如果余额不足
                shortfall = price - balance;
                balanceEnough = false;
                noEnoughMoneyTip.setVisibility(View.VISIBLE);
                payButton.setText("立即支付" + CommonUtil.formatNumber(price) + "元");
            } else {
                balanceEnough = true;
                noEnoughMoneyTip.setVisibility(View.GONE);
                payButton.setText("立即支付" + CommonUtil.formatNumber(price) + "元");
            }
        }


    }

    /**
     * Status 0 opens the result page and closes this screen. Statuses 1 to 4 each show their own
     * toast, and any other status only dismisses the dialog.
     */
    PayResultStateCallback payCallback = new PayResultStateCallback() {

        @Override
        public void onResult(final PayResultState payResultState) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Dismissed before the status is checked, so each outcome closes the dialog.
                    progressDialog.dismiss();

                    if (payResultState.getStatus() == 0) {
                        // 跳转到支付结果页面
                        Intent intent = new Intent(CellpaySubmit.this, CellPayResult.class);
                        intent.putExtra("subtitle_one", "");
                        intent.putExtra("subtitle_two", "已经收到您的报告资料，医生解读后会及时通知您请注意查收小翼如医消息，祝您早日康复!");
                        intent.putExtra("notice_text_two", "医生主页");
                        intent.putExtra("button_text", "返回订单");
                        intent.putExtra("pay_result", 0);
                        startActivity(intent);


                        finish();

                    } else {
                        if (payResultState.getStatus() == 1) {
                            PluginBaseActivity.showToast(R.string.pay_faile);
                        } else if (payResultState.getStatus() == 2) {
                            PluginBaseActivity.showToast(R.string.pay_cancle);
                        } else if (payResultState.getStatus() == 3) {
                            PluginBaseActivity.showToast(R.string.pay_exception);
                        }else if (payResultState.getStatus() == 4) {
                            PluginBaseActivity.showToast(R.string.pay_wx_not_install); // 未安装微信
                        }
                    }
                    payResultState.getPayType();

                }
            });


        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters the listener added in onCreate, so PayManager stops delivering results to
        // this destroyed screen.
        PayManager.getInstance().removeListener(payCallback);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode is not checked, so leaving CellPayCheck by any means triggers the reload and
        // a possible submit.
        switch (requestCode) {
            case 0:
                // Request code 0 comes from CellPayCheck. Pay info is reloaded, and the order is
                // placed once the reload completes, only if the reloaded balance covers the price.
                submitAfterReload = true;
                loadPayInfo(proCode);
                break;
            default:
                break;
        }
    }

    /**
     * Reads the outer payTypes field directly, so its rows always follow the list currently held
     * by the screen.
     */
    private final class OrderItemAdapter extends BaseAdapter {
        /**
         * -1 means no explicit choice. While hasSelection is false, getView checks row 0 by
         * default.
         */
        private int selectedPosition = -1;// 选中的位置
        private boolean hasSelection = false;

        /**
         * After the first call the default-first rule stops, and only the given position is
         * checked.
         */
        public void setSelectedPosition(int position) {
            selectedPosition = position;
            hasSelection = true;
        }

        public OrderItemAdapter() {
        }

        final class ViewHolder {
            TextView nameText, priceText;
            ImageView checkImage;
        }

        @Override
        public int getCount() {
            return payTypes.size();
        }

        @Override
        public Object getItem(int position) {
            return payTypes.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder vh;
            // A new row is inflated only when no view is recycled; its child views are cached in
            // the tag for later reuse.
            if (convertView == null) {
                vh = new ViewHolder();
                convertView = LayoutInflater.from(CellpaySubmit.this).inflate(R.layout.item_order_content, parent, false);
                vh.nameText = (TextView) convertView.findViewById(R.id.tv_content_name);
                vh.priceText = (TextView) convertView.findViewById(R.id.tv_price);
                vh.checkImage = (ImageView) convertView.findViewById(R.id.img_check_content);
                convertView.setTag(vh);
            } else {
                vh = (ViewHolder) convertView.getTag();
            }
            // Reset to repeatno first, because a recycled row may still show the check from
            // another position.
            vh.checkImage.setImageResource(R.drawable.repeatno);
            if (selectedPosition == position) {
                vh.checkImage.setImageResource(R.drawable.repeatok);
            }
            if (!hasSelection && position == 0) {// 默认选择第一个
                vh.checkImage.setImageResource(R.drawable.repeatok);
            }
            vh.nameText.setText(payTypes.get(position).getUu_name());
            // The formatted price is concatenated with an empty string so setText receives a
            // String.
            vh.priceText.setText(CommonUtil.formatNumber(payTypes.get(position).getPrice()) + "");
            return convertView;
        }
    }

}
