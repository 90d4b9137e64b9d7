/*
 * Confirms and submits a phone-consultation order with a doctor. loadData chains three requests
 * (duration options, doctor record, order terms), and the order step fills the shared price,
 * balance and remainingNumber fields. The user then picks a duration, a booking time and a payment
 * route. refreshPayMethod and the grid and row click handlers keep payType, selectedCount and
 * totalPrice consistent, and onClick reads them when the pay button is pressed. Balance and
 * no-payment orders report through their own callbacks, while the two external payment routes
 * report through payListener, which is registered in loadData and removed in onDestroy; both
 * success paths end in navigateToResult.
 */
package com.belvimex.xy.patient.ui.cell.order;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.belvimex.plugin.engine.util.StringUtils2;
import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.plugin.ui.util.DensityUtils;
import com.belvimex.plugin.ui.util.ResultMessages;
import com.belvimex.plugin.ui.view.display.ScreenSize;
import com.belvimex.plugin.ui.base.PluginBaseActivity;
import com.belvimex.xy.patient.ui.cell.hospital.view.MyGridView;
import com.belvimex.plugin.ui.dialog.LoadingDialogBase;
import com.belvimex.xy.common.engine.doctor.bean.Doctor;
import com.belvimex.xy.common.engine.pay.PayManager;
import com.belvimex.xy.common.engine.pay.bean.OrderInfo;
import com.belvimex.xy.common.engine.pay.bean.PayResultState;
import com.belvimex.xy.common.engine.pay.callback.OrderInfoCallback;
import com.belvimex.xy.common.engine.pay.callback.PayResultStateCallback;
import com.belvimex.xy.common.ui.cell.CellXiaojingBase;
import com.belvimex.xy.common.ui.cell.cordova.CellCordovaNewWebView;
import com.belvimex.xy.common.ui.compont.BirthdayPickerDialog;
import com.belvimex.xy.common.ui.compont.TimePickerDialog;
import com.belvimex.xy.common.ui.dialog.LoadingDialog;
import com.belvimex.xy.common.ui.refresh.CommonUtil;
import com.belvimex.xy.common.ui.refresh.EmptyViewHelper;
import com.belvimex.xy.common.ui.refresh.TitleBarHelper;
import com.belvimex.xy.patient.R;
import com.belvimex.xy.patient.engine.docmanage.DocManager;
import com.belvimex.xy.patient.engine.docmanage.callback.DoctorCallback;
import com.belvimex.xy.patient.engine.question.QuestionTasks;
import com.belvimex.xy.patient.engine.question.listener.CallPhoneOrderListener;
import com.belvimex.xy.patient.engine.question.listener.CallPhoneTimeListener;
import com.belvimex.xy.patient.engine.question.listener.CurrentMinSubscribeListener;
import com.belvimex.xy.patient.engine.question.bean.CallPhoneOrderBean;
import com.belvimex.xy.patient.engine.question.bean.CallPhoneTimeInfoBean;
import com.belvimex.xy.patient.engine.question.bean.CurrentMinSubscribeableTime;

import com.nostra13.universalimageloader.core.ImageLoader;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 确认下单页面
 */
public class CellCallPhoneOrderSubmit extends CellXiaojingBase implements View.OnClickListener {
    /**
     * Backs the duration grid. Each cell shows the value at the same index of timeOptions, so a
     * grid position can be used directly as an index into that list.
     */
    TimeAdapter timeAdapter = new TimeAdapter();
    /**
     * Duration choices. A successful first request in loadData appends the first, second and third
     * values of the duration info in that order, and both selectedCount and the adapter read them
     * by position.
     */
    List<Integer> timeOptions = new ArrayList<Integer>();

    /**
     * Created only for the two external payment routes (payType 2 and 3). payListener dismisses it
     * when PayManager reports the payment outcome.
     */
    LoadingDialog payDialog;
    /**
     * The duration value currently picked from timeOptions. Balance and external payments send it,
     * and they also send its sum with remainingNumber; for example, 30 picked with 10 remaining
     * also sends 40.
     */
    int selectedCount;
    /**
     * Always recomputed as price times selectedCount. For example, price 2.5 and 30 picked gives
     * 75, which is compared with balance and shown on the pay button.
     */
    double totalPrice;
    Doctor doctor;
    private RelativeLayout balanceLayout;
    private RelativeLayout weichatLayout;
    private RelativeLayout alipayLayout;
    ImageView balanceCheck;
    private ImageView weichatCheck;
    private ImageView alipayCheck;
    private ImageView balanceIcon;
    private LinearLayout chooseTimeLayout;

    CircleImageView docHeadImage;
    TextView docNameView;
    TextView docOfficeView;
    TextView hospitalNameView;
    TextView callPriceView;
    EditText patientPhoneInput;
    TextView subscribeTimeView;
    TextView leaveTimeBalanceView;
    MyGridView timeGridView;
    private TextView afterPayNoticeView;
    TextView leaveMoneyView;
    LoadingDialog progressDialog;
    RelativeLayout callPhoneAllLayout;
    /**
     * The order terms from the third request in loadData. The pay handler reads its fed id, doctor
     * mobile, remaining number and gorder code, so it is null until that request succeeds.
     */
    CallPhoneOrderBean orderBean;
    /**
     * goodCode, doctorId and batch come from the launching Intent in onCreate. The two ints
     * default to -1 when the extra is absent, and both are sent as strings in the order request.
     */
    public String goodCode;
    public int doctorId;
    public int batch;
    public String extraText = "";
    public boolean extraFlag = false;
    public String extraCode = "";
    /**
     * Both are copied from the order bean when booking is allowed. price is per unit, and balance
     * (credit2) decides whether balance payment stays selectable for the current totalPrice.
     */
    double price, balance;
    /**
     * Remaining duration on the user's package, taken from the order bean. When it is above zero
     * on first display, refreshPayMethod offers booking without payment (payType 4), and paid
     * orders add it to selectedCount.
     */
    int remainingNumber;
    /**
     * Message text from the order bean, shown as a toast by navigateToResult on every success
     * path.
     */
    String msg;
    CallPhoneTimeInfoBean timeInfo;
    private LinearLayout repeatLeaveTimeParent;
    private TextView repeatLeaveTimeView;
    ScrollView scrollView;
    private TextView noPayView;
    private TextView payButton;
    private LinearLayout noPayParent;
    private TextView payMethodText;

    /**
     * Constructed during field initialisation on the activity's UI thread, so runnables posted to
     * it run on the main looper after pending layout work.
     */
    Handler handler = new Handler();
    /**
     * Set from the earliest-bookable-time response before the date picker opens. startTime and
     * endTime are read as hour:minute strings, and zvousTime as "yyyy-MM-dd HH:mm".
     */
    String startTime, endTime, zvousTime;
    LinearLayout payMethodAllLayout;

    private boolean pending = false;

    /**
     * 根据预约时间点返回选项
     */
    public String getZvousHourKey() {
        // Splits zvousTime on the space and then on the colon to get hour and minute. For "…
        // 09:30" it returns "9:1", and for "… 09:00" or "… 09:15" it returns "9:0", because
        // parseInt drops the leading zero. The result is passed to the time picker as its initial
        // key.
        String[] timesub = zvousTime.split(" ");
        String[] sub2 = timesub[1].split(":");
        int hour = Integer.parseInt(sub2[0]);
        String result;
        // Only a minute of exactly 30 maps to suffix 1. Every other minute value, including 45,
        // maps to 0.
        if (Integer.parseInt(sub2[1]) == 30) {
            result = hour + ":1";
        } else {
            result = hour + ":0";
        }
        return result;
    }

    /* 1余额 2微信 3支付宝 4直接预约 */
    int payType;
    /* 是否已选择时长 */
    boolean noPayChosen = false;
    /* 是否已进行过选择 */
    boolean payMethodChosen = false;

    /**
     * Changes only the look of the no-payment button: selected drawable with white text, or
     * outline drawable with dark text. Callers set payType separately.
     */
    public void setNoPayChecked(boolean isnoPayChosen) {
        if (isnoPayChosen) {
            noPayView.setBackgroundResource(R.drawable.pay_check_select);
            noPayView.setTextColor(0xffffffff);
        } else {
            noPayView.setTextColor(getResources().getColor(R.color.text_dark_black_text_color));
            noPayView.setBackgroundResource(R.drawable.common_etit_text_shape);
        }
    }

    /**
     * 检查输入的时间是否大于当前预约时间，如果大于等于返回true
     *
     * @param time
     *            date日期
     */
    public boolean isNotBeforeZvousTime(String time) {
        // Parses both strings with the same pattern. If either fails to parse, the exception is
        // printed and flag stays false, so the picker treats the time as too early. Equal times
        // pass because the check is !before: with zvousTime "… 14:30", input "… 14:30" gives true
        // and "… 14:00" gives false.
        String startTime = zvousTime;
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        boolean flag = false;
        try {
            Date inputTime = df.parse(time);
            Date bookTime = df.parse(startTime);

            flag = !inputTime.before(bookTime);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return flag;
    }

    /**
     * 刷新选择支付方式页面,第一次是特殊处理,只处理分钟包月没用完的状况下选择时
     */
    public void refreshPayMethod() {
        // Works in two modes chosen by payMethodChosen. Before the user has tapped a duration or a
        // payment row, it builds the initial state from remainingNumber and balance. After such a
        // tap, it only repaints the ticks and button text for the current payType and totalPrice.
        if (!payMethodChosen) {
            // 第一次进入,
            if (remainingNumber > 0) {
                // 剩余电话时长不等0不选择支付方式,直接点击预约
                payType = 4;
                // The package still has time left, so the screen opens in no-payment mode: the
                // no-payment button is highlighted, the payment block is hidden and the button
                // offers immediate booking.
                setNoPayChecked(true);
                payMethodAllLayout.setVisibility(View.GONE);
                payButton.setText("立即预约");
            } else {
                // 打开选择支付方式的时候,也需要选中第一个的时间(因为已选择的支付方式默认是置灰)
                noPayView.setVisibility(View.GONE);
                payMethodAllLayout.setVisibility(View.VISIBLE);
                // No remaining time, so the first duration is preselected and a total exists
                // before any tap. For example, price 2 and first option 10 give totalPrice 20,
                // which is shown on the pay button.
                timeAdapter.setSelected(0);
                timeAdapter.notifyDataSetChanged();
                selectedCount = timeOptions.get(0);
                totalPrice = price * selectedCount;
                payButton.setText("预约并支付" + CommonUtil.formatNumber(totalPrice) + "元");

                // A balance below the total greys out the balance row, hides its tick, makes it
                // unclickable and defaults to WeChat (payType 2). For example, balance 15 against
                // total 20 takes this branch, while balance 20 keeps balance payment because the
                // comparison is strict.
                if (balance < totalPrice) {
                    // 此处为没点击之前,变灰
                    balanceIcon.setImageResource(R.drawable.balancepay_no);
                    balanceCheck.setVisibility(View.GONE);
                    balanceLayout.setClickable(false);
                    weichatCheck.setImageResource(R.drawable.repeatok);
                    // 单独付款,如果不够
                    payType = 2;
                } else {
                    payType = 1;
                    balanceIcon.setImageResource(R.drawable.balancepay);
                    balanceCheck.setImageResource(R.drawable.repeatok);
                    balanceLayout.setClickable(true);
                }
            }
        } else {
            // Clears every tick and re-enables the balance row first, so the ticks rebuilt below
            // reflect only the current payType.
            balanceCheck.setImageResource(R.drawable.repeatno);
            weichatCheck.setImageResource(R.drawable.repeatno);
            alipayCheck.setImageResource(R.drawable.repeatno);
            balanceLayout.setClickable(true);
            balanceIcon.setImageResource(R.drawable.balancepay);
            // If a newly picked duration pushes the total above the balance, the balance row is
            // disabled again, and a current choice of 1 is moved to 2 so the submit goes through
            // WeChat.
            if (balance < totalPrice) {
                // 此处为点击之后
                balanceLayout.setClickable(false);
                balanceIcon.setImageResource(R.drawable.balancepay_no);
                balanceCheck.setVisibility(View.GONE);
                if (payType == 1) {
                    payType = 2;
                }
            }

            // Exactly one tick is restored to match payType. Types 1 to 3 show the formatted total
            // on the button, and type 4 keeps the immediate-booking text.
            if (payType == 1) {
                balanceCheck.setImageResource(R.drawable.repeatok);
                payButton.setText("预约并支付" + CommonUtil.formatNumber(totalPrice) + "元");
            } else if (payType == 2) {
                weichatCheck.setImageResource(R.drawable.repeatok);
                payButton.setText("预约并支付" + CommonUtil.formatNumber(totalPrice) + "元");
            } else if (payType == 3) {
                alipayCheck.setImageResource(R.drawable.repeatok);
                payButton.setText("预约并支付" + CommonUtil.formatNumber(totalPrice) + "元");
            } else if (payType == 4) {
                // 剩余电话时长不等于0时,会走这里,第二次选择不再选择时间
                payButton.setText("立即预约");
            }
        }
    }

    /**
     * 时间点是否在时间范围内
     */
    public boolean isInSchedule(String zvoustime) {
        // Compares hour fields only, using the start hour and the end hour + 1. With start "8:00"
        // and end "20:00", "20:45" is accepted because 20 < 21, and "7:59" is rejected because 7 <
        // 8.
        String[] times = zvoustime.split(":");
        int hour = Integer.parseInt(times[0]);
        int second = Integer.parseInt(times[1]);
        if (hour < Integer.parseInt(endTime.split(":")[0]) + 1 && hour >= Integer.parseInt(startTime.split(":")[0])) {
            return true;
        } else {
            return false;
        }

    }

    /**
     * Unit labels indexed directly by the order's uu_unit code. A code outside 0..7 throws
     * ArrayIndexOutOfBoundsException when the price label and the remaining-time label are built.
     */
    String[] unitNames = { "", "\u6b21", "\u5206\u949f", "\u96c6", "\u5c0f\u65f6", "", "", "\u6708" };
    /**
     * Read from the launching Intent and sent as the second argument of the order-terms request.
     */
    public String projectCode = "";

    /**
     * Three requests run in a chain, each continued on the UI thread: duration options, then the
     * doctor record, then the order info. Each step starts only if the previous one succeeded (the
     * first also needs content). The progress dialog is dismissed when the third request answers,
     * or when an earlier request fails.
     */
    void loadData() {
        // Each nested step continues only inside the previous step's callback, so the steps always
        // run in order. This dialog is captured below as dialog, so the inner callbacks dismiss
        // this same instance.
        progressDialog = new LoadingDialog(this, getResources().getString(R.string.progress_wait), true,
                new LoadingDialogBase.FinishOnCancelListener(this));
        progressDialog.show();
        QuestionTasks tasks = QuestionTasks.getInstance();
        tasks.loadCallPhoneTimes(new CallPhoneTimeListener() {
            @Override
            public void onResult(final RequestContentResult<CallPhoneTimeInfoBean> result) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A successful result with null content ends the chain here without
                        // dismissing the dialog or showing the empty view.
                        if (result.getResultCode().isSuccess()) {
                            timeInfo = result.getContent();
                            if (timeInfo != null) {
                                // These values must be appended before the adapter is attached,
                                // because refreshPayMethod later reads index 0.
                                timeOptions.add(timeInfo.getFirst());
                                timeOptions.add(timeInfo.getSecond());
                                timeOptions.add(timeInfo.getThird());
                                timeGridView.setAdapter(timeAdapter);
                                // The click handler sets the tapped duration and recomputes the
                                // total; for example, option 30 at price 2 gives 60. It then makes
                                // the payment block visible and repaints through refreshPayMethod
                                // in repaint mode, because payMethodChosen is now true.
                                timeGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                                        // 初始第一次设置为不可见,此时设置可见
                                        balanceCheck.setVisibility(View.VISIBLE);

                                        // 标记已进行过选择
                                        payMethodChosen = true;
                                        timeAdapter.setSelected(position);
                                        timeAdapter.notifyDataSetChanged();
                                        selectedCount = timeOptions.get(position);
                                        // 计算当前总费用
                                        totalPrice = selectedCount * price;
                                        payMethodAllLayout.setVisibility(View.VISIBLE);
                                        // When the user has remaining time and payType is still 4,
                                        // this is the first duration pick or the first pick after
                                        // tapping no-payment. In that case a paid route is chosen
                                        // here from the balance. Setting noPayChosen afterwards
                                        // keeps later picks from overriding a row the user tapped.
                                        if (remainingNumber != 0 && !noPayChosen) {
                                            if (balance < totalPrice) {
                                                payType = 2;
                                            } else {
                                                payType = 1;
                                            }
                                        }
                                        noPayChosen = true;
                                        setNoPayChecked(false);
                                        refreshPayMethod();
                                        // Posted, so the scroll runs after the now-visible payment
                                        // block has been laid out and fullScroll can reach the new
                                        // bottom.
                                        handler.post(new Runnable() {

                                            @Override
                                            public void run() {
                                                scrollView.fullScroll(ScrollView.FOCUS_DOWN);
                                            }
                                        });
                                    }
                                });
                                final LoadingDialog dialog = progressDialog;
                                final DocManager dm = DocManager.getInstance();
                                // Second step. It runs only after the duration options are in
                                // place and uses the doctorId from the Intent.
                                dm.fetchDocRecord(doctorId, new DoctorCallback() {

                                    @Override
                                    public void onResult(final RequestContentResult<Doctor> result) {
                                        runOnUiThread(new Runnable() {

                                            @Override
                                            public void run() {
                                                if (result.getResultCode().isSuccess()) {
                                                    doctor = result.getContent();
                                                    if (doctor != null) {
                                                        // Fills the doctor header. It assumes that the icon
                                                        // and department objects are present whenever the
                                                        // doctor record is non-null.
                                                        ImageLoader.getInstance().displayImage(
                                                                doctor.getDoctor_icon().getImage_url_10(), docHeadImage);
                                                        docNameView.setText(doctor.getDoctor_name());
                                                        docOfficeView.setText(doctor.getDepartment().getDep_name());
                                                        hospitalNameView.setText(doctor.getHospital());
                                                    }
                                                    // The order info is asked for even when the doctor record has no content.
                                                    {
                                                        QuestionTasks tasks = QuestionTasks.getInstance();
                                                        // Third step. It sends doctorId, projectCode and
                                                        // batch, converting the two ints to strings by
                                                        // concatenation.
                                                        tasks.sendTriple("" + doctorId, projectCode, "" + batch,
                                                                new CallPhoneOrderListener() {

                                                                    @Override
                                                                    public void onResult(
                                                                            final RequestContentResult<CallPhoneOrderBean> result) {
                                                                        runOnUiThread(new Runnable() {

                                                                            @Override
                                                                            public void run() {
                                                                                // Dismissed before the result is checked, so the
                                                                                // dialog closes whether the request succeeded or
                                                                                // failed.
                                                                                dialog.dismiss();
                                                                                if (result.getResultCode().isSuccess()) {
                                                                                    orderBean = result.getContent();
                                                                                    if (orderBean != null) {

                                                                                        msg = orderBean.getMsg();

                                                                                        // 0可预约 1已存在预约
                                                                                        if (orderBean.getIs_appoint() == 0) {
                                                                                            callPhoneAllLayout.setVisibility(View.VISIBLE);
                                                                                            balance = orderBean
                                                                                                    .getCredit2();
                                                                                            price = orderBean.getPrice();
                                                                                            remainingNumber = orderBean
                                                                                                    .getRemaining_number();
                                                                                            callPriceView
                                                                                                    .setText(CommonUtil
                                                                                                            .formatNumber(orderBean
                                                                                                                    .getPrice())
                                                                                                            + "\u5143/"
                                                                                                            + unitNames[orderBean
                                                                                                                    .getUu_unit()]);
                                                                                            patientPhoneInput.setText(orderBean
                                                                                                    .getPatient_mobile());
                                                                                            // Puts the cursor after the prefilled mobile number,
                                                                                            // so the user types at the end.
                                                                                            patientPhoneInput.setSelection(patientPhoneInput
                                                                                                    .getText()
                                                                                                    .length());
                                                                                            patientPhoneInput
                                                                                                    .requestFocus();
                                                                                            leaveTimeBalanceView
                                                                                                    .setText("\u5269\u4f59\u7535\u8bdd\u65f6\u957f"
                                                                                                            + orderBean
                                                                                                                    .getRemaining_number()
                                                                                                            + unitNames[orderBean
                                                                                                                    .getUu_unit()]);
                                                                                            leaveMoneyView.setText(CommonUtil
                                                                                                    .formatNumber(orderBean
                                                                                                            .getCredit2())
                                                                                                    + "\u5143");
                                                                                            refreshPayMethod();
                                                                                        } else {

                                                                                            // An appointment already exists, so the screen opens
                                                                                            // that order's detail page in the web view cell,
                                                                                            // keyed by its out_trade_no. It then finishes, so
                                                                                            // Back does not return to this form.
                                                                                            Intent i = new Intent();
                                                                                            i.setClass(CellCallPhoneOrderSubmit.this,
                                                                                                    CellCordovaNewWebView.class);
                                                                                            i.putExtra(
                                                                                                    "url",
                                                                                                    "https://api.example/xy/index.php?m=app&c=pay&a=getorderdetailbyordertypeandouttradeno&app=app&type=16&out_trade_no="
                                                                                                            + orderBean
                                                                                                                    .getOut_trade_no());
                                                                                            startActivity(i);
                                                                                            finish();
                                                                                        }
                                                                                    }
                                                                                } else {
                                                                                    PluginBaseActivity.showToast(ResultMessages
                                                                                            .getMessage(result));
                                                                                }
                                                                            }
                                                                        });
                                                                    }
                                                                });
                                                    }
                                                } else {
                                                    dialog.dismiss();
                                                    PluginBaseActivity.showToast(ResultMessages.getMessage(result));
                                                }
                                            }
                                        });

                                    }
                                });
                            }
                        } else {
                            // Only a failure of the first request shows the empty view. Its retry
                            // button, set up in onCreate, calls loadData again.
                            progressDialog.dismiss();
                            PluginBaseActivity.showToast(ResultMessages.getMessage(result));
                            EmptyViewHelper.showEmptyView(CellCallPhoneOrderSubmit.this);
                        }
                    }
                });
            }
        });
        // Registered as soon as the first request is queued, so payment results can arrive no
        // matter how the chain ends. onDestroy removes it.
        PayManager.getInstance().addListener(payListener);
    }

    /**
     * Receives the outcome of the WeChat and Alipay routes started from onClick. Status 0 goes to
     * the result screen, and statuses 1 to 4 each show their own toast. A non-empty error message
     * is shown as an extra toast.
     */
    PayResultStateCallback payListener = new PayResultStateCallback() {

        @Override
        public void onResult(final PayResultState state) {
            runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    // Dismisses the dialog created when the external payment started, before the
                    // status is handled.
                    payDialog.dismiss();
                    if (state.getStatus() == 0) {
                        navigateToResult();
                    } else if (state.getStatus() == 1) {
                        PluginBaseActivity.showToast(R.string.pay_faile);
                    } else if (state.getStatus() == 2) {
                        PluginBaseActivity.showToast(R.string.pay_cancle);
                    } else if (state.getStatus() == 3) {
                        PluginBaseActivity.showToast(R.string.pay_exception);
                    } else if (state.getStatus() == 4) {
                        PluginBaseActivity.showToast(R.string.pay_wx_not_install);
                    }
                    if (StringUtils2.isNotEmpty(state.getErrMsg())) {
                        PluginBaseActivity.showToast(state.getErrMsg());
                    }
                    state.getPayType();
                }
            });
        }
    };

    /**
     * Shared success path for all four payment types. It shows the order message, opens the
     * payment result screen with fixed labels and pay_result 1, then finishes so Back skips this
     * form.
     */
    public void navigateToResult() {
        PluginBaseActivity.showToast(msg);
        Intent i = new Intent();
        i.setClass(this, CellPayResult.class);
        i.putExtra("subtitle_one", "");
        i.putExtra("subtitle_two", "\u9884\u7ea6\u6210\u529f");
        i.putExtra("notice_text_two", "\u533b\u751f\u4e3b\u9875");
        i.putExtra("button_text", "\u8fd4\u56de\u8ba2\u5355");
        i.putExtra("pay_result", 1);
        startActivity(i);
        finish();
    }

    @Override
    public void onClick(View v) {
        // Dispatches on the clicked view's id. The pay button, the time chooser, the no-payment
        // button and the three payment rows each registered this activity as their listener in
        // onCreate.
        switch (v.getId()) {
            case R.id.tv_pay: {
                // 立即支付
                if (StringUtils2.isNotEmpty(subscribeTimeView.getText().toString())) {
                    if (StringUtils2.isNotEmpty(patientPhoneInput.getText().toString())) {
                        switch (payType) {
                            case 1: {// 余额支付
                                final LoadingDialog loadingDialog = new LoadingDialog(this, getResources().getString(R.string.progress_wait), true,
                                        new LoadingDialogBase.FinishOnCancelListener(this));
                                loadingDialog.show();
                                // Balance payment goes straight through PayManager with its own
                                // callback. The duration sum is sent twice; for example,
                                // selectedCount 30 and remainingNumber 10 send 40 in both places.
                                PayManager.getInstance().queueDetailedPayOrder(
                                        goodCode,
                                        orderBean.getFed_id(),
                                        selectedCount,
                                        selectedCount + remainingNumber,
                                        // 接听号码
                                        patientPhoneInput.getText().toString(),
                                        orderBean.getDoctor_mobile(),
                                        selectedCount + remainingNumber,
                                        subscribeTimeView.getText().toString(),// 预约时间

                                        new OrderInfoCallback() {

                                            @Override
                                            public void onResult(final RequestContentResult<OrderInfo> result) {
                                                runOnUiThread(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        loadingDialog.dismiss();
                                                        if (result.getResultCode().isSuccess()) {
                                                            navigateToResult();
                                                        } else {
                                                            PluginBaseActivity.showToast(R.string.pay_faile);
                                                            PluginBaseActivity.showToast(ResultMessages.getMessage(result));
                                                        }
                                                    }
                                                });
                                            }
                                        });
                                break;
                            }
                            case 2:// 微信支付
                                // WeChat route. It takes no callback, so the result comes back
                                // through payListener. The dialog is stored in the field so that
                                // payListener can dismiss it.
                                payDialog = new LoadingDialog(this, getResources().getString(R.string.progress_wait), true,
                                        new LoadingDialogBase.FinishOnCancelListener(this));
                                payDialog.show();
                                PayManager.getInstance().queueDetailedRecharge(
                                        this,
                                        goodCode,
                                        orderBean.getFed_id(),
                                        selectedCount,
                                        selectedCount + remainingNumber,
                                        // 接听号码
                                        patientPhoneInput.getText().toString(),
                                        orderBean.getDoctor_mobile(),
                                        selectedCount + remainingNumber,
                                        subscribeTimeView.getText().toString(),// 预约时间
                                        "",
                                        "wxp");
                                break;
                            case 3:// 支付宝支付
                                payDialog = new LoadingDialog(this, getResources().getString(R.string.progress_wait), true,
                                        new LoadingDialogBase.FinishOnCancelListener(this));
                                payDialog.show();
                                // Alipay route. The arguments match the WeChat route except for
                                // the final channel code, and the result also arrives through
                                // payListener.
                                PayManager.getInstance().queueDetailedRecharge(
                                        this, goodCode, orderBean.getFed_id(), selectedCount,
                                        selectedCount + remainingNumber,
                                        // 接听号码
                                        patientPhoneInput.getText().toString(),
                                        orderBean.getDoctor_mobile(),
                                        selectedCount + remainingNumber,
                                        subscribeTimeView.getText().toString(),// 预约时间
                                        "",
                                        "alp");
                                break;

                            case 4: {
                                // 无需支付,直接预约
                                final LoadingDialog loadingDialog = new LoadingDialog(this, getResources().getString(R.string.progress_wait), true,
                                        new LoadingDialogBase.FinishOnCancelListener(this));
                                loadingDialog.show();
                                // Booking without payment uses the package time. It sends
                                // remainingNumber and the bean's remaining number along with the
                                // gorder code instead of a fed id.
                                PayManager.getInstance().queueOrderWithParams(this.goodCode, remainingNumber,
                                        patientPhoneInput.getText().toString(), // 接听号码
                                        orderBean.getDoctor_mobile(),
                                        orderBean.getRemaining_number(),
                                        subscribeTimeView.getText().toString(), orderBean.getGorder_code(),

                                        new OrderInfoCallback() {

                                            @Override
                                            public void onResult(final RequestContentResult<OrderInfo> result) {
                                                runOnUiThread(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        loadingDialog.dismiss();
                                                        if (result.getResultCode().isSuccess()) {
                                                            navigateToResult();
                                                        } else {
                                                            PluginBaseActivity.showToast(R.string.pay_faile);
                                                            PluginBaseActivity.showToast(ResultMessages.getMessage(result));
                                                        }
                                                    }
                                                });
                                            }
                                        });
                                break;
                            }
                            // payType is 0 until the order terms load and refreshPayMethod sets
                            // it, so a pay tap before then does nothing.
                            default:
                                break;
                        }
                    } else {
                        PluginBaseActivity.showToast("\u8bf7\u8f93\u5165\u60a8\u7684\u7535\u8bdd\u53f7\u7801");
                    }
                } else {
                    PluginBaseActivity.showToast("\u8bf7\u9009\u62e9\u9884\u7ea6\u65f6\u95f4");
                }
                break;
            }
            case R.id.ll_choose_time: {
                // 进入选择时间,先调接口获取当前可预约的时间
                final LoadingDialog loading = new LoadingDialog(this, getResources().getString(R.string.progress_wait), true,
                        new LoadingDialogBase.FinishOnCancelListener(this));
                loading.show();
                QuestionTasks tasks = QuestionTasks.getInstance();
                tasks.loadCurrentMinSubscribeTime(new CurrentMinSubscribeListener() {

                    @Override
                    public void onResult(final RequestContentResult<CurrentMinSubscribeableTime> result) {

                        runOnUiThread(new Runnable() {

                            @Override
                            public void run() {
                                loading.dismiss();
                                if (result.getResultCode().isSuccess()) {
                                    final CurrentMinSubscribeableTime currentTime = result.getContent();
                                    if (currentTime != null) {
                                        startTime = currentTime.getStart_time();
                                        endTime = currentTime.getEnd_time();
                                        zvousTime = currentTime.getZvous_time();
                                        // Only the date part of zvousTime goes to the date picker.
                                        // It is passed as both of the dialog's date arguments.
                                        final String day = zvousTime.split(" ")[0];
                                        new BirthdayPickerDialog(CellCallPhoneOrderSubmit.this, R.style.ActionSheetDialogStyle,
                                                new BirthdayPickerDialog.OnBirthdayPickedListener() {
                                                    @Override
                                                    public void onBirthdayPicked(final String date) {
                                                        // The time picker opens at the key from
                                                        // getZvousHourKey and is given the start and end of
                                                        // the window. Its callback checks the picked time in
                                                        // two stages.
                                                        new TimePickerDialog(CellCallPhoneOrderSubmit.this,
                                                                R.style.ActionSheetDialogStyle, new TimePickerDialog.OnTimePickedListener() {

                                                                    @Override
                                                                    public void onTimePicked(String time) {
                                                                        // A time must first be no earlier than zvousTime and
                                                                        // then fall within the hour window. Only then does
                                                                        // the combined "date time" text go into the field
                                                                        // that the pay button checks.
                                                                        if (isNotBeforeZvousTime(date + " " + time)) {
                                                                            if (isInSchedule(time)) {
                                                                                subscribeTimeView.setText(date + " " + time);
                                                                            } else {
                                                                                PluginBaseActivity.showToast("\u9884\u7ea6\u65f6\u95f4\u8303\u56f4\u5728\u65e9" + startTime + "\u5230\u665a" + endTime
                                                                                        + "\u4e4b\u95f4");
                                                                            }

                                                                        } else {
                                                                            // The warning shows zvousTime cut at its last colon;
                                                                            // for example, "… 14:30" becomes "… 14".
                                                                            PluginBaseActivity.showToast("\u8bf7\u9884\u7ea6"
                                                                                    + zvousTime.substring(0,
                                                                                            zvousTime.lastIndexOf(":")) + "\u4e4b\u540e\u7684\u65f6\u95f4\uff01");
                                                                        }
                                                                    }

                                                                }, getZvousHourKey(), 1, startTime, endTime).show();
                                                    }
                                                }, day, day, null).show();
                                    }
                                } else {
                                    PluginBaseActivity.showToast(ResultMessages.getMessage(result));
                                }
                            }
                        });
                    }
                });
                break;
            }
            // Switches to booking without payment. Resetting noPayChosen to false makes the next
            // duration pick choose a paid route from the balance again.
            case R.id.tv_no_pay:
                // 此处点击,则选中为没有支付方式直接预约,另一个选项取消选中
                noPayChosen = false;
                payType = 4;
                // Whatever argument it gets, clearSelected sets the position to -1, so no grid
                // cell stays highlighted.
                timeAdapter.clearSelected(-1);
                timeAdapter.notifyDataSetChanged();
                setNoPayChecked(true);
                payButton.setText("\u7acb\u5373\u9884\u7ea6");
                payMethodAllLayout.setVisibility(View.GONE);
                break;
            // Each payment row sets payMethodChosen, so refreshPayMethod repaints instead of
            // rebuilding defaults. The balance row stops taking taps while the balance is short.
            case R.id.rl_call_balance:
                payMethodChosen = true;
                payType = 1;
                refreshPayMethod();
                break;
            case R.id.rl_call_weichat:
                payMethodChosen = true;
                payType = 2;
                refreshPayMethod();
                break;
            case R.id.rl_call_alipay:
                payMethodChosen = true;
                payType = 3;
                refreshPayMethod();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cell_call_phone_order_submit);
        Intent i = getIntent();
        // Extras read from the launching Intent. doctorId and batch fall back to -1 when they are
        // missing.
        goodCode = i.getStringExtra("good_code");
        doctorId = i.getIntExtra("doctor_id", -1);
        projectCode = i.getStringExtra("project_code");
        batch = i.getIntExtra("batch", -1);

        // The retry button reloads only when a network is available, hiding the empty view once
        // the reload has started. Otherwise it shows a toast.
        EmptyViewHelper.setRetryListener(this, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (CommonUtil.isNetworkConnected(CellCallPhoneOrderSubmit.this)) {
                    loadData();
                    EmptyViewHelper.hideEmptyView(CellCallPhoneOrderSubmit.this);
                } else {
                    PluginBaseActivity.showToast("\u8bf7\u68c0\u67e5\u7f51\u7edc\u8fde\u8fde\u63a5\u72b6\u6001");
                }
            }
        });

        callPhoneAllLayout = (RelativeLayout) findViewById(R.id.rl_call_phone_all);
        // The form stays hidden until the order step reports that booking is allowed (is_appoint
        // 0).
        callPhoneAllLayout.setVisibility(View.GONE);
        TitleBarHelper.setupTitleWithRight(this, "\u7535\u8bdd\u54a8\u8be2\u8ba2\u5355", "", null);
        balanceLayout = (RelativeLayout) findViewById(R.id.rl_call_balance);
        weichatLayout = (RelativeLayout) findViewById(R.id.rl_call_weichat);
        alipayLayout = (RelativeLayout) findViewById(R.id.rl_call_alipay);
        balanceLayout.setOnClickListener(this);
        weichatLayout.setOnClickListener(this);
        alipayLayout.setOnClickListener(this);

        balanceCheck = (ImageView) findViewById(R.id.iv_call_balance_check);
        weichatCheck = (ImageView) findViewById(R.id.iv_call_we_chat_check);
        alipayCheck = (ImageView) findViewById(R.id.iv_call_ali_check);
        balanceIcon = (ImageView) findViewById(R.id.balance_icon);
        payMethodAllLayout = (LinearLayout) findViewById(R.id.ll_pay_method_all);
        scrollView = (ScrollView) findViewById(R.id.sv_all);
        leaveMoneyView = (TextView) findViewById(R.id.tv_leave_money);
        noPayView = (TextView) findViewById(R.id.tv_no_pay);
        noPayView.setOnClickListener(this);
        payButton = (TextView) findViewById(R.id.tv_pay);
        payButton.setOnClickListener(this);

        docHeadImage = (CircleImageView) findViewById(R.id.img_doc_head);
        docNameView = (TextView) findViewById(R.id.tv_doc_name);
        docOfficeView = (TextView) findViewById(R.id.tv_doc_office);
        callPriceView = (TextView) findViewById(R.id.tv_call_price);
        hospitalNameView = (TextView) findViewById(R.id.tv_hospttal_name);
        patientPhoneInput = (EditText) findViewById(R.id.et_patient_phone_num);
        subscribeTimeView = (TextView) findViewById(R.id.tv_subscribe_time);
        leaveTimeBalanceView = (TextView) findViewById(R.id.tv_leave_time_balance);
        timeGridView = (MyGridView) findViewById(R.id.gv_phone_time);
        afterPayNoticeView = (TextView) findViewById(R.id.tv_after_pay_notice);
        chooseTimeLayout = (LinearLayout) findViewById(R.id.ll_choose_time);
        chooseTimeLayout.setOnClickListener(this);
        noPayParent = (LinearLayout) findViewById(R.id.tv_no_pay_parent);
        payMethodText = (TextView) findViewById(R.id.tv_pay_method_text);
        repeatLeaveTimeView = (TextView) findViewById(R.id.tv_repeat_leave_time);
        repeatLeaveTimeParent = (LinearLayout) findViewById(R.id.ll_repeat_leave_time_parent);
        ViewGroup.LayoutParams params = noPayView.getLayoutParams();
        // Sets the no-payment button's width to a third of the screen width minus 64dp. For
        // example, at 1080px wide with 64dp equal to 192px, the width is 296px.
        params.width = (ScreenSize.width - DensityUtils.dipToPx(this, 64.0F)) / 3;
        noPayView.setLayoutParams(params);

        if (CommonUtil.isNetworkConnected(this)) {
            loadData();
        } else {
            EmptyViewHelper.showEmptyView(this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters the payment listener, so PayManager stops holding this activity after it is
        // destroyed.
        PayManager.getInstance().removeListener(payListener);
    }

    @Override
    protected void onResume() {
        super.onResume();
        System.gc();
    }

    /**
     * 显示时间的adapter
     */
    public final class TimeAdapter extends BaseAdapter {
        private boolean selected = false;
        /**
         * -1 means no cell is highlighted. getView compares this position, not the boolean flag,
         * against each row.
         */
        private int selectedPosition = -1;

        public void setSelected(int position) {
            selected = true;
            selectedPosition = position;
        }

        public void clearSelected(int position) {
            selected = false;
            selectedPosition = -1;
        }

        @Override
        public int getCount() {
            return timeOptions.size();
        }

        @Override
        public Object getItem(int position) {
            return timeOptions.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TimeViewHolder holder;
            // Standard view-holder reuse: the layout is inflated only when no recycled view is
            // given, and the holder's text view is reused after that.
            if (convertView == null) {
                holder = new TimeViewHolder();
                convertView = LayoutInflater.from(CellCallPhoneOrderSubmit.this).inflate(R.layout.item_call_phone_time,
                        parent, false);
                holder.timeView = (TextView) convertView.findViewById(R.id.tv_pay_kinds);
                convertView.setTag(holder);
            } else {
                holder = (TimeViewHolder) convertView.getTag();
            }

            // The highlighted cell uses the selected drawable with white text, and the other cells
            // use the outline drawable with dark text. Both states are set on every bind because
            // views are recycled.
            if (selectedPosition == position) {// 即选中
                holder.timeView.setBackgroundResource(R.drawable.pay_check_select);
                holder.timeView.setTextColor(getResources().getColor(R.color.white_text_color));
            } else {// 即状态为0(不高亮)
                holder.timeView.setTextColor(getResources().getColor(R.color.text_dark_black_text_color));
                holder.timeView.setBackgroundResource(R.drawable.pay_check_shape);
            }

            // Each label is the option value followed by a fixed unit suffix.
            holder.timeView.setText("" + timeOptions.get(position) + "\u5206\u949f");
            return convertView;
        }

        class TimeViewHolder {
            private TextView timeView;
        }
    }

}
