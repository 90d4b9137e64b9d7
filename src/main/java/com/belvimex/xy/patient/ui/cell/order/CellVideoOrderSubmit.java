/*
 * Lets the user pick one paid item and a payment method, pays for it, and opens the payment-result
 * screen. onCreate registers payCallback with PayManager and asks PayTaskLauncher for the pay
 * parameters of the batch extra. Their items and credit balance fill payTypes and balance, after
 * which initPayList shows the list and the price. updatePayMethodSelection keeps payMethod (0
 * balance, 1 sent as wxp, 2 sent as alp) and the check marks in line with whether the balance
 * covers the price. The pay button either pays from the balance through submitOrder or queues an
 * external payment whose outcome arrives in payCallback; both success paths end in showPayResult.
 */
package com.belvimex.xy.patient.ui.cell.order;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.plugin.ui.base.PluginBaseActivity;
import com.belvimex.plugin.ui.compont.MyListView;
import com.belvimex.plugin.ui.dialog.LoadingDialogBase;
import com.belvimex.plugin.ui.util.ResultMessages;
import com.belvimex.xy.common.engine.pay.PayManager;
import com.belvimex.xy.common.engine.pay.bean.OrderInfo;
import com.belvimex.xy.common.engine.pay.bean.PayResultState;
import com.belvimex.xy.common.engine.pay.callback.OrderInfoCallback;
import com.belvimex.xy.common.engine.pay.callback.PayResultStateCallback;
import com.belvimex.xy.patient.engine.patientpay.callback.PayResultListener;
import com.belvimex.xy.common.ui.cell.CellXiaojingBase;
import com.belvimex.xy.common.ui.dialog.LoadingDialog;
import com.belvimex.xy.common.ui.refresh.CommonUtil;
import com.belvimex.xy.common.ui.refresh.TitleBarHelper;
import com.belvimex.xy.patient.R;
import com.belvimex.xy.patient.engine.patientpay.PayTaskLauncher;
import com.belvimex.xy.patient.engine.patientpay.bean.PayParam;
import com.belvimex.xy.patient.engine.patientpay.bean.PayType;

import java.util.ArrayList;
import java.util.List;

public class CellVideoOrderSubmit extends CellXiaojingBase implements View.OnClickListener {

    private ImageView weChatCheckImage;
    private ImageView aliCheckImage;
    private RelativeLayout balanceLayout;
    private RelativeLayout wechatLayout;
    private RelativeLayout alipayLayout;
    private ImageView balanceIcon;
    private TextView moneyNotEnoughView;
    private ImageView balanceSelectImage;
    // 支付类型
    int selectedIndex = 0;
    private TextView leaveMoneyView;
    /**
     * 0 pays from the balance via submitOrder, while 1 and 2 queue an external payment with wxp
     * and alp. It is set by the method rows and corrected by updatePayMethodSelection when the
     * balance is short.
     */
    private int payMethod;
    private TextView payButton;
    private MyListView orderDetailList;
    private PayTypeAdapter payTypeAdapter;
    private LoadingDialog progressDialog;
    // 剩余钱数
    double balance;
    /**
     * Items from the loaded pay parameters. selectedIndex indexes into this list and stays 0 until
     * a list row is tapped.
     */
    List<PayType> payTypes = new ArrayList<PayType>();
    PayParam payParam;
    /**
     * False until the user taps a method row or a list item. While it is false,
     * updatePayMethodSelection chooses the method itself from the balance instead of keeping
     * payMethod.
     */
    private boolean balanceSelected = false;
    private String batch;
    private String goodsCode;
    /**
     * Price of the item at selectedIndex, compared with balance to decide whether paying from the
     * balance is allowed.
     */
    private double price;

    /**
     * Draws the payTypes rows with a single check mark: on row 0 until the user picks a row, and
     * on the picked row after that.
     */
    private final class PayTypeAdapter extends BaseAdapter {

        private int selectedPosition = -1;

        private boolean hasUserSelected = false;

        final class ViewHolder {

            TextView nameView;
            TextView priceView;
            ImageView checkView;
        }

        /**
         * Once this is called, the default check on row 0 is dropped for good. The caller must
         * call notifyDataSetChanged for the rows to redraw.
         */
        public void selectPosition(int position) {
            selectedPosition = position;

            hasUserSelected = true;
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
            ViewHolder holder;
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(CellVideoOrderSubmit.this).inflate(R.layout.item_order_content, parent, false);
                holder.nameView = (TextView) convertView.findViewById(R.id.tv_content_name);
                holder.priceView = (TextView) convertView.findViewById(R.id.tv_price);
                holder.checkView = (ImageView) convertView.findViewById(R.id.img_check_content);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // The image is reset first because a recycled view still carries the previous row's
            // check image.
            holder.checkView.setImageResource(R.drawable.repeatno);
            if (selectedPosition == position) {
                holder.checkView.setImageResource(R.drawable.repeatok);
            }
            // Before any pick, row 0 is checked, matching the starting value 0 of selectedIndex.
            if (!hasUserSelected && position == 0) {
                holder.checkView.setImageResource(R.drawable.repeatok);
            }
            holder.nameView.setText((payTypes.get(position).getUu_name()));
            holder.priceView.setText(("" + CommonUtil.formatNumber(payTypes.get(position).getPrice())));
            return convertView;
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_video_balance:
                // Tapping any method row marks the choice as the user's own, so
                // updatePayMethodSelection keeps payMethod unless the balance is short.
                balanceSelected = true;
                payMethod = 0;
                updatePayMethodSelection();
                break;
            case R.id.rl_video_wechat:
                balanceSelected = true;
                payMethod = 1;
                updatePayMethodSelection();
                break;
            case R.id.rl_video_alipay:
                balanceSelected = true;
                payMethod = 2;
                updatePayMethodSelection();
                break;
            case R.id.tv_pay:
                // Ignores taps that come before the pay parameters arrive: with payTypes empty,
                // index 0 is out of range and nothing happens.
                if (selectedIndex >= payTypes.size()) {
                    break;
                }
                if (payMethod == 0) {
                    submitOrder();
                } else if (payMethod == 1) {
                    // The dialog is kept in progressDialog because payCallback dismisses it when
                    // PayManager reports the outcome. The wxp and alp branches differ only in that
                    // code string.
                    progressDialog = new LoadingDialog(this, getResources().getString(R.string.progress_wait), true,
                            new LoadingDialogBase.FinishOnCancelListener(this));
                    progressDialog.show();
                    PayManager.getInstance().queueWithdrawWithCallback(this, goodsCode,
                            payTypes.get(selectedIndex).getId(), 1, 1, "wxp");
                } else if (payMethod == 2) {
                    progressDialog = new LoadingDialog(this, getResources().getString(R.string.progress_wait), true,
                            new LoadingDialogBase.FinishOnCancelListener(this));
                    progressDialog.show();
                    PayManager.getInstance().queueWithdrawWithCallback(this, goodsCode,
                            payTypes.get(selectedIndex).getId(), 1, 1, "alp");
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cell_video_order_submit);
        System.gc();

        batch = getIntent().getStringExtra("batch");
        goodsCode = getIntent().getStringExtra("goods_code");
        TitleBarHelper.setupTitleWithRight(this, "提交订单", "", null);
        moneyNotEnoughView = (TextView) findViewById(R.id.tv_money_noenough);
        leaveMoneyView = (TextView) findViewById(R.id.tv_leave_money);
        payButton = (TextView) findViewById(R.id.tv_pay);
        payButton.setOnClickListener(this);
        orderDetailList = (MyListView) findViewById(R.id.lv_order_detail);
        balanceLayout = (RelativeLayout) findViewById(R.id.rl_video_balance);
        wechatLayout = (RelativeLayout) findViewById(R.id.rl_video_wechat);
        alipayLayout = (RelativeLayout) findViewById(R.id.rl_video_alipay);
        balanceLayout.setOnClickListener(this);
        wechatLayout.setOnClickListener(this);
        alipayLayout.setOnClickListener(this);
        balanceSelectImage = (ImageView) findViewById(R.id.balance_select);
        weChatCheckImage = (ImageView) findViewById(R.id.we_chat_check);
        aliCheckImage = (ImageView) findViewById(R.id.ali_check);
        balanceIcon = (ImageView) findViewById(R.id.balance_icon);

        // Registered before any payment can be queued, so results of queueWithdrawWithCallback
        // reach payCallback; it is removed again in onDestroy.
        PayManager.getInstance().addListener(payCallback);

        payTypes.clear();
        // batch must parse as an int, because Integer.parseInt throws NumberFormatException on
        // null or non-numeric text. The result is moved to the UI thread before any view or field
        // is touched.
        PayTaskLauncher.getInstance().requestPayParam(Integer.parseInt(batch), new PayResultListener() {
            @Override
            public void onResult(final RequestContentResult<PayParam> result) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (result.getResultCode().isSuccess()) {
                            payParam = result.getContent();
                            if (payParam != null) {
                                // Items are appended, relying on the clear above. initPayList then
                                // needs at least one item, since it reads the entry at
                                // selectedIndex.
                                payTypes.addAll(payParam.getType_pro());
                                balance = payParam.getCredit2();
                                leaveMoneyView.setText(CommonUtil.formatNumber(payParam.getCredit2()) + "元");
                                initPayList();
                            }
                        } else {
                            PluginBaseActivity.showToast(ResultMessages.getMessage(result));
                        }
                    }
                });

            }
        });

    }

    /**
     * 初始化列表
     */
    final void initPayList() {
        // price must be set before updatePayMethodSelection runs, because that method compares it
        // with balance.
        price = payTypes.get(selectedIndex).getPrice();
        payButton.setText("立即支付" + CommonUtil.formatNumber(price) + "元");
        updatePayMethodSelection();
        payTypeAdapter = new PayTypeAdapter();
        orderDetailList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The balance mark is made visible first, so that a cheaper item can show it again
                // after a short balance hid it; the update below may hide it again.
                balanceSelectImage.setVisibility(View.VISIBLE);
                balanceSelected = true;
                selectedIndex = position;
                price = payTypes.get(selectedIndex).getPrice();
                // Picking an item re-runs the method check against the new price. With balance 30,
                // moving from a 20 item to a 50 item turns a balance choice into method 1 and
                // disables the balance row.
                updatePayMethodSelection();
                payButton.setText("立即支付" + CommonUtil.formatNumber(price) + "元");
                payTypeAdapter.selectPosition(position);
                payTypeAdapter.notifyDataSetChanged();
            }
        });
        orderDetailList.setAdapter(payTypeAdapter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the listener so the PayManager instance no longer calls into this finished
        // activity.
        PayManager.getInstance().removeListener(payCallback);
    }

    PayResultStateCallback payCallback = new PayResultStateCallback() {
        @Override
        public void onResult(final PayResultState state) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // This is the dialog created by the wxp or alp branch of onClick.
                    progressDialog.dismiss();
                    // Status 0 opens the result screen. Statuses 1 to 4 each show their own toast
                    // string and keep this screen open, and any other value only closes the
                    // dialog.
                    if (state.getStatus() == 0) {
                        // 支付成功，跳转到支付结果界面
                        showPayResult();
                    } else if (state.getStatus() == 1) {
                        PluginBaseActivity.showToast(R.string.pay_faile);
                    } else if (state.getStatus() == 2) {
                        PluginBaseActivity.showToast(R.string.pay_cancle);
                    } else if (state.getStatus() == 3) {
                        PluginBaseActivity.showToast(R.string.pay_exception);
                    } else if (state.getStatus() == 4) {
                        PluginBaseActivity.showToast(R.string.pay_wx_not_install);
                    }
                    state.getPayType();
                }
            });
        }
    };

    /**
     * Pays for the item at selectedIndex from the balance by queueing a simple order for goodsCode
     * with that item's id. On success it opens the result screen; on failure it shows the server's
     * message and stays on this screen.
     */
    public void submitOrder() {
        final LoadingDialog dialog = new LoadingDialog(this, getResources().getString(R.string.progress_wait),
                true, new LoadingDialogBase.FinishOnCancelListener(this));
        dialog.show();
        PayManager.getInstance().queueSimplePayOrder(
                goodsCode, payTypes.get(selectedIndex).getId(),
                1, 1,
                new OrderInfoCallback() {
                    @Override
                    public void onResult(final RequestContentResult<OrderInfo> result) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                dialog.dismiss();
                                if (result.getResultCode().isSuccess()) {
                                    showPayResult();
                                } else {
                                    PluginBaseActivity.showToast(ResultMessages.getMessage(result));
                                }
                            }
                        });
                    }
                });
    }

    /**
     * Works in two modes. Before the user has chosen, it picks balance when balance >= price and
     * otherwise picks method 1 with the balance row disabled; this mode only sets marks and never
     * clears the others. After a choice, it clears all three marks, re-enables the balance row,
     * handles a short balance, and then checks the row for payMethod.
     */
    public void updatePayMethodSelection() {
        if (!balanceSelected) {
            if (balance >= price) {
                payMethod = 0;
                balanceSelectImage.setImageResource(R.drawable.repeatok);
            } else {
                balanceLayout.setClickable(false);
                balanceIcon.setImageResource(R.drawable.balancepay_no);
                balanceSelectImage.setVisibility(View.GONE);
                payMethod = 1;
                weChatCheckImage.setImageResource(R.drawable.repeatok);
            }
        } else {
            balanceSelectImage.setImageResource(R.drawable.repeatno);
            weChatCheckImage.setImageResource(R.drawable.repeatno);
            aliCheckImage.setImageResource(R.drawable.repeatno);
            balanceLayout.setClickable(true);
            balanceIcon.setImageResource(R.drawable.balancepay);
            // A short balance disables the row again and moves a balance choice to method 1. For
            // example, balance 40 with price 40.5 switches to 1, while an existing choice of 2 is
            // kept.
            if (balance < price) {
                balanceLayout.setClickable(false);
                balanceIcon.setImageResource(R.drawable.balancepay_no);
                balanceSelectImage.setVisibility(View.GONE);
                if (payMethod == 0) {
                    payMethod = 1;
                }
            }
            if (payMethod == 0) {
                balanceSelectImage.setImageResource(R.drawable.repeatok);
            } else if (payMethod == 1) {
                weChatCheckImage.setImageResource(R.drawable.repeatok);
            } else if (payMethod == 2) {
                aliCheckImage.setImageResource(R.drawable.repeatok);
            }

        }
    }

    /**
     * Returns RESULT_OK with pay_result 1 to whoever started this screen, then replaces it with
     * CellPayResult. There, the empty subtitle_one is hidden, and with no jump_state extra
     * CellPayResult points its button and second notice at the order list.
     */
    public void showPayResult() {
        // 返回支付成功结果
        Intent i = new Intent();
        i.putExtra("pay_result", 1);
        setResult(RESULT_OK, i);
        // 跳转
        Intent intent = new Intent();
        intent.setClass(this, CellPayResult.class);
        intent.putExtra("subtitle_one", "");
        intent.putExtra("subtitle_two", "支付成功");
        intent.putExtra("notice_text_two", "康复指导视频");
        intent.putExtra("button_text", "返回订单");
        intent.putExtra("pay_result", 1);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Acts only on request code 1 returning RESULT_OK. It reloads the pay parameters to get
        // the new balance and, if that now covers the selected item, pays from it at once.
        if (resultCode == RESULT_OK && requestCode == 1) {
            // pay_status defaults to -1 when absent, and only the value 1 triggers the failure
            // toast below.
            int charge = data.getIntExtra("pay_status", -1);
            final LoadingDialog dialog = new LoadingDialog(this, getResources().getString(R.string.progress_wait),
                    true, new LoadingDialogBase.FinishOnCancelListener(this));
            dialog.show();
            PayTaskLauncher.getInstance().requestPayParam(Integer.parseInt(batch),
                    new PayResultListener() {
                        @Override
                        public void onResult(final RequestContentResult<PayParam> result) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    dialog.dismiss();
                                    if (result.getResultCode().isSuccess()) {
                                        // Only the balance is refreshed here; payTypes keeps the
                                        // items loaded in onCreate, and selectedIndex still points
                                        // into them.
                                        payParam = result.getContent();
                                        if (payParam == null) {
                                            return;
                                        }
                                        balance = payParam.getCredit2();
                                        leaveMoneyView.setText(CommonUtil.formatNumber(payParam.getCredit2()) + "元");
                                        // Greater or equal: balance 50 with price 50 submits here,
                                        // as updatePayMethodSelection allows balance at equal
                                        // amounts.
                                        if (balance >= payTypes.get(selectedIndex)
                                                .getPrice()) {
                                            submitOrder();
                                        }
                                    } else {
                                        PluginBaseActivity.showToast(ResultMessages.getMessage(result));
                                    }
                                }
                            });

                        }
                    });
            // This toast appears right away, before the reload above answers, so a balance payment
            // may still follow if the reloaded balance covers the price.
            if (charge != 0 && charge == 1) {
                PluginBaseActivity.showToast("充值失败，请重新充值");
            }
        }
    }

}
