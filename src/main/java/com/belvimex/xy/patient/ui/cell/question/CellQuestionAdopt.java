/*
 * Shows up to three plaque choices for a question, lets the user pick one, and submits it for that
 * question. onCreate reads the question id, wires every row, check image and the submit button to
 * onClick, then loads the plaque list asynchronously and copies the first three ids into plaqueId1
 * to plaqueId3. onClick only moves selectedPlaqueId and the check icons until the submit button is
 * tapped. Tapping submit sends addCredits with the current selection. On success,
 * returnSelectedResult hands the chosen id back to the caller and closes the screen.
 */
package com.belvimex.xy.patient.ui.cell.question;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.belvimex.plugin.engine.util.StringUtils2;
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
import com.belvimex.xy.patient.engine.question.listener.PlaqueInfoListener;
import com.belvimex.xy.patient.engine.question.bean.PlaqueInfo;

import java.util.List;

public class CellQuestionAdopt extends CellXiaojingBase implements View.OnClickListener {
	
	/**
	 * Read from the "qid" extra, -1 when the extra is absent, and passed unchanged to addCredits.
	 */
	private int questionId;
	private ImageView checkImage1, checkImage2, checkImage3;
	private LinearLayout payButton;
	private RelativeLayout adoptLayout1, adoptLayout2, adoptLayout3;
	List<PlaqueInfo> plaqueList;
	/**
	 * The id that is both submitted and returned; it is set to plaqueId1 once the list loads and
	 * stays 0 before that.
	 */
	int selectedPlaqueId;
	/**
	 * These three fields mirror the first three list entries by position; any position the list
	 * does not reach keeps the int default 0.
	 */
	int plaqueId1;
	int plaqueId2;
	int plaqueId3;
	
	/**
	 * Stores the choice under "credit_id" with RESULT_OK so the launching activity can read it,
	 * then closes this screen.
	 */
	public final void returnSelectedResult() {
		Intent data = new Intent();
		data.putExtra("credit_id", selectedPlaqueId);
		setResult(RESULT_OK, data);
		finish();
	}

	
	@Override
	public void onClick(View v) {
		// A row and its check image map to the same choice, so tapping either selects it; each
		// case sets one image to selected and clears the other two, keeping a single visible
		// choice.
		switch (v.getId()) {
		case R.id.rl_adopt1:
		case R.id.adopt_check1:
			selectedPlaqueId = plaqueId1;
			checkImage1.setImageResource(R.drawable.subscription_select);
			checkImage2.setImageResource(R.drawable.pay_no_check);
			checkImage3.setImageResource(R.drawable.pay_no_check);
			break;
		case R.id.rl_adopt2:
		case R.id.adopt_check2:
			selectedPlaqueId = plaqueId2;
			checkImage1.setImageResource(R.drawable.pay_no_check);
			checkImage2.setImageResource(R.drawable.subscription_select);
			checkImage3.setImageResource(R.drawable.pay_no_check);
			break;
		case R.id.rl_adopt3:
		case R.id.adopt_check3:
			selectedPlaqueId = plaqueId3;
			checkImage1.setImageResource(R.drawable.pay_no_check);
			checkImage2.setImageResource(R.drawable.pay_no_check);
			checkImage3.setImageResource(R.drawable.subscription_select);
			break;
		case R.id.go_pay:
			// Captures the selection at tap time, so later taps do not change the request already
			// sent.
			final int plaqueId = selectedPlaqueId;
			final LoadingDialog loadingDialog = new LoadingDialog(this, getResources().getString(R.string.progress_wait), true,
					new LoadingDialogBase.FinishOnCancelListener(this));
			QuestionTasks.getInstance().addCredits(questionId, plaqueId, new RequestCallback() {
				
				@Override
				public void onResult(final RequestResult result) {
					// The response is posted to the UI thread because it finishes the activity,
					// shows toasts and dismisses the dialog.
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							// Success returns the id and closes the screen; failure shows the
							// server message and leaves the screen open, so the user can submit
							// again.
							if (result.getResultCode().isSuccess()) {
								returnSelectedResult();
								PluginBaseActivity.showToast("已送牌匾");
							} else {
								PluginBaseActivity.showToast(ResultMessages.getMessage(result));
							}
							loadingDialog.dismiss();
						}
					});
				}
			});
			break;
		default:
			break;
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		questionId = getIntent().getIntExtra("qid", -1);
		setContentView(R.layout.cell_question_adopt);
		
		// The right button has empty text and a no-op handler; back just closes the screen.
		TitleBarHelper.setupTitleWithRight(this, "送牌匾", "",
				new TitleBar.TitleBarClickListener() {
					@Override
					protected void onClickBack(Activity activity) {
						activity.finish();
					}

					@Override
					protected void onClickRight() {
					}
				});
		
		checkImage1 = (ImageView) findViewById(R.id.adopt_check1);
		checkImage2 = (ImageView) findViewById(R.id.adopt_check2);
		checkImage3 = (ImageView) findViewById(R.id.adopt_check3);
		payButton = (LinearLayout) findViewById(R.id.go_pay);
		adoptLayout1 = (RelativeLayout) findViewById(R.id.rl_adopt1);
		adoptLayout2 = (RelativeLayout) findViewById(R.id.rl_adopt2);
		adoptLayout3 = (RelativeLayout) findViewById(R.id.rl_adopt3);
		adoptLayout1.setOnClickListener(this);
		adoptLayout2.setOnClickListener(this);
		adoptLayout3.setOnClickListener(this);
		checkImage1.setOnClickListener(this);
		checkImage2.setOnClickListener(this);
		checkImage3.setOnClickListener(this);
		payButton.setOnClickListener(this);
		
		final LoadingDialog loadingDialog = new LoadingDialog(this, getResources().getString(R.string.progress_wait), true,
				new LoadingDialogBase.FinishOnCancelListener(this));
		QuestionTasks.getInstance().loadPlaques(new PlaqueInfoListener() {
			
			@Override
			public void onResult(RequestContentResult<List<PlaqueInfo>> result) {
				if (result.getResultCode().isSuccess()) {
					plaqueList = result.getContent();
					// The ids are assigned only when isNotEmpty accepts the list; get(0) below
					// relies on at least one entry.
					if(StringUtils2.isNotEmpty(plaqueList)) {
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								// The first three plaques back the three choices; the first is preselected
								plaqueId1 = plaqueList.get(0).getId();
								// For example, with two plaques, plaqueId2 gets the second id, and
								// plaqueId3 stays 0 because size 2 fails the greater-than-2 check.
								if (plaqueList.size() > 1) {
									plaqueId2 = plaqueList.get(1).getId();
								}
								if (plaqueList.size() > 2) {
									plaqueId3 = plaqueList.get(2).getId();
								}
								selectedPlaqueId = plaqueId1;
							}
						});
					}
				} else {
					PluginBaseActivity.showToast(ResultMessages.getMessage(result));
				}
				// The dialog is dismissed on both the success and failure paths, including when
				// the list check skips the id assignment.
				loadingDialog.dismiss();
			}
		});
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	

}
