/*
 * Runs a checkout screen that either tops up the account or pays an existing order, using Alipay,
 * WeChat or the account balance. onCreate reads the pay_type, crash_money, balance_money and
 * order_id extras and lays the screen out for the chosen pay_type. It then fills the amount from a
 * preset grid, the text box, or the gap between spending and balance. updateAmount keeps
 * rechargeMoney and the summary texts in step, while onClick records payMode or starts the
 * PayManager request chain for that mode. Each network callback is posted back with runOnUiThread.
 * A confirmed payment returns pay_status 0, order_id and js_function to the caller and finishes.
 * orderId is static and is rewritten by the payment flow, and payResultListener stays registered
 * with PayManager between onCreate and onDestroy.
 */
package com.belvimex.xy.patient.ui.cell.pay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.plugin.ui.util.ResultMessages;
import com.belvimex.plugin.ui.title.TitleBar;
import com.belvimex.plugin.ui.base.PluginBaseActivity;
import com.belvimex.xy.patient.ui.cell.hospital.view.MyGridView;
import com.belvimex.plugin.ui.dialog.LoadingDialogBase;
import com.belvimex.xy.common.engine.pay.PayManager;
import com.belvimex.xy.common.engine.pay.bean.AlipayResult;
import com.belvimex.xy.common.engine.pay.bean.OrderInfo;
import com.belvimex.xy.common.engine.pay.bean.PayOrderState;
import com.belvimex.xy.common.engine.pay.bean.PayRecharge;
import com.belvimex.xy.common.engine.pay.bean.PayRechargeResult;
import com.belvimex.xy.common.engine.pay.bean.PayRechargeResultWithInfo;
import com.belvimex.xy.common.engine.pay.bean.PayResultState;
import com.belvimex.xy.common.engine.pay.callback.MapCallback;
import com.belvimex.xy.common.engine.pay.callback.OrderInfoCallback;
import com.belvimex.xy.common.engine.pay.callback.PayOrderStateCallback;
import com.belvimex.xy.common.engine.pay.callback.PayRechargeCallback;
import com.belvimex.xy.common.engine.pay.callback.PayRechargeWithInfoCallback;
import com.belvimex.xy.common.engine.pay.callback.PayResultStateCallback;
import com.belvimex.xy.common.ui.cell.CellXiaojingBase;
import com.belvimex.xy.common.ui.dialog.LoadingDialog;
import com.belvimex.xy.common.ui.refresh.CommonUtil;
import com.belvimex.xy.common.ui.refresh.TitleBarHelper;
import com.belvimex.xy.patient.R;
import com.belvimex.xy.patient.ui.cell.pay.adapter.PayMoneyAdapter;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 充值页面
 */
public class CellPayCheck extends CellXiaojingBase implements android.view.View.OnClickListener {
    
    /**
     * 消费金额
     */
    private double crashMoney;
    /**
     * 还可以使用多少余额
     */
    private double balanceMoney;
    /**
     * 充值的金额
     */
    private double rechargeMoney;
    /**
     * 支付方式
     */
    int payMode;
    
    /**
     * 支付方式
     */
    private static final int PAY_MODE_BALANCE = 2;
    /**
     * Keep the three mode values distinct: onClick and selectPayMode compare payMode against each
     * of them. Any other value, such as the -1 set in onCreate and onDestroy, matches no branch,
     * so a click on go_paycheck then does nothing.
     */
    private static final int PAY_MODE_WECHAT = 1;
    private static final int PAY_MODE_ALIPAY = 0;
    /**
     * onCreate disables it right after inflating, and selectPayMode turns it back on. It is
     * disabled again only when the pay_type 1 order lookup fails.
     */
    LinearLayout goPayCheck;// 充值按钮
    private TextView currentPayBalance;// 当前余额
    /**
     * Shows the amount being paid. For pay_type 1 the order lookup callback writes the server cost
     * here, replacing the preset that updateAmount wrote.
     */
    TextView payCheckNum;
    TextView orderRechargeType;
    private MyGridView payMoneyGridView;// 网格view
    private View alipayInfo;// 支付宝
    View balanceInfo;
    private View weichatInfo;
    /**
     * Each entry is passed as-is to updateAmount, so every entry must parse both as a Double and
     * as a BigDecimal. A grid position is the index into this list.
     */
    List<String> moneyOptions;// 金额的数据源
    /**
     * A selected position of -1 means no preset is highlighted. The watcher uses it when the user
     * types an amount.
     */
    PayMoneyAdapter moneyAdapter;
    /**
     * For pay_type 1 it is hidden when the order cost exceeds the balance, which leaves no visible
     * balance selector.
     */
    ImageView balanceCheck;// 余额的选择框
    private ImageView alipayCheck;// 支付宝的选择框
    /**
     * Switched to the balancepay_no drawable in the same case that hides balanceCheck.
     */
    ImageView balanceIcon;

    private ImageView weichatCheck;// 微信的选择框
    /**
     * Typed amounts reach updateAmount through amountWatcher. Calling setText on it from code also
     * fires the watcher.
     */
    EditText payEdit;// 输入框
    private TextView payCheckMoney;// 右边充值金额
    private TextView consumptionMoney;// 消费支出金额

    private TextView accountBalance;// 账户余额
    private TextView totalMoney;// 合计
    private TextView accountSurplus;// 账户余额
    private TextView payInfo;// 支付信息
    /**
     * For pay_type 1 it holds the balance returned by the order lookup, formatted by CommonUtil.
     */
    TextView balanceText;
    /**
     * 充值明细1
     */
    private View rechargeDetail1;
    /**
     * 充值明细2
     */
    private View rechargeDetail2;
    /**
     * Hidden for pay_type 1 and left as laid out for pay_type 0 and 2.
     */
    private View rechargeLayout;
    private View orderRechargeTypeLayout;
    private View rechargeTypeSelect;
    /**
     * Made visible only for pay_type 1.
     */
    private View balanceAndBalancePayLayout;

    /**
     * Read from the pay_type extra, defaulting to 0. In onClick only the value 1 matters: Alipay
     * and WeChat then act on the existing orderId instead of creating a new recharge from
     * rechargeMoney.
     */
    private int payType;
    
    /**
     * Set from the order_id extra, replaced by the server out_trade_no once a payment is created,
     * sent back in the result intent, and reset to "" in onDestroy. Because it is static, every
     * instance shares one value, so destroying any instance resets what the others read.
     */
    public static String orderId;

    /**
     * Registered with PayManager in onCreate and removed in onDestroy. Status 0 returns the
     * success result and finishes, 1 shows the failure toast, 3 shows the exception toast, and any
     * other status is ignored. In this class the WeChat branches pass no callback to
     * payWithWechat, so this listener is the only code here that reacts to their outcome.
     */
    PayResultStateCallback payResultListener = new PayResultStateCallback() {

        @Override
        public void onResult(PayResultState payResultState) {
            if (payResultState.getStatus() == 0) {
                PluginBaseActivity.showToast(R.string.pay_success);
                Intent intent = new Intent();
				// The caller gets three extras. For an orderId of A1 the js_function value is
				// javascript:refreshType('A1').
				intent.putExtra("pay_status", 0);// 0表示成功
				intent.putExtra("order_id", orderId);
				intent.putExtra("js_function", "javascript:refreshType('"+orderId+"')");
				// setResult must come before finish so the result reaches the launching activity.
				setResult(RESULT_OK, intent);
                finish();
            } else if (payResultState.getStatus() == 1) {
                PluginBaseActivity.showToast(R.string.pay_faile);
            } else if (payResultState.getStatus() == 3) {
                PluginBaseActivity.showToast(R.string.pay_exception);
            }
        }
    };

    /**
     * For values 0 to 2 exactly one of the three check icons shows pay_selector and the other two
     * show pay_normal_icon. Any other value leaves the icons unchanged.
     */
    private void selectPayMode(int payMode) {
        if (payMode == PAY_MODE_ALIPAY) {
            balanceCheck.setImageResource(R.drawable.pay_normal_icon);
            alipayCheck.setImageResource(R.drawable.pay_selector);
            weichatCheck.setImageResource(R.drawable.pay_normal_icon);
        } else if (payMode == PAY_MODE_WECHAT) {
            balanceCheck.setImageResource(R.drawable.pay_normal_icon);
            alipayCheck.setImageResource(R.drawable.pay_normal_icon);
            weichatCheck.setImageResource(R.drawable.pay_selector);
        } else if (payMode == PAY_MODE_BALANCE) {
            balanceCheck.setImageResource(R.drawable.pay_selector);
            alipayCheck.setImageResource(R.drawable.pay_normal_icon);
            weichatCheck.setImageResource(R.drawable.pay_normal_icon);
        }
        // Runs for every value, so any call to this method, including the default WeChat selection
        // in onCreate, enables the pay button.
        goPayCheck.setEnabled(true);
    }

    /**
     * The typed amount takes priority over the grid. A non-empty entry clears the grid highlight
     * with -1. Clearing the box highlights position 0 again and resets the amounts to 0.
     */
    private TextWatcher amountWatcher = new TextWatcher() {
        @Override
        public void afterTextChanged(Editable s) {
            // Also fires when code calls payEdit.setText, as the grid click and pay_type 0 in
            // onCreate both do. In those cases updateAmount runs once more.
            if (s.length() > 0) {
                updateAmount(s.toString());
                moneyAdapter.setSelectedPosition(-1);
                moneyAdapter.notifyDataSetChanged();
            } else {
                moneyAdapter.setSelectedPosition(0);
                moneyAdapter.notifyDataSetChanged();
                updateAmount("0");
            }

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }
    };

    /**
     * Parses s into rechargeMoney and refreshes every summary text. For example, balance 20.5,
     * consumption 30 and s "10" show +10, 20.5, -30, a surplus of 0.5 and a total of 10. If
     * Double.valueOf rejects s, nothing changes. A string that Double accepts but BigDecimal
     * rejects, such as "NaN", updates rechargeMoney and the first texts but leaves the surplus and
     * total as they were.
     */
    private void updateAmount(String s) {
        try {
            // onClick sends this value as the recharge cost, so it must follow whatever amount is
            // currently shown.
            rechargeMoney = Double.valueOf(s);
            payCheckNum.setText(s + "");
            payCheckMoney.setText("+" + s + "");
            accountBalance.setText(balanceMoney + "");
            consumptionMoney.setText("-" + crashMoney + "");
            // Building the BigDecimal from String.valueOf keeps the short decimal form, so 0.1
            // stays 0.1. Building it straight from the double would carry its full binary
            // expansion.
            BigDecimal balance = new BigDecimal(String.valueOf(balanceMoney));
            BigDecimal consumption = new BigDecimal(String.valueOf(crashMoney));
            BigDecimal recharge = new BigDecimal(s);
            // The surplus is balance plus recharge minus consumption. It goes negative when the
            // recharge does not cover the spending, for example 10 + 5 - 30 = -15.
            double total = balance.add(recharge).subtract(consumption).doubleValue();
            accountSurplus.setText(total + "");
            totalMoney.setText(s + "");
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * go_paycheck starts the flow for the current payMode. Both the check icon and the whole row
     * of each method only change the selection.
     */
    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.go_paycheck) {
            if (payMode == PAY_MODE_ALIPAY) {
                // When paying an existing order, the payment parameters come from queueCancelOrder
                // for orderId, and no new recharge is created. The return at the end of this block
                // keeps the recharge path below from also running.
                if (payType == 1) {
                    final LoadingDialog dialog = new LoadingDialog(this, getResources().getString(R.string.progress_wait), false,
                            new LoadingDialogBase.FinishOnCancelListener(this));
                    dialog.show();

                    PayManager.getInstance().queueCancelOrder(orderId, "",
                            new PayRechargeWithInfoCallback() {
                                @Override
                                public void onResult(final RequestContentResult<PayRechargeResultWithInfo> result) {
                                    // Dialog, toast and activity calls are posted to the UI
                                    // thread, so it does not matter which thread PayManager calls
                                    // back on.
                                    runOnUiThread(new Runnable() {

                                        @Override
                                        public void run() {
                                            dialog.dismiss();
                                            if (result.getResultCode().isSuccess()) {
                                                final PayRechargeResult payRechargeResult = result.getContent();
                                                System.gc();
                                                Intent i = new Intent();
                                                // From here orderId holds the server trade number.
                                                // The result intent and the js_function call carry
                                                // that number, not the original extra.
                                                orderId = payRechargeResult.getOut_trade_no();
                                                // The config object's string form is handed to
                                                // Alipay as the order string. The SDK's result map
                                                // comes back through MapCallback.
                                                PayManager.getInstance().payWithAlipay(payRechargeResult.getConfig().toString(),
                                                        CellPayCheck.this, new MapCallback() {

                                                            @Override
                                                            public void onResult(final Map<String, String> content) {
                                                                runOnUiThread(new Runnable() {

                                                                    @Override
                                                                    public void run() {
                                                                        // 为“9000”或“6001”时向服务端查询订单状态
                                                                        String resultStatus = new AlipayResult(content)
                                                                                .getResultStatus();
                                                                        // Only 9000 and 6001 lead to a server check of the
                                                                        // order. Any other status shows the failure toast
                                                                        // without asking the server.
                                                                        if (TextUtils.equals(resultStatus, "9000")
                                                                                || TextUtils.equals(resultStatus, "6001")) {
                                                                            final LoadingDialog dialog = new LoadingDialog(
                                                                                    CellPayCheck.this,
                                                                                    getResources().getString(
                                                                                            R.string.progress_wait), false, null);
                                                                            dialog.show();
                                                                            PayManager.getInstance().queryPayOrder(
                                                                                    payRechargeResult.getOut_trade_no(),
                                                                                    new PayOrderStateCallback() {
                                                                                        @Override
                                                                                        public void onResult(
                                                                                                final RequestContentResult<PayOrderState> result) {
                                                                                            runOnUiThread(new Runnable() {
                                                                                                @Override
                                                                                                public void run() {
                                                                                                    // Success needs three things: a successful request,
                                                                                                    // non-null content, and isPayedOrFinished. Otherwise
                                                                                                    // the exception toast appears, except when the SDK
                                                                                                    // status was 6001, which closes the dialog silently.
                                                                                                    if (result.getResultCode()
                                                                                                            .isSuccess()
                                                                                                            && result.getContent() != null
                                                                                                            && result.getContent()
                                                                                                                    .isPayedOrFinished()) {
                                                                                                        PluginBaseActivity.showToast(R.string.pay_success);
                                                                                                        Intent intent = new Intent();
                                                                                						intent.putExtra("pay_status", 0);// 0表示成功
                                                                                						intent.putExtra("order_id", orderId);
                                                                                						intent.putExtra("js_function", "javascript:refreshType('"+orderId+"')");
                                                                                						setResult(RESULT_OK, intent);
                                                                                                        finish();
                                                                                                    } else if (!TextUtils.equals(
                                                                                                            resultStatus, "6001")) {
                                                                                                        PluginBaseActivity.showToast(R.string.pay_exception);
                                                                                                    }
                                                                                                    // Dismissed on every outcome. On success this
                                                                                                    // happens after finish has been requested.
                                                                                                    dialog.dismiss();
                                                                                                }
                                                                                            });
                                                                                        }
                                                                                    });
                                                                        } else {
                                                                            PluginBaseActivity.showToast(R.string.pay_faile);

                                                                        }
                                                                    }
                                                                });
                                                            }

                                                        });

                                            } else {
                                                PluginBaseActivity.showToast(ResultMessages.getMessage(result));
                                            }
                                        }
                                    });

                                }
                            });
                    return;
                }
                // Recharge path for any payType other than 1. The server creates a new order for
                // rechargeMoney.
                final LoadingDialog dialog = new LoadingDialog(this, getResources().getString(R.string.progress_wait), true,
                        new LoadingDialogBase.FinishOnCancelListener(this));
                dialog.show();
                // The cost is whatever updateAmount last parsed, for example 10 after the first
                // preset. pay_from is sent empty.
                PayRecharge recharge = new PayRecharge();// 充值数据封装类
                recharge.setCost(rechargeMoney);
                recharge.setPay_from("");
                PayManager.getInstance().recharge(recharge, new PayRechargeCallback() {

                    @Override
                    public void onResult(final RequestContentResult<PayRechargeResult> result) {

                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                dialog.dismiss();
                                if (result.getResultCode().isSuccess()) {
                                    final PayRechargeResult payRechargeResult = result.getContent();
                                    // A successful call without content or config stops here with
                                    // the server message, before Alipay is started.
                                    if (payRechargeResult == null || payRechargeResult.getConfig() == null) {
                                        PluginBaseActivity.showToast(ResultMessages.getMessage(result));
                                        return;
                                    }
                                    System.gc();
                                    Intent i = new Intent();
                                    // The new trade number replaces orderId, as in the
                                    // existing-order branch, so the result intent reports this
                                    // recharge.
                                    orderId = payRechargeResult.getOut_trade_no();
                                    PayManager.getInstance().payWithAlipay(payRechargeResult.getConfig().toString(),
                                            CellPayCheck.this, new MapCallback() {

                                                @Override
                                                public void onResult(final Map<String, String> content) {
                                                    runOnUiThread(new Runnable() {

                                                        @Override
                                                        public void run() {
                                                            // 为“9000”或“6001”时向服务端查询订单状态
                                                            String resultStatus = new AlipayResult(content).getResultStatus();
                                                            // Same rule as the existing-order branch: 9000 and
                                                            // 6001 trigger a server check, anything else shows
                                                            // the failure toast.
                                                            if (TextUtils.equals(resultStatus, "9000")
                                                                    || TextUtils.equals(resultStatus, "6001")) {
                                                                final LoadingDialog dialog = new LoadingDialog(
                                                                        CellPayCheck.this, getResources().getString(
                                                                                R.string.progress_wait), false, null);
                                                                dialog.show();
                                                                PayManager.getInstance().queryPayOrder(
                                                                        payRechargeResult.getOut_trade_no(),
                                                                        new PayOrderStateCallback() {
                                                                            @Override
                                                                            public void onResult(
                                                                                    final RequestContentResult<PayOrderState> result) {
                                                                                runOnUiThread(new Runnable() {
                                                                                    @Override
                                                                                    public void run() {
                                                                                        // The screen closes only when the server confirms
                                                                                        // the order is paid or finished. The SDK status
                                                                                        // alone is not enough.
                                                                                        if (result.getResultCode().isSuccess()
                                                                                                && result.getContent() != null
                                                                                                && result.getContent()
                                                                                                        .isPayedOrFinished()) {
                                                                                            PluginBaseActivity.showToast(R.string.pay_success);
                                                                                            Intent intent = new Intent();
                                                                            				intent.putExtra("pay_status", 0);// 0表示成功
                                                                            				intent.putExtra("order_id", orderId);
                                                                            				intent.putExtra("js_function", "javascript:refreshType('"+orderId+"')");
                                                                            				setResult(RESULT_OK, intent);
                                                                                            finish();
                                                                                        } else if (!TextUtils.equals(resultStatus,
                                                                                                "6001")) {
                                                                                            PluginBaseActivity.showToast(R.string.pay_exception);
                                                                                        }
                                                                                        dialog.dismiss();
                                                                                    }
                                                                                });
                                                                            }
                                                                        });
                                                            } else {
                                                                PluginBaseActivity.showToast(R.string.pay_faile);
                                                            }
                                                        }
                                                    });
                                                }
                                            });
                                } else {
                                    PluginBaseActivity.showToast(ResultMessages.getMessage(result));
                                }
                            }
                        });
                    }
                });
            } else if (payMode == PAY_MODE_WECHAT) {
                // Existing-order WeChat payment. As with Alipay, the parameters come from
                // queueCancelOrder for orderId, and the return below skips the recharge path.
                if (payType == 1) {
                    final LoadingDialog dialog = new LoadingDialog(this, getResources().getString(R.string.progress_wait), false,
                            new LoadingDialogBase.FinishOnCancelListener(this));
                    dialog.show();
                    PayManager.getInstance().queueCancelOrder(orderId, "",
                            new PayRechargeWithInfoCallback() {
                                @Override
                                public void onResult(final RequestContentResult<PayRechargeResultWithInfo> result) {
                                    runOnUiThread(new Runnable() {

                                        @Override
                                        public void run() {
                                            dialog.dismiss();
                                            if (result.getResultCode().isSuccess()) {
                                                final PayRechargeResult payRechargeResult = result.getContent();
                                                System.gc();
                                                orderId = payRechargeResult.getOut_trade_no();
                                                // The config must be a String-to-String map of
                                                // WeChat parameters. A null map skips payment
                                                // without any message.
                                                Map<String, String> payInfo = (Map<String, String>) payRechargeResult.getConfig();
                                                if (payInfo != null) {
                                                    try {
                                                        // The WeChat API object is created and registered
                                                        // before checking isWXAppInstalled. When WeChat is
                                                        // missing, a toast is shown and payWithWechat is
                                                        // never called.
                                                        IWXAPI msgApi = WXAPIFactory.createWXAPI(CellPayCheck.this,
                                                                "", false);
                                                        msgApi.registerApp("");
                                                        boolean isPaySupported = msgApi.isWXAppInstalled();
                                                        if (!isPaySupported) {
                                                            PluginBaseActivity.showToast(R.string.pay_wx_not_install);
                                                            return;
                                                        }
                                                        // No callback is passed here. The outcome can only
                                                        // come back through payResultListener.
                                                        PayManager.getInstance().payWithWechat(orderId, payInfo, CellPayCheck.this);
                                                    } catch (Exception e) {
                                                        e.printStackTrace();
                                                    }
                                                }
                                            } else {
                                                PluginBaseActivity.showToast(ResultMessages.getMessage(result));
                                            }
                                        }
                                    });

                                }
                            });
                    return;
                }
                // New WeChat recharge for rechargeMoney, with the same null checks as the Alipay
                // recharge before the SDK is used.
                final LoadingDialog dialog = new LoadingDialog(this, getResources().getString(R.string.progress_wait), true,
                        new LoadingDialogBase.FinishOnCancelListener(this));
                dialog.show();
                PayRecharge recharge = new PayRecharge();
                recharge.setCost(rechargeMoney);
                recharge.setPay_from("");
                PayManager.getInstance().recharge(recharge, new PayRechargeCallback() {

                    @Override
                    public void onResult(final RequestContentResult<PayRechargeResult> result) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                dialog.dismiss();
                                if (result.getResultCode().isSuccess()) {
                                    final PayRechargeResult payRechargeResult = result.getContent();
                                    if (payRechargeResult == null || payRechargeResult.getConfig() == null) {
                                        PluginBaseActivity.showToast(ResultMessages.getMessage(result));
                                        return;
                                    }
                                    System.gc();
                                    orderId = payRechargeResult.getOut_trade_no();
                                    // Same cast as in the existing-order branch. It is reached
                                    // only after config was checked for null above.
                                    Map<String, String> payInfo = (Map<String, String>) payRechargeResult.getConfig();
                                    if (payInfo != null) {
                                        try {
                                            IWXAPI msgApi = WXAPIFactory.createWXAPI(CellPayCheck.this, "",
                                                    false);
                                            msgApi.registerApp("");
                                            boolean isPaySupported = msgApi.isWXAppInstalled();
                                            if (!isPaySupported) {
                                                PluginBaseActivity.showToast(R.string.pay_wx_not_install);
                                                return;
                                            }
                                            PayManager.getInstance().payWithWechat(orderId, payInfo, CellPayCheck.this);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                } else {
                                    PluginBaseActivity.showToast(ResultMessages.getMessage(result));
                                }
                            }
                        });
                    }
                });
            } else if (payMode == PAY_MODE_BALANCE) {
                // Balance mode does not depend on payType and always acts on the current orderId.
                final LoadingDialog dialog = new LoadingDialog(this, getResources().getString(R.string.progress_wait), true,
                        new LoadingDialogBase.FinishOnCancelListener(this));
                dialog.show();

                // A successful result code alone counts as paid. The OrderInfo content is not
                // inspected, and any failure shows pay_faile.
                PayManager.getInstance().queueBalanceQuery(orderId,
                        new OrderInfoCallback() {
                            @Override
                            public void onResult(final RequestContentResult<OrderInfo> result) {
                                runOnUiThread(new Runnable() {

                                    @Override
                                    public void run() {
                                        dialog.dismiss();
                                        if (result.getResultCode().isSuccess()) {
                                        	PluginBaseActivity.showToast(R.string.pay_success);
                                            Intent intent = new Intent();
            								intent.putExtra("pay_status", 0);// 0表示成功
            								intent.putExtra("order_id", orderId);
            								intent.putExtra("js_function", "javascript:refreshType('"+orderId+"')");
            								setResult(RESULT_OK, intent);
                                            finish();
                                        } else {
                                        	PluginBaseActivity.showToast(R.string.pay_faile);
                                        }
                                    }
                                });
                            }
                        });
            }
        } else if (i == R.id.check0 || i == R.id.balance_info) {
            // The icon and its surrounding row select the same mode, so either tap target gives
            // the same state.
            payMode = PAY_MODE_BALANCE;
            selectPayMode(payMode);
        } else if (i == R.id.check1 || i == R.id.alipay_info) {
            payMode = PAY_MODE_ALIPAY;
            selectPayMode(payMode);
        } else if (i == R.id.check2 || i == R.id.weichat_info) {
            payMode = PAY_MODE_WECHAT;
            selectPayMode(payMode);
        }
    }

    /**
     * The extras are read first, the views are bound, WeChat is selected by default, and the
     * listener is registered. Only then does payType decide the layout and the starting amount.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing extra gives 0, which selects the path that fills in the amount from
        // consumption minus balance.
        payType =getIntent().getIntExtra("pay_type", 0);
        
        // Missing extras default to 0, so the surplus then equals the recharge amount.
        crashMoney = getIntent().getDoubleExtra("crash_money", 0);// 消费金额
        balanceMoney = getIntent().getDoubleExtra("balance_money", 0);// 账户余额
        // 订单ID
        orderId = getIntent().getStringExtra("order_id");
        payMode = -1;
        setContentView(R.layout.cell_pay_check);
        goPayCheck = (LinearLayout) findViewById(R.id.go_paycheck);
        // Disabled until selectPayMode runs a few lines later and enables it again.
        goPayCheck.setEnabled(false);
        currentPayBalance = (TextView) findViewById(R.id.current_pay_balance);
        payCheckNum = (TextView) findViewById(R.id.pay_check_num);
        payMoneyGridView = (MyGridView) findViewById(R.id.paymoney_gridview);
        alipayInfo = findViewById(R.id.alipay_info);
        weichatInfo = findViewById(R.id.weichat_info);
        balanceCheck = (ImageView) findViewById(R.id.check0);
        alipayCheck = (ImageView) findViewById(R.id.check1);
        weichatCheck = (ImageView) findViewById(R.id.check2);
        payEdit = (EditText) findViewById(R.id.edit_pay);
        payCheckMoney = (TextView) findViewById(R.id.pay_check_money);
        consumptionMoney = (TextView) findViewById(R.id.consumption_money);
        accountBalance = (TextView) findViewById(R.id.account_balance);
        totalMoney = (TextView) findViewById(R.id.total_money);
        accountSurplus = (TextView) findViewById(R.id.account_surplus);
        payInfo = (TextView) findViewById(R.id.payinfo);
        rechargeLayout = findViewById(R.id.rl_recharge);
        orderRechargeTypeLayout = findViewById(R.id.ll_order_recharge_type);
        orderRechargeType = (TextView) findViewById(R.id.tv_order_recharge_type);
        rechargeTypeSelect = findViewById(R.id.ll_recharge_type_select);
        rechargeDetail1 = findViewById(R.id.ll_recharge_detail1);
        rechargeDetail2 = findViewById(R.id.ll_recharge_detail2);
        // The watcher is attached before any code calls payEdit.setText, so the pay_type 0 prefill
        // below also passes through it.
        payEdit.addTextChangedListener(amountWatcher);
        balanceAndBalancePayLayout = findViewById(R.id.ll_balance_and_balance_pay);
        balanceText = (TextView) findViewById(R.id.tv_balance);
        balanceIcon = (ImageView) findViewById(R.id.balance_icon);
        balanceInfo = findViewById(R.id.balance_info);
        // Overwrites the -1 set above. The selectPayMode call both marks WeChat and enables the
        // pay button.
        payMode = PAY_MODE_WECHAT;// 统一化选中状态
        selectPayMode(payMode);

        goPayCheck.setOnClickListener(this);
        balanceCheck.setOnClickListener(this);
        alipayCheck.setOnClickListener(this);
        weichatCheck.setOnClickListener(this);
        alipayInfo.setOnClickListener(this);
        weichatInfo.setOnClickListener(this);
        balanceInfo.setOnClickListener(this);

        // 充值额度
        moneyOptions = new ArrayList<String>();
        moneyOptions.add("10");
        moneyOptions.add("50");
        moneyOptions.add("100");
        moneyOptions.add("200");
        moneyOptions.add("500");
        moneyOptions.add("1000");

        moneyAdapter = new PayMoneyAdapter(this, R.layout.item_pay_money, moneyOptions);// 适配器
        payMoneyGridView.setAdapter(moneyAdapter);

        payMoneyGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Clearing the box first fires the watcher, which resets the amounts to 0 and
                // highlights position 0. The following lines then replace that with the tapped
                // preset. Reversing this order would leave the amount at 0.
                payEdit.setText(""); // 清空输入框
                String option = moneyOptions.get(position);
                updateAmount(option);
                moneyAdapter.setSelectedPosition(position);
                moneyAdapter.notifyDataSetChanged();
            }
        });
        // Paired with removeListener in onDestroy. PayManager can reach this activity only while
        // it is alive.
        PayManager.getInstance().addListener(payResultListener);
        
        // Existing-order layout: recharge details are hidden, the order type and balance rows are
        // shown, and the button is enabled before the lookup answers.
        if (payType == 1) {
            TitleBarHelper.setupTitleWithRight(this, "", "",
        			new TitleBar.TitleBarClickListener() {

        				@Override
        				protected void onClickBack(Activity activity) {
        					activity.finish();
        				}

        				@Override
        				protected void onClickRight() {
        				}
        			});
            payInfo.setVisibility(View.GONE);
            rechargeLayout.setVisibility(View.GONE);
            rechargeDetail1.setVisibility(View.GONE);
            rechargeDetail2.setVisibility(View.GONE);
            this.balanceAndBalancePayLayout.setVisibility(View.VISIBLE);
            orderRechargeTypeLayout.setVisibility(View.VISIBLE);
            findViewById(R.id.line_below_pay_title).setVisibility(View.GONE);
            orderRechargeType.setText("");
            currentPayBalance.setText("");
            // The cast assumes payCheckNum's parent is a LinearLayout. The margins are cleared to
            // suit this layout.
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams)payCheckNum.getLayoutParams();
            lp.setMargins(0,0,0,0);
            payCheckNum.setLayoutParams(lp);
            payCheckNum.setText("");
            goPayCheck.setEnabled(true);
            final LoadingDialog dialog = new LoadingDialog(this, getResources().getString(R.string.progress_wait), true,
                    new LoadingDialogBase.FinishOnCancelListener(this));
            dialog.show();
            // Looks up the order by orderId to fill in the cost, the goods name and the balance.
            // It also decides whether balance payment is offered.
            PayManager.getInstance().queryRechargeResult(orderId,
                    new PayRechargeWithInfoCallback() {
                        @Override
                        public void onResult(final RequestContentResult<PayRechargeResultWithInfo> result) {
                            runOnUiThread(new Runnable() {

                                @Override
                                public void run() {
                                    dialog.dismiss();
                                    if (result.getResultCode().isSuccess()) {
                                        PayRechargeResultWithInfo order = result.getContent();
                                        if (order != null) {
                                            // If this response arrives after the preset amount is
                                            // applied below, the server cost replaces the preset
                                            // text.
                                            payCheckNum.setText(order.getCost() + "");
                                            orderRechargeType.setText(order.getGoods_name() + "");
                                            balanceText.setText(CommonUtil.formatNumber(order.getBalance()) + "");
                                            // Balance payment is switched off when the cost
                                            // exceeds the balance. For example, cost "120" with
                                            // balance 100 hides the check, changes the icon and
                                            // makes the row unclickable. getCost must parse as a
                                            // double.
                                            if(Double.valueOf(order.getCost()) > order.getBalance()) {
                                            	balanceCheck.setVisibility(View.GONE);
                                            	balanceIcon.setImageResource(R.drawable.balancepay_no);
                                            	balanceInfo.setClickable(false);
                                            }
                                            // An empty pay_from preselects Alipay. Other values
                                            // keep the WeChat default set earlier.
                                            if ("".equals(order.getPay_from())) {
                                        		payMode = PAY_MODE_ALIPAY;// 统一化选中状态
                                        		selectPayMode(payMode);
								    		} else if ("".equals(order.getPay_from())) {
								    			payMode = PAY_MODE_WECHAT;// 统一化选中状态
								    			selectPayMode(payMode);
								    		}
                                        }
                                    } else {
                                        // A failed lookup disables the pay button, which blocks
                                        // every pay mode for this order.
                                        PluginBaseActivity.showToast("");
                                        goPayCheck.setEnabled(false);
                                    }
                                }
                            });
                        }
                    });
            // Runs right after the request is sent, so the preset shows until the lookup fills in
            // the real cost.
            moneyAdapter.setSelectedPosition(0);// 默认选择第一个
            String option = moneyOptions.get(0);// 获取金额
            updateAmount(option);// 更新金额数据
        } else if (payType == 2) {
            TitleBarHelper.setupTitleWithRight(this, "", "",
        			new TitleBar.TitleBarClickListener() {

        				@Override
        				protected void onClickBack(Activity activity) {
        					activity.finish();
        				}

        				@Override
        				protected void onClickRight() {
        				}
        			});
            rechargeDetail1.setVisibility(View.GONE);
            rechargeDetail2.setVisibility(View.GONE);
            payInfo.setVisibility(View.GONE);

            moneyAdapter.setSelectedPosition(0);// 默认选择第一个
            String option = moneyOptions.get(0);// 获取金额
            updateAmount(option);// 更新金额数据
        } else if (payType == 0) {
        	BigDecimal balance = new BigDecimal(String.valueOf(balanceMoney));
            BigDecimal consumption = new BigDecimal(String.valueOf(crashMoney));
            BigDecimal recharge = consumption.subtract(balance);
            // setText fires the watcher, which runs updateAmount and clears the grid highlight to
            // -1. The explicit call below then repeats the same update.
            payEdit.setText(String.valueOf(recharge.doubleValue()));
            updateAmount(String.valueOf(recharge.doubleValue()));
        }
    }

    /**
     * Resets the shared state and detaches the listener, so later PayManager results no longer
     * reach this activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();

        payMode = -1;
        // This resets the static field for every instance, not only this one.
        orderId = "";
        PayManager.getInstance().removeListener(payResultListener);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // System.gc only asks for a collection. Nothing here depends on whether it actually runs.
        System.gc();
    }
}
