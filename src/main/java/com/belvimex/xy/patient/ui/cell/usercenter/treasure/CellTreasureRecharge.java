/*
 * Runs a points top-up screen where the user picks a yuan amount, either from five preset buttons
 * (20, 30, 50, 100, 300) or by typing into a field, and sees that amount times the exchange rate
 * as the points it buys. The shared field selectedAmount is written by the click handler, the text
 * watcher and onCreate, and read by the confirm branch. onCreate must run first, because it
 * injects the views, obtains the input method manager and sets the default selection to 20.
 * Confirming checks the amount against the inclusive range 20..1000 and, if it passes, shows a
 * toast and sets result code 1.
 */
package com.belvimex.xy.patient.ui.cell.usercenter.treasure;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.belvimex.localaltum.common.StringUtils;
import com.belvimex.plugin.ui.base.PluginBaseActivity;
import com.belvimex.plugin.ui.title.TitleBar;
import com.belvimex.xy.common.ui.refresh.TitleBarHelper;
import com.belvimex.xy.common.ui.cell.CellXiaojingBase;
import com.belvimex.xy.patient.R;
import com.belvimex.xy.patient.engine.wealth.bean.MyPoints;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.cell_treasure_recharge)
public class CellTreasureRecharge extends CellXiaojingBase {
    /**
     * Shows the user's current points, taken from the "score" intent extra.
     */
    @ViewInject(R.id.tv_score)
    private TextView scoreView;
    /**
     * Shows the points the selected amount would buy, always recomputed as selectedAmount *
     * exchangeRate.
     */
    @ViewInject(R.id.tv_recharge_score)
    TextView rechargeScoreView;
    @ViewInject(R.id.tv_20)
    private TextView amount20Button;
    @ViewInject(R.id.tv_30)
    private TextView amount30Button;
    @ViewInject(R.id.tv_50)
    private TextView amount50Button;
    @ViewInject(R.id.tv_100)
    private TextView amount100Button;
    @ViewInject(R.id.tv_300)
    private TextView amount300Button;
    @ViewInject(R.id.et_input)
    EditText amountInput;
    /**
     * Amount in yuan. It is 20 after onCreate, changes on each preset tap or each non-empty edit
     * of the field, and is the only value the confirm branch checks.
     */
    int selectedAmount;
    /**
     * Assigned in onCreate; the click handler and the key listener both dereference it.
     */
    InputMethodManager inputMethodManager;
    /**
     * Holds only the starting score read from the intent; nothing here changes it afterwards.
     */
    private MyPoints points = new MyPoints();
    //兑换比例
    int exchangeRate = 10;
    //最小充值
    private int minRecharge = 20; 
    //最大充值
    int maxRecharge = 1000;
    
    /**
     * xUtils binds all seven ids to this one method, and the switch on the view id picks the
     * branch.
     */
    @Event({ R.id.tv_20, R.id.tv_30, R.id.tv_50, R.id.tv_100, R.id.tv_300, R.id.et_input, R.id.tv_ok })
    private void onClick(View v) {
	switch (v.getId()) {
	// Each preset branch sets the amount and refreshes the points preview. It highlights its own
	// button with white text on common_button_selector, turns the others and the input field back
	// to green on white, and takes the field out of touch focus while hiding the keyboard and
	// cursor.
	case R.id.tv_20:// 20元
	    selectedAmount = 20;
	    rechargeScoreView.setText("" + selectedAmount * exchangeRate);
	    amount20Button.setTextColor(getResources().getColor(R.color.white_text_color));
	    amount20Button.setBackgroundResource(R.drawable.common_button_selector);
	    amount30Button.setTextColor(getResources().getColor(R.color.text_shallow_green_color));
	    amount30Button.setBackgroundResource(R.drawable.common_white_button_selector);
	    amount50Button.setTextColor(getResources().getColor(R.color.text_shallow_green_color));
	    amount50Button.setBackgroundResource(R.drawable.common_white_button_selector);
	    amount100Button.setTextColor(getResources().getColor(R.color.text_shallow_green_color));
	    amount100Button.setBackgroundResource(R.drawable.common_white_button_selector);
	    amount300Button.setTextColor(getResources().getColor(R.color.text_shallow_green_color));
	    amount300Button.setBackgroundResource(R.drawable.common_white_button_selector);
	    amountInput.setTextColor(getResources().getColor(R.color.text_shallow_green_color));
	    amountInput.setBackgroundResource(R.drawable.common_white_button_selector);
	    amountInput.setFocusableInTouchMode(false);
	    inputMethodManager.hideSoftInputFromWindow(amountInput.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
	    amountInput.setCursorVisible(false);
	    break;
	// Same pattern as the 20 branch; only the highlighted button and the amount differ.
	case R.id.tv_30:// 30元
	    selectedAmount = 30;
	    rechargeScoreView.setText("" + selectedAmount * exchangeRate);
	    amount20Button.setTextColor(getResources().getColor(R.color.text_shallow_green_color));
	    amount20Button.setBackgroundResource(R.drawable.common_white_button_selector);
	    amount30Button.setTextColor(getResources().getColor(R.color.white_text_color));
	    amount30Button.setBackgroundResource(R.drawable.common_button_selector);
	    amount50Button.setTextColor(getResources().getColor(R.color.text_shallow_green_color));
	    amount50Button.setBackgroundResource(R.drawable.common_white_button_selector);
	    amount100Button.setTextColor(getResources().getColor(R.color.text_shallow_green_color));
	    amount100Button.setBackgroundResource(R.drawable.common_white_button_selector);
	    amount300Button.setTextColor(getResources().getColor(R.color.text_shallow_green_color));
	    amount300Button.setBackgroundResource(R.drawable.common_white_button_selector);
	    amountInput.setTextColor(getResources().getColor(R.color.text_shallow_green_color));
	    amountInput.setBackgroundResource(R.drawable.common_white_button_selector);
	    amountInput.setFocusableInTouchMode(false);
	    inputMethodManager.hideSoftInputFromWindow(amountInput.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
	    amountInput.setCursorVisible(false);
	    break;
	case R.id.tv_50:// 50元
	    selectedAmount = 50;
	    rechargeScoreView.setText("" + selectedAmount * exchangeRate);
	    amount20Button.setTextColor(getResources().getColor(R.color.text_shallow_green_color));
	    amount20Button.setBackgroundResource(R.drawable.common_white_button_selector);
	    amount30Button.setTextColor(getResources().getColor(R.color.text_shallow_green_color));
	    amount30Button.setBackgroundResource(R.drawable.common_white_button_selector);
	    amount50Button.setTextColor(getResources().getColor(R.color.white_text_color));
	    amount50Button.setBackgroundResource(R.drawable.common_button_selector);
	    amount100Button.setTextColor(getResources().getColor(R.color.text_shallow_green_color));
	    amount100Button.setBackgroundResource(R.drawable.common_white_button_selector);
	    amount300Button.setTextColor(getResources().getColor(R.color.text_shallow_green_color));
	    amount300Button.setBackgroundResource(R.drawable.common_white_button_selector);
	    amountInput.setTextColor(getResources().getColor(R.color.text_shallow_green_color));
	    amountInput.setBackgroundResource(R.drawable.common_white_button_selector);
	    amountInput.setFocusableInTouchMode(false);
	    inputMethodManager.hideSoftInputFromWindow(amountInput.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
	    amountInput.setCursorVisible(false);
	    break;
	case R.id.tv_100:// 100元
	    selectedAmount = 100;
	    rechargeScoreView.setText("" + selectedAmount * exchangeRate);
	    amount20Button.setTextColor(getResources().getColor(R.color.text_shallow_green_color));
	    amount20Button.setBackgroundResource(R.drawable.common_white_button_selector);
	    amount30Button.setTextColor(getResources().getColor(R.color.text_shallow_green_color));
	    amount30Button.setBackgroundResource(R.drawable.common_white_button_selector);
	    amount50Button.setTextColor(getResources().getColor(R.color.text_shallow_green_color));
	    amount50Button.setBackgroundResource(R.drawable.common_white_button_selector);
	    amount100Button.setTextColor(getResources().getColor(R.color.white_text_color));
	    amount100Button.setBackgroundResource(R.drawable.common_button_selector);
	    amount300Button.setTextColor(getResources().getColor(R.color.text_shallow_green_color));
	    amount300Button.setBackgroundResource(R.drawable.common_white_button_selector);
	    amountInput.setTextColor(getResources().getColor(R.color.text_shallow_green_color));
	    amountInput.setBackgroundResource(R.drawable.common_white_button_selector);
	    amountInput.setFocusableInTouchMode(false);
	    inputMethodManager.hideSoftInputFromWindow(amountInput.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
	    amountInput.setCursorVisible(false);
	    break;
	case R.id.tv_300:// 300元
	    selectedAmount = 300;
	    rechargeScoreView.setText("" + selectedAmount * exchangeRate);
	    amount20Button.setTextColor(getResources().getColor(R.color.text_shallow_green_color));
	    amount20Button.setBackgroundResource(R.drawable.common_white_button_selector);
	    amount30Button.setTextColor(getResources().getColor(R.color.text_shallow_green_color));
	    amount30Button.setBackgroundResource(R.drawable.common_white_button_selector);
	    amount50Button.setTextColor(getResources().getColor(R.color.text_shallow_green_color));
	    amount50Button.setBackgroundResource(R.drawable.common_white_button_selector);
	    amount100Button.setTextColor(getResources().getColor(R.color.text_shallow_green_color));
	    amount100Button.setBackgroundResource(R.drawable.common_white_button_selector);
	    amount300Button.setTextColor(getResources().getColor(R.color.white_text_color));
	    amount300Button.setBackgroundResource(R.drawable.common_button_selector);
	    amountInput.setTextColor(getResources().getColor(R.color.text_shallow_green_color));
	    amountInput.setBackgroundResource(R.drawable.common_white_button_selector);
	    amountInput.setFocusableInTouchMode(false);
	    inputMethodManager.hideSoftInputFromWindow(amountInput.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
	    amountInput.setCursorVisible(false);
	    break;
	case R.id.et_input:// 其他输入
	    // Tapping the field takes its current text as the amount. Empty text gives 0, which the
	    // confirm branch then rejects as below the minimum.
	    if (!StringUtils.isEmpty(amountInput.getEditableText().toString())) {
		selectedAmount = Integer.valueOf(amountInput.getEditableText().toString());
	    } else {
		selectedAmount = 0;
	    }
	    rechargeScoreView.setText("" + selectedAmount * exchangeRate);
	    amount20Button.setTextColor(getResources().getColor(R.color.text_shallow_green_color));
	    amount20Button.setBackgroundResource(R.drawable.common_white_button_selector);
	    amount30Button.setTextColor(getResources().getColor(R.color.text_shallow_green_color));
	    amount30Button.setBackgroundResource(R.drawable.common_white_button_selector);
	    amount50Button.setTextColor(getResources().getColor(R.color.text_shallow_green_color));
	    amount50Button.setBackgroundResource(R.drawable.common_white_button_selector);
	    amount100Button.setTextColor(getResources().getColor(R.color.text_shallow_green_color));
	    amount100Button.setBackgroundResource(R.drawable.common_white_button_selector);
	    amount300Button.setTextColor(getResources().getColor(R.color.text_shallow_green_color));
	    amount300Button.setBackgroundResource(R.drawable.common_white_button_selector);
	    // The input field now gets the selected style, and all five presets show as unselected.
	    amountInput.setTextColor(getResources().getColor(R.color.white_text_color));
	    amountInput.setBackgroundResource(R.drawable.common_button_selector);
	    // Reverses what the presets did, so the field can take focus, the keyboard is forced open
	    // and the cursor shows again.
	    amountInput.setFocusableInTouchMode(true);
	    inputMethodManager.showSoftInput(amountInput, InputMethodManager.SHOW_FORCED);
	    amountInput.setCursorVisible(true);
	    break;
	case R.id.tv_ok: // 确认充值的点击事件
	    // Accepts amounts from minRecharge to maxRecharge inclusive. For example, 15 gives
	    // "不得少于20元", 1001 gives "不得高于1000元", and 20 or 1000 pass.
	    if (selectedAmount < minRecharge) {
		PluginBaseActivity.showToast("不得少于" + minRecharge + "元");
	    } else if (selectedAmount > maxRecharge) {
		PluginBaseActivity.showToast("不得高于" + maxRecharge + "元");
	    } else {
		PluginBaseActivity.showToast("充值成功");

		// Sets result code 1 for the caller but does not finish, so the screen stays open after
		// the success toast.
		setResult(1);
	    }
	    break;
	default:
	    break;
	}
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	// Must come before any use of the injected views or the @Event binding.
	x.view().inject(this);

	// Falls back to 0 when the caller passes no "score" extra.
	points.setMypoint(getIntent().getIntExtra("score", 0));

	// Back closes this screen; the right-side action is a no-op with empty text.
	TitleBarHelper.setupTitleWithRight(this, "积分充值", "", new TitleBar.TitleBarClickListener() {
	    @Override
	    protected void onClickBack(Activity activity) {
		activity.finish();
	    }

	    @Override
	    protected void onClickRight() {
	    }
	});


	// Keeps selectedAmount and the preview in step with typing, even when the field was not tapped
	// through the et_input branch.
	amountInput.addTextChangedListener(new TextWatcher() {
	    @Override
	    public void onTextChanged(CharSequence s, int start, int before, int count) {
		// Empty text is skipped, so clearing the field leaves selectedAmount and the preview at
		// their last values; for example, deleting "50" keeps 50 and 500.
		if (!StringUtils.isEmpty(s.toString())) {
		    selectedAmount = Integer.valueOf(s.toString());
		    rechargeScoreView.setText("" + selectedAmount * exchangeRate);
		}
	    }

	    @Override
	    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

	    }

	    @Override
	    public void afterTextChanged(Editable s) {
		if (!StringUtils.isEmpty(s.toString())) {
		    // Only shows a toast and does not clamp the value; the confirm branch still rejects
		    // anything over the maximum.
		    if (Integer.valueOf(s.toString()) > maxRecharge) {
			PluginBaseActivity.showToast("单次充值最高" + maxRecharge + "元");
		    }
		}
	    }
	});
	
	amountInput.setOnKeyListener(new View.OnKeyListener() {

	    @Override
	    public boolean onKey(View v, int keyCode, KeyEvent event) {
		// On key-up of key code 66 the keyboard and cursor are hidden. Returning false lets the
		// field still handle the key itself.
		if (keyCode == 66 && event.getAction() == KeyEvent.ACTION_UP) {
		    inputMethodManager.hideSoftInputFromWindow(amountInput.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		    amountInput.setCursorVisible(false);
		}
		return false;
	    }
	});

	// Obtained after the listeners are registered, which works because those callbacks fire only
	// after onCreate returns.
	inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
	// Starts with the keyboard and cursor hidden, matching the state the preset branches leave.
	inputMethodManager.hideSoftInputFromWindow(amountInput.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
	amountInput.setCursorVisible(false);

	// The default amount is 20, so the preview first shows 20 * 10 = 200.
	selectedAmount = 20;

	// Shows the intent score, or 0 if it is missing.
	scoreView.setText("" + points.getMypoint());
	rechargeScoreView.setText("" + selectedAmount * exchangeRate);
    }
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
	event.getKeyCode();
	// Every key goes on to the base class handling unchanged.
	return super.onKeyDown(keyCode, event);
    }
}
