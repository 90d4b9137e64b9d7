/*
 * Lets the user turn love value into points. onCreate binds the views, wires the retry and back
 * actions, and adds a text watcher that checks each typed point amount against the remaining quota
 * and shows its love-value cost. loadPointChange fetches the exchange terms and fills the screen,
 * and submit sends the exchange. All three share pointChange, canExchange and exchangedLoveValue.
 * The watcher and submit read pointChange, which only the success branch of loadPointChange
 * assigns.
 */
package com.belvimex.xy.patient.ui.cell.usercenter.treasure;

import android.app.Activity;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import java.math.BigInteger;

import com.belvimex.localaltum.common.StringUtils;
import com.belvimex.plugin.engine.request.RequestCallback;
import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.plugin.engine.request.RequestResult;
import com.belvimex.plugin.ui.util.ResultMessages;
import com.belvimex.plugin.ui.title.TitleBar;
import com.belvimex.plugin.ui.base.PluginBaseActivity;
import com.belvimex.plugin.ui.dialog.LoadingDialogBase;
import com.belvimex.xy.common.ui.cell.CellXiaojingBase;
import com.belvimex.xy.common.ui.dialog.LoadingDialog;
import com.belvimex.xy.common.ui.refresh.EmptyViewHelper;
import com.belvimex.xy.common.ui.refresh.TitleBarHelper;
import com.belvimex.xy.patient.R;
import com.belvimex.xy.patient.engine.wealth.WealthTasks;
import com.belvimex.xy.patient.engine.wealth.callback.PointChangeCallback;
import com.belvimex.xy.patient.engine.wealth.bean.PointChange;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 爱心值转化积分
 */

@ContentView(R.layout.cell_treasure_heart_to_score)
public class CellTreasureHeartToScore extends CellXiaojingBase {
    /**
     * Shown after a successful load; hidden only when the very first load fails and the empty view
     * appears instead.
     */
    @ViewInject(R.id.has_data_layout)
    private View dataLayout;

    @ViewInject(R.id.tv_heart_value)
    private TextView heartValueText;

    @ViewInject(R.id.tv_score_value)
    private TextView scoreValueText;

    @ViewInject(R.id.tv_need_heart)
    TextView needHeartText;

    @ViewInject(R.id.et_change_value)
    private EditText changeValueInput;

    @ViewInject(R.id.tv_ratio)
    private TextView ratioText;

    @ViewInject(R.id.tv_unenough)
    TextView unenoughText;

    @ViewInject(R.id.tv_change_points)
    private TextView changePointsText;

    /**
     * Latest exchange terms from the server: quota, ratio and balances. A failed reload leaves the
     * previous value in place.
     */
    PointChange pointChange;

    /**
     * 是否可以积分兑换
     * 可以兑换的条件是积分大于0.
     */
    boolean canExchange;

    /**
     * 爱心值转换到积分里面后，转换后的爱心值
     */
    int exchangedLoveValue = 0;


    /**
     * 设置标题
     *
     * @param savedInstanceState
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must run before the listener below is attached, because changeValueInput is
        // only assigned here.
        x.view().inject(this);

        // Retry from the empty view simply repeats the whole load.
        EmptyViewHelper.setRetryListener(this, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadPointChange();
            }
        });

        TitleBarHelper.setupTitleWithRight(this, "爱心值转换积分", "", new TitleBar.TitleBarClickListener() {
                    @Override
                    protected void onClickBack(Activity activity) {
                        activity.finish();
                    }

                    @Override
                    protected void onClickRight() {
                    }
                }
        );

        // Only onTextChanged does work; it runs on every edit, including the programmatic clear
        // after a successful exchange.
        changeValueInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (StringUtils.isEmpty(s.toString())) {
                    // Empty input: exchange is allowed when any quota remains, and the shown cost
                    // resets to 0.
                    if (pointChange.getChange_point() <= 0) {
                        //不可兑换
                        canExchange = false;
                        unenoughText.setVisibility(View.VISIBLE);
                    } else {
                        //可以兑换
                        canExchange = true;
                        unenoughText.setVisibility(View.GONE);
                    }
                    exchangedLoveValue = 0;
                    String heartString = exchangedLoveValue + "爱心值";
                    SpannableStringBuilder heartValue = new SpannableStringBuilder(heartString);
                    // The colour span covers only the digits, e.g. "0爱心值" colours index 0 up to 1.
                    heartValue.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.text_shallow_green_color)), 0, (exchangedLoveValue + "").length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE); //设置指定位置文字的颜色
                    needHeartText.setText(heartValue);
                } else if (!s.toString().matches("[0-9]+")) {
                    // Not a whole number: submit refuses it before canExchange is read.
                    canExchange = false;
                } else {
                    // BigInteger keeps very long digit strings from overflowing during the
                    // comparison and the cost sum.
                    BigInteger amount = new BigInteger(s.toString());
                    // Example: with a quota of 50, typing 60 compares greater, so exchange is
                    // blocked and the shortage notice is shown; typing 50 is allowed.
                    if (amount.compareTo(BigInteger.valueOf(pointChange.getChange_point())) > 0) {
                        //不可兑换
                        canExchange = false;
                        unenoughText.setVisibility(View.VISIBLE);
                    } else {
                        //可以兑换
                        canExchange = true;
                        unenoughText.setVisibility(View.GONE);
                    }
                    // Cost is amount × love per unit ÷ points per unit, in integer division that
                    // drops the remainder. Example: 5 points at 3 love per 2 points gives 15 / 2 =
                    // 7.
                    BigInteger cost = amount
                            .multiply(BigInteger.valueOf(pointChange.getExchange_lovevalue()))
                            .divide(BigInteger.valueOf(pointChange.getExchange_point()));
                    // bitLength below 32 means the non-negative cost fits in an int; larger costs
                    // are stored as Integer.MAX_VALUE.
                    exchangedLoveValue = cost.bitLength() < 32 ? cost.intValue() : Integer.MAX_VALUE;
                    // The label shows the full BigInteger cost, not the clamped field.
                    String heartString = cost + "爱心值";
                    SpannableStringBuilder heartValue = new SpannableStringBuilder(heartString);
                    heartValue.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.text_shallow_green_color)), 0, (cost + "").length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE); //设置指定位置文字的颜色
                    needHeartText.setText(heartValue);
                }


            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        loadPointChange();
    }

    /**
     * Shows a cancelable wait dialog built with a FinishOnCancelListener for this activity, then
     * requests the exchange terms. The result is handled inside runOnUiThread, because the
     * callback updates views.
     */
    final void loadPointChange() {
        final LoadingDialog loadingDialog = new LoadingDialog(this, getResources().getString(R.string.progress_wait), true, new LoadingDialogBase.FinishOnCancelListener(this));
        loadingDialog.show();
        WealthTasks.getInstance().loadPointChange(new PointChangeCallback() {
            @Override
            public void onResult(final RequestContentResult<PointChange> result) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (result.getResultCode().isSuccess()) {
                            pointChange = result.getContent();
                            dataLayout.setVisibility(View.VISIBLE);
                            EmptyViewHelper.hideEmptyView(CellTreasureHeartToScore.this);
                            heartValueText.setText(pointChange.getLovevalue() + "");
                            scoreValueText.setText(pointChange.getPoint() + "");
                            // Repeats the cost line from the stored exchangedLoveValue, so a
                            // reload after a clear shows 0.
                            String heartString = exchangedLoveValue + "爱心值";
                            SpannableStringBuilder heartValue = new SpannableStringBuilder(heartString);
                            heartValue.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.text_shallow_green_color)), 0, (exchangedLoveValue + "").length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE); //设置指定位置文字的颜色
                            needHeartText.setText(heartValue);
                            ratioText.setText(pointChange.getExchange_lovevalue() + "爱心值可转换" + pointChange.getExchange_point() + "积分");
                            changePointsText.setText("您当前还可以转换" + pointChange.getChange_point() + "积分");
                            // After each successful load, availability depends only on the
                            // remaining quota, not on any text already typed.
                            if (pointChange.getChange_point() <= 0) {
                                //不可兑换
                                canExchange = false;
                                unenoughText.setVisibility(View.VISIBLE);
                            } else {
                                //可以兑换
                                canExchange = true;
                                unenoughText.setVisibility(View.GONE);
                            }
                        } else {
                            // Only a failure with no earlier data shows the empty view. A failed
                            // reload keeps the old figures visible and still shows the error
                            // toast.
                            if (pointChange == null) {
                                EmptyViewHelper.showEmptyView(CellTreasureHeartToScore.this);
                                dataLayout.setVisibility(View.GONE);
                            } else {
                                EmptyViewHelper.hideEmptyView(CellTreasureHeartToScore.this);
                            }
                            PluginBaseActivity.showToast(ResultMessages.getMessage(result));
                        }
                        // Dismissed on both branches, so the dialog never outlives the request.
                        loadingDialog.dismiss();
                    }
                });
            }
        });
    }

    /**
     * 爱心值转换成积分
     */
    @Event(R.id.tv_ok)
    private void submit(View v) {
        switch (v.getId()) {
            case R.id.tv_ok:
                // Checks run in order: empty input, then anything that is not all digits or is
                // zero. So "0" and "1.5" are both rejected here, and canExchange is only consulted
                // for positive whole numbers.
                if (StringUtils.isEmpty(changeValueInput.getText().toString())) {
                    PluginBaseActivity.showToast("请输入需要转换的积分值");
                    return;
                }
                if (!changeValueInput.getText().toString().matches("[0-9]+")
                        || new BigInteger(changeValueInput.getText().toString()).signum() <= 0) {
                    PluginBaseActivity.showToast("转换的积分值仅支持正整数");
                    return;
                }
                // canExchange was set by the watcher for the current text, or by the last load if
                // the text has not changed since.
                if (canExchange) {
                    final LoadingDialog dialog = new LoadingDialog(this, getResources()
                            .getString(R.string.progress_wait), false, null);
                    dialog.show();
                    // Sends the ratio from the loaded terms together with the typed amount parsed
                    // as an Integer.
                    WealthTasks.getInstance().exchangeLoveValue(pointChange.getExchange_lovevalue(), pointChange.getExchange_point(), Integer.valueOf(changeValueInput.getText().toString()), new RequestCallback() {
                        @Override
                        public void onResult(final RequestResult result) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (result.getResultCode().isSuccess()) {
                                        // Clearing the field fires the watcher, which resets the
                                        // cost to 0 before the reload.
                                        changeValueInput.setText("");
                                        PluginBaseActivity.showToast("转换成功");
                                        // Result code 1 makes CellTreasureMy reload its wealth,
                                        // points and love value when this screen closes.
                                        setResult(1);
                                        // Reloads the terms so the balances and the remaining
                                        // quota reflect the exchange.
                                        loadPointChange();
                                    } else {
                                        PluginBaseActivity.showToast(ResultMessages
                                                .getMessage(result));
                                    }
                                    dialog.dismiss();
                                }
                            });
                        }
                    });
                } else {
                    // Reached when the typed amount exceeds the quota, or the quota is zero with
                    // an empty field.
                    PluginBaseActivity.showToast("爱心值不足，无法转换");
                }
                break;
        }
    }

    /**
     * Every key, back included, goes on to the superclass, so back closes the screen as usual.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {

        }
        return super.onKeyDown(keyCode, event);
    }
}
