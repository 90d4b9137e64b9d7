/*
 * Shows the user's wealth page: experience level and progress, love-value totals and point totals.
 * onCreate colours the two hint texts and starts three separate loads, each with its own wait
 * dialog and each filling its own group of views. Row taps open detail, task, recharge or
 * conversion screens. onActivityResult repeats all three loads after the task screen returns in
 * any case, and after conversion or recharge only when they report result code 1.
 */
package com.belvimex.xy.patient.ui.cell.usercenter.treasure;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.plugin.ui.util.ResultMessages;
import com.belvimex.plugin.ui.title.TitleBar;
import com.belvimex.plugin.ui.base.PluginBaseActivity;
import com.belvimex.plugin.ui.compont.MyProgressBar;
import com.belvimex.plugin.ui.dialog.LoadingDialogBase;
import com.belvimex.xy.common.ui.cell.CellXiaojingBase;
import com.belvimex.xy.common.ui.cell.usercenter.treasure.CellTreasureDetailLevel;
import com.belvimex.xy.common.ui.dialog.LoadingDialog;
import com.belvimex.xy.common.ui.refresh.TitleBarHelper;
import com.belvimex.xy.patient.R;
import com.belvimex.xy.patient.engine.wealth.WealthTasks;
import com.belvimex.xy.patient.engine.wealth.callback.LoveValueCallback;
import com.belvimex.xy.patient.engine.wealth.callback.PointsCallback;
import com.belvimex.xy.patient.engine.wealth.callback.WealthCallback;
import com.belvimex.xy.patient.engine.wealth.bean.MyPoints;
import com.belvimex.xy.patient.engine.wealth.bean.MyWealth;
import com.belvimex.xy.patient.engine.wealth.bean.MyloveValue;
import com.belvimex.xy.patient.ui.cell.usercenter.task.CellTaskMy;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 我的财宝
 */
@ContentView(R.layout.cell_treasure_my)
public class CellTreasureMy extends CellXiaojingBase {

	@ViewInject(R.id.tv_exp)
	private TextView expText;
	
	@ViewInject(R.id.pb_exp)
	private MyProgressBar expProgressBar;
	
	@ViewInject(R.id.tv_exp_next)
	private TextView nextExpText;
	
	@ViewInject(R.id.tv_heart_value)
	private TextView heartValueText;
	
	@ViewInject(R.id.tv_get_heart_value)
	private TextView getHeartValueText;
	
	@ViewInject(R.id.tv_cost_heart_value)
	private TextView costHeartValueText;
	
	@ViewInject(R.id.tv_heart_instruction)
	private TextView heartInstructionText;
	
	@ViewInject(R.id.tv_score_value)
	private TextView scoreValueText;
	
	@ViewInject(R.id.tv_change_value)
	private TextView changeValueText;
	
	@ViewInject(R.id.tv_recharge_value)
	private TextView rechargeValueText;
	
	@ViewInject(R.id.tv_cost_value)
	private TextView costValueText;
	
	@ViewInject(R.id.tv_scroe_instruction)
	private TextView scoreInstructionText;
	
	/**
	 * Latest loaded content of each request; points is also passed to the recharge screen.
	 */
	private MyWealth wealth;
	private MyloveValue loveValue;
	private MyPoints points;
	
	/**
	 * Request codes telling returning screens apart in onActivityResult; they are final so they
	 * can serve as case labels.
	 */
	private final int requestTask = 1;
	private final int requestChange = 2;
	private final int requestRecharge = 3;

	/**
	 * Highlight spans below use fixed character positions in these strings, so editing the text
	 * means updating the indices.
	 */
	private String heartHint = "做任务可以获得爱心值，爱心值可以用来兑换积分。";
	private String scoreHint = "爱心值可以兑换积分，充值可以获得积分，积分可以用来提问题。";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		x.view().inject(this);
		
		TitleBarHelper.setupTitleWithRight(this, "我的财富", "", new TitleBar.TitleBarClickListener() {
			@Override
			protected void onClickBack(Activity activity) {
				activity.finish();
			}
			@Override
			protected void onClickRight() {
				
			}
		});
		
		SpannableStringBuilder heartSpan = new SpannableStringBuilder(heartHint);
		// Indices 7–10 and 11–14 cover the two occurrences of "爱心值" in heartHint.
		heartSpan.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.heart_color)), 7, 10, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
		heartSpan.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.heart_color)), 11, 14, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
		heartInstructionText.setText(heartSpan);
		
		SpannableStringBuilder scoreSpan = new SpannableStringBuilder(scoreHint);
		// Indices 7–9 and 19–21 colour two of the three "积分" occurrences in scoreHint; the one at
		// 16–17 keeps the default colour.
		scoreSpan.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.score_color)), 7, 9, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
		scoreSpan.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.score_color)), 19, 21, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
		scoreInstructionText.setText(scoreSpan);
		
		// The three requests run independently, so up to three wait dialogs may be open at once
		// and can finish in any order.
		loadWealth();
		loadLoveValue();
		loadPoints();
	}
	
	/**
	 * One handler for all six rows, dispatched by view id.
	 */
	@Event({R.id.rl_level_intrduce,R.id.rl_goto_heart, R.id.rl_goto_score, R.id.rl_goto_task, R.id.rl_goto_recharge, R.id.rl_goto_change})
	private void submit(View v) {
		switch (v.getId()) {
		case R.id.rl_level_intrduce://等级介绍
			startActivity(new Intent(CellTreasureMy.this, CellTreasureDetailLevel.class));
			break;
		case R.id.rl_goto_heart://爱心值明细
			startActivity(new Intent(CellTreasureMy.this, CellTreasureDetailHeart.class));
			break;
		case R.id.rl_goto_task://去完成任务
			startActivityForResult(new Intent(CellTreasureMy.this, CellTaskMy.class), requestTask);
			break;
		case R.id.rl_goto_score://积分明细
			startActivity(new Intent(CellTreasureMy.this, CellTreasureDetailScore.class));
			break;
		case R.id.rl_goto_recharge://去充值
			// Recharge opens only after points have loaded, because the current balance goes along
			// as the "score" extra; before that the tap does nothing.
			if(points!=null){
				Intent intent = new Intent(CellTreasureMy.this, CellTreasureRecharge.class);
				intent.putExtra("score", points.getMypoint());
				startActivityForResult(intent, requestRecharge);
			}
			break;
		case R.id.rl_goto_change://去转换
			// The conversion screen calls setResult(1) after a successful exchange, which drives
			// the reload below.
			startActivityForResult(new Intent(CellTreasureMy.this, CellTreasureHeartToScore.class), requestChange);
			break;

		default:
			break;
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		switch (requestCode) {
		case requestTask:
			//做完任务后要重新加载数据
			loadWealth();
			loadPoints();
			loadLoveValue();
			break;
		case requestChange:
			//修改积分或爱心值后要重新加载数据
			if (resultCode == 1) {
				loadWealth();
				loadPoints();
				loadLoveValue();
			}
			break;
		case requestRecharge:
			//充值完成后要重新加载数据
			if (resultCode == 1) {
				loadWealth();
				loadPoints();
				loadLoveValue();
			}
			break;

		default:
			break;
		}
	}
	
	/**
	 * Fetches the level data and fills the experience text and progress bar; the cast to int drops
	 * any fractional part of the rate.
	 */
	private void loadWealth() {
		final LoadingDialog loadingDialog = new LoadingDialog(this, getResources().getString(R.string.progress_wait), true, new LoadingDialogBase.FinishOnCancelListener(this));
		loadingDialog.show();
		WealthTasks.getInstance().loadWealth(new WealthCallback() {
			@Override
			public void onResult(final RequestContentResult<MyWealth> result) {
				runOnUiThread(new Runnable() {
					
					@Override
					public void run() {
						if (result.getResultCode().isSuccess()) {
							wealth = result.getContent();
							expText.setText(wealth.getEmpiricalValue());
							nextExpText.setText(wealth.getNextid());
							expProgressBar.setProgress((int) wealth.getRate());
						} else {
							// On failure the earlier values stay on screen and only a toast
							// appears.
							PluginBaseActivity.showToast(ResultMessages.getMessage(result));
						}
						loadingDialog.dismiss();
					}
				});
			}
		});
	}
	
	/**
	 * Fetches love-value totals: current balance, total earned and total used.
	 */
	private void loadLoveValue() {
		final LoadingDialog loadingDialog = new LoadingDialog(this, getResources().getString(R.string.progress_wait), true, new LoadingDialogBase.FinishOnCancelListener(this));
		loadingDialog.show();
		WealthTasks.getInstance().loadLoveValue(new LoveValueCallback() {
			
			@Override
			public void onResult(final RequestContentResult<MyloveValue> result) {
				runOnUiThread(new Runnable() {
					
					@Override
					public void run() {
						if (result.getResultCode().isSuccess()) {
							loveValue = result.getContent();
							heartValueText.setText(loveValue.getMylovevalue() + "");
							getHeartValueText.setText(loveValue.getAlllovevalue() + "");
							costHeartValueText.setText(loveValue.getUsedlovevalue() + "");
						} else {
							PluginBaseActivity.showToast(ResultMessages.getMessage(result));
						}
						loadingDialog.dismiss();
					}
				});
			}
		});
	}
	
	/**
	 * Fetches point totals: balance, points from conversion, points recharged and points spent. It
	 * also caches them for the recharge row.
	 */
	private void loadPoints() {
		final LoadingDialog loadingDialog = new LoadingDialog(this, getResources().getString(R.string.progress_wait), true, new LoadingDialogBase.FinishOnCancelListener(this));
		loadingDialog.show();
		WealthTasks.getInstance().loadPoints(new PointsCallback() {
			
			@Override
			public void onResult(final RequestContentResult<MyPoints> result) {
				runOnUiThread(new Runnable() {
					
					@Override
					public void run() {
						if (result.getResultCode().isSuccess()) {
							points = result.getContent();
							scoreValueText.setText(points.getMypoint() + "");
							changeValueText.setText(points.getExchange_point() + "");
							rechargeValueText.setText(points.getOlpay_point() + "");
							costValueText.setText(points.getSpend_point() + "");
						} else {
							PluginBaseActivity.showToast(ResultMessages.getMessage(result));
						}
						// Dismissed after either branch, matching the show call at the start of
						// the method.
						loadingDialog.dismiss();
					}
				});
			}
		});
	}
}
