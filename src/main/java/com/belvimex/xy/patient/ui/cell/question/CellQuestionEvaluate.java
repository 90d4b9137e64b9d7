/*
 * Screen where a patient rates an answer. A rating bar sets a satisfaction score, five buttons
 * pick an extra award of 5 to 25 points, and the title bar's right button submits both. On create
 * it reads the question and doctor data from the intent, wires up the title bar and rating bar,
 * then loads the point balance. When the balance arrives, the balance views are filled and
 * highlightScore(0) greys the buttons the balance can't cover. Button taps go through submit to
 * highlightScore, which keeps selectedScore and the button colours in step.
 */
package com.belvimex.xy.patient.ui.cell.question;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import com.belvimex.plugin.engine.request.RequestCallback;
import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.plugin.engine.request.RequestResult;
import com.belvimex.plugin.ui.util.ResultMessages;
import com.belvimex.plugin.ui.title.TitleBar;
import com.belvimex.plugin.ui.base.PluginBaseActivity;
import com.belvimex.plugin.ui.dialog.LoadingDialogBase;
import com.belvimex.xy.common.ui.cell.CellXiaojingBase;
import com.belvimex.xy.common.ui.dialog.LoadingDialog;
import com.belvimex.xy.common.ui.refresh.TitleBarHelper;
import com.belvimex.xy.patient.R;
import com.belvimex.xy.patient.engine.question.QuestionTasks;
import com.belvimex.xy.patient.engine.wealth.WealthTasks;
import com.belvimex.xy.patient.engine.wealth.callback.PointChangeCallback;
import com.belvimex.xy.patient.engine.wealth.bean.PointChange;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 
 * @description 问答评价
 */
@ContentView(R.layout.cell_question_evaluate)
public class CellQuestionEvaluate extends CellXiaojingBase {

	/**
	 * The five award buttons. highlightScore styles each one white when it can be picked, grey
	 * when it is above the balance, and green when it is chosen.
	 */
	@ViewInject(R.id.tv_5)
	private TextView score5Button;

	@ViewInject(R.id.tv_10)
	private TextView score10Button;

	@ViewInject(R.id.tv_15)
	private TextView score15Button;

	@ViewInject(R.id.tv_20)
	private TextView score20Button;

	@ViewInject(R.id.tv_25)
	private TextView score25Button;

	@ViewInject(R.id.ratingBar)
	RatingBar ratingBar;

	/**
	 * This text and the change text are parsed back to ints in highlightScore, so they must hold
	 * plain integers.
	 */
	@ViewInject(R.id.tv_current_score)
	TextView currentScore;

	@ViewInject(R.id.tv_current_heart)
	TextView currentHeart;

	@ViewInject(R.id.tv_ratio)
	TextView ratio;

	@ViewInject(R.id.tv_change)
	TextView change;

	private String docName;
	private int docId;
	/**
	 * Becomes 0 if the intent lacks the extra.
	 */
	int questionId;
	/**
	 * Satisfaction value taken from the rating bar. It is at least 1 once the user touches the
	 * bar; 0 blocks submission.
	 */
	int score;
	/**
	 * Stays null until the point load succeeds; highlightScore returns early while it is null.
	 */
	PointChange pointChange;
	/**
	 * -1 means nothing has been picked yet and 0 means a pick was undone; neither matches a button
	 * value. Because -1 also differs from 0, the first highlightScore(0) takes the selecting
	 * branch and restyles every button.
	 */
	int selectedScore = -1;
	/**
	 * Defaults to 1 when the extra is missing, and 1 is the only type for which the submit click
	 * sends a request.
	 */
	int questionType;

	/**
	 * Selects the award of the given size, or deselects it on a repeat tap, provided it fits
	 * within the balance. A score larger than the balance leaves both the selection and the styles
	 * unchanged.
	 */
	final void highlightScore(int score) {
		// Both views hold integer text only after a successful point load, so nothing happens
		// before one. Example: 12 current plus 8 change gives 20, so only
		// the 25 button is greyed and ignored.
		if (pointChange == null) {
			return;
		}
		int point = Integer.valueOf(currentScore.getText().toString())
				+ Integer.valueOf(change.getText().toString());
		if (score <= point) {
			// Example: tapping 10 twice turns it green on the first tap; the second tap restores
			// its white style and sets selectedScore to 0.
			if (selectedScore == score) {// 如果有重复点击的，取消选中。
				switch (selectedScore) {
				case 5:
					score5Button
							.setTextColor(getResources()
									.getColor(
											R.color.text_dark_black_text_color));
					score5Button
							.setBackgroundResource(R.drawable.common_white_button_shape_normal);
					break;
				case 10:
					score10Button
							.setTextColor(getResources()
									.getColor(
											R.color.text_dark_black_text_color));
					score10Button
							.setBackgroundResource(R.drawable.common_white_button_shape_normal);
					break;
				case 15:
					score15Button
							.setTextColor(getResources()
									.getColor(
											R.color.text_dark_black_text_color));
					score15Button
							.setBackgroundResource(R.drawable.common_white_button_shape_normal);
					break;
				case 20:
					score20Button
							.setTextColor(getResources()
									.getColor(
											R.color.text_dark_black_text_color));
					score20Button
							.setBackgroundResource(R.drawable.common_white_button_shape_normal);
					break;
				case 25:
					score25Button
							.setTextColor(getResources()
									.getColor(
											R.color.text_dark_black_text_color));
					score25Button
							.setBackgroundResource(R.drawable.common_white_button_shape_normal);
					break;
				default:
					break;
				}
				// 0 matches no button, so the next tap on any affordable button selects it.
				selectedScore = 0;
			} else {
				selectedScore = score;
				// With 25 or more points every button fits, so all of them are just reset to
				// white.
				if (point >= 25) {
					score5Button
							.setTextColor(getResources()
									.getColor(
											R.color.text_dark_black_text_color));
					score5Button
							.setBackgroundResource(R.drawable.common_white_button_shape_normal);
					score10Button
							.setTextColor(getResources()
									.getColor(
											R.color.text_dark_black_text_color));
					score10Button
							.setBackgroundResource(R.drawable.common_white_button_shape_normal);
					score15Button
							.setTextColor(getResources()
									.getColor(
											R.color.text_dark_black_text_color));
					score15Button
							.setBackgroundResource(R.drawable.common_white_button_shape_normal);
					score20Button
							.setTextColor(getResources()
									.getColor(
											R.color.text_dark_black_text_color));
					score20Button
							.setBackgroundResource(R.drawable.common_white_button_shape_normal);
					score25Button
							.setTextColor(getResources()
									.getColor(
											R.color.text_dark_black_text_color));
					score25Button
							.setBackgroundResource(R.drawable.common_white_button_shape_normal);
				} else {
					// Resetting everything first clears an earlier green or grey; then only the
					// buttons above the balance are greyed.
					score5Button
							.setTextColor(getResources()
									.getColor(
											R.color.text_dark_black_text_color));
					score5Button
							.setBackgroundResource(R.drawable.common_white_button_shape_normal);
					score10Button
							.setTextColor(getResources()
									.getColor(
											R.color.text_dark_black_text_color));
					score10Button
							.setBackgroundResource(R.drawable.common_white_button_shape_normal);
					score15Button
							.setTextColor(getResources()
									.getColor(
											R.color.text_dark_black_text_color));
					score15Button
							.setBackgroundResource(R.drawable.common_white_button_shape_normal);
					score20Button
							.setTextColor(getResources()
									.getColor(
											R.color.text_dark_black_text_color));
					score20Button
							.setBackgroundResource(R.drawable.common_white_button_shape_normal);
					score25Button
							.setTextColor(getResources()
									.getColor(
											R.color.text_dark_black_text_color));
					score25Button
							.setBackgroundResource(R.drawable.common_white_button_shape_normal);

					// The checks are independent. Example: point 7 greys 10, 15, 20 and 25 and
					// leaves 5 white.
					if (point < 5) {
						score5Button
								.setTextColor(getResources()
										.getColor(
												R.color.text_shadow_black_color));
						score5Button
								.setBackgroundResource(R.drawable.common_shallow_grey_button_shape_normal);
					}
					if (point < 10) {
						score10Button
								.setTextColor(getResources()
										.getColor(
												R.color.text_shadow_black_color));
						score10Button
								.setBackgroundResource(R.drawable.common_shallow_grey_button_shape_normal);
					}
					if (point < 15) {
						score15Button
								.setTextColor(getResources()
										.getColor(
												R.color.text_shadow_black_color));
						score15Button
								.setBackgroundResource(R.drawable.common_shallow_grey_button_shape_normal);

					}
					if (point < 20) {
						score20Button
								.setTextColor(getResources()
										.getColor(
												R.color.text_shadow_black_color));
						score20Button
								.setBackgroundResource(R.drawable.common_shallow_grey_button_shape_normal);

					}
					if (point < 25) {
						score25Button
								.setTextColor(getResources()
										.getColor(
												R.color.text_shadow_black_color));
						score25Button
								.setBackgroundResource(R.drawable.common_shallow_grey_button_shape_normal);
					}
				}
				// Paints the new choice green. For score 0 no case matches, so highlightScore(0)
				// only resets and greys.
				switch (selectedScore) {
				case 5:
					score5Button.setTextColor(getResources().getColor(
							R.color.white_text_color));
					score5Button
							.setBackgroundResource(R.drawable.common_shallow_green_button_shape_normal);
					break;
				case 10:
					score10Button.setTextColor(getResources().getColor(
							R.color.white_text_color));
					score10Button
							.setBackgroundResource(R.drawable.common_shallow_green_button_shape_normal);
					break;
				case 15:
					score15Button.setTextColor(getResources().getColor(
							R.color.white_text_color));
					score15Button
							.setBackgroundResource(R.drawable.common_shallow_green_button_shape_normal);
					break;
				case 20:
					score20Button.setTextColor(getResources().getColor(
							R.color.white_text_color));
					score20Button
							.setBackgroundResource(R.drawable.common_shallow_green_button_shape_normal);
					break;
				case 25:
					score25Button.setTextColor(getResources().getColor(
							R.color.white_text_color));
					score25Button
							.setBackgroundResource(R.drawable.common_shallow_green_button_shape_normal);
					break;
				default:
					break;
				}
			}
		}
	}

	/**
	 * Maps each button id to its award value. It only changes the selection; nothing is sent from
	 * here.
	 */
	@Event({ R.id.tv_5, R.id.tv_10, R.id.tv_15, R.id.tv_15, R.id.tv_20,
			R.id.tv_25 })
	private void submit(View v) {
		switch (v.getId()) {
		case R.id.tv_5:
			highlightScore(5);
			break;
		case R.id.tv_10:
			highlightScore(10);
			break;
		case R.id.tv_15:
			highlightScore(15);
			break;
		case R.id.tv_20:
			highlightScore(20);
			break;
		case R.id.tv_25:
			highlightScore(25);
			break;

		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Binds the annotated views and click handlers. This must happen before ratingBar is used
		// further down.
		x.view().inject(this);
		docName = getIntent().getStringExtra("docName");
		questionId = getIntent().getIntExtra("questionId", 0);
		docId = getIntent().getIntExtra("docId", 0);
		questionType = getIntent().getIntExtra("question_type", 1);
		// The doctor name from the intent goes into the title, and the right-hand button acts as
		// submit.
		TitleBarHelper.setupTitleWithRight(CellQuestionEvaluate.this, "对"
				+ docName + "的评价", "提交", new TitleBar.TitleBarClickListener() {

			@Override
			protected final void onClickBack(Activity activity) {
				activity.finish();
			}

			@Override
			protected final void onClickRight() {
				// score is 0 when the rating bar starts at 0 and the user never touched it.
				if (score <= 0) {
					PluginBaseActivity.showToast("请为满意度打分");
					return;
				}
				final LoadingDialog dialog = new LoadingDialog(
						CellQuestionEvaluate.this, getResources().getString(
								R.string.progress_wait), false, null);
				// The dialog is shown and the request sent only for type 1; any other type does
				// nothing on this click.
				if (questionType == 1) {
					dialog.show();
					// Passes the selected award, which is still -1 or 0 if no button was picked,
					// together with the rating.
					QuestionTasks.getInstance().submitNamed(questionId,
							selectedScore, score, "", new RequestCallback() {
								@Override
								public final void onResult(
										final RequestResult result) {
									// The result may arrive off the main thread, so the toast,
									// finish and dismiss all run on the UI thread.
									runOnUiThread(new Runnable() {
										@Override
										public final void run() {
											if (result.getResultCode().isSuccess()) {
												PluginBaseActivity.showToast("提交成功");
												finish();
											} else {
												PluginBaseActivity.showToast(ResultMessages
														.getMessage(result));
											}
											// Dismissed after either outcome, including after
											// finish on success.
											dialog.dismiss();
										}
									});
								}
							});
				}
			}
		});
		ratingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {

			@Override
			public void onRatingChanged(RatingBar ratingBar, float rating,
					boolean fromUser) {
				// Ratings below 1, such as 0 from dragging fully left, are raised to 1. Fractions
				// are truncated, so 3.5 gives 3, and the int is written back so the bar shows the
				// stored value.
				if (rating >= 1) {
					score = (int) rating;
				} else {
					score = 1;
				}

				ratingBar.setRating(score);

			}
		});
		// Starts from whatever rating the layout gives, before any touch.
		score = (int)ratingBar.getRating();

		// A separate dialog covers the balance load while the screen opens.
		final LoadingDialog dialog = new LoadingDialog(this, getResources()
				.getString(R.string.progress_wait), true,
				new LoadingDialogBase.FinishOnCancelListener(this));
		dialog.show();

		WealthTasks.getInstance().loadPointChange(
				(new PointChangeCallback() {
					@Override
					public final void onResult(
							final RequestContentResult<PointChange> result) {
						runOnUiThread(new Runnable() {
							@Override
							public final void run() {
								if (result.getResultCode().isSuccess()) {
									// pointChange and the numeric texts are set before
									// highlightScore runs, because that method needs both.
									pointChange = result.getContent();
									currentScore.setText(pointChange.getPoint()
											+ "");
									currentHeart.setText(pointChange
											.getLovevalue() + "");
									change.setText(pointChange
											.getChange_point() + "");
									// Shows the exchange rate between the two values returned by
									// the load.
									ratio.setText("转换比例："
											+ pointChange.getExchange_lovevalue()
													+ "爱心值可转换"
											+ pointChange.getExchange_point()
													+ "积分。");

									// 至少显示满足需求的
									highlightScore(0);

								} else {
									// On failure pointChange stays null, so later button taps do
									// nothing.
									PluginBaseActivity.showToast(ResultMessages.getMessage(result));
								}
								// Runs on both success and failure, so the loading dialog never
								// stays up after the result.
								dialog.dismiss();
							}
						});
					}
				}));
	}
}
