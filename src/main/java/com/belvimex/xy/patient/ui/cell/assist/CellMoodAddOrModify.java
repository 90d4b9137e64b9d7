/*
 * Runs a mood check screen that loads questions through LifeManager, shows each with its own
 * nested list of lettered answers, and sends the chosen answers plus free text back through
 * LifeManager. Taps on answer rows add or remove entries in selectedAnswers, aiming at one choice
 * per question. Sending goes ahead only when the number of selected answers equals the number of
 * questions. Leaving with any choice or typed text opens a confirm dialog; there, confirm submits
 * and cancel closes without sending. Network results are handled on the UI thread through
 * runOnUiThread.
 */
package com.belvimex.xy.patient.ui.cell.assist;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.belvimex.plugin.engine.request.RequestCallback;
import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.plugin.engine.request.RequestResult;
import com.belvimex.plugin.ui.util.ResultMessages;
import com.belvimex.plugin.ui.title.TitleBar;
import com.belvimex.plugin.ui.compont.NumberLimitTextView;
import com.belvimex.plugin.ui.dialog.LoadingDialogBase;
import com.belvimex.xy.common.ui.cell.CellXiaojingBase;
import com.belvimex.xy.common.ui.dialog.ConfirmDialog2;
import com.belvimex.xy.common.ui.dialog.LoadingDialog;
import com.belvimex.xy.common.ui.refresh.EmptyViewHelper;
import com.belvimex.xy.common.ui.refresh.TitleBarHelper;
import com.belvimex.xy.patient.R;
import com.belvimex.xy.patient.engine.life.LifeManager;
import com.belvimex.xy.patient.engine.life.bean.PwEyMoodAnswer;
import com.belvimex.xy.patient.engine.life.bean.PwEyMoodQuestion;
import com.belvimex.xy.patient.engine.life.callbacks.MoodQuestionCallback;

import java.util.ArrayList;
import java.util.List;

public class CellMoodAddOrModify extends CellXiaojingBase implements
		View.OnClickListener {

	/**
	 * Set from a successful load and null before one, which the submit checks treat as an
	 * incomplete form.
	 */
	List<PwEyMoodQuestion> questions;
	Button submitButton;
	ListView questionListView;
	EditText moodText;
	NumberLimitTextView moodTextReminder;

	/**
	 * Filled and emptied by the answer list click listener. Its size is compared with
	 * questions.size() to allow submitting, and a non-empty list makes back ask for confirmation.
	 */
	List<PwEyMoodAnswer> selectedAnswers = new ArrayList<PwEyMoodAnswer>();
	/**
	 * Labels answer rows by position, so position 0 shows "A" and position 2 shows "C". Only
	 * positions 0 to 25 have a label.
	 */
	public final static String[] letters = { "A", "B", "C", "D", "E", "F",
			"G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S",
			"T", "U", "V", "W", "X", "Y", "Z" };

	View contentScrollView;

	@Override
	public void onClick(View v) {

		// The mood text field also registers this listener, but its id matches no case, so its
		// clicks do nothing here.
		switch (v.getId()) {

		case R.id.mood_submit:

			// With 3 questions and 2 selected answers, the toast shows and nothing is sent.
			if (questions == null || selectedAnswers == null
					|| questions.size() != selectedAnswers.size()) {
				showToast("每一道问题都要有答案哟！");
				return;
			}
			moodTextReminder.finishInput();
			final LoadingDialog progressDialog = new LoadingDialog(this,
					getResources().getString(R.string.progress_wait), false,
					null);
			progressDialog.show();
			// The callback may arrive off the UI thread, so its toast, finish and dismiss are
			// posted through runOnUiThread.
			LifeManager.getInstance().enqueueMoodAnswers(selectedAnswers,
					moodText.getText().toString(),
					new RequestCallback() {
						@Override
						public void onResult(final RequestResult result) {
							runOnUiThread(new Runnable() {
								@Override
								public void run() {
									// On success the screen closes; on failure it stays open so
									// the user can try again. The dialog is dismissed in both
									// cases.
									if (result.getResultCode().isSuccess()) {
										showToast("提交成功");
										finish();
									} else {
										showToast(ResultMessages.getMessage(result));
									}
									progressDialog.dismiss();
								}
							});
						}
					});
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cell_mood_add_or_modify);
		// Retry on the empty view reruns loadQuestions, which is how the screen recovers after a
		// failed load.
		EmptyViewHelper.setRetryListener(this, new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				loadQuestions();
			}
		});
		TitleBarHelper.setupTitleWithRight(this, "测测心情", "",
				new TitleBar.TitleBarClickListener() {
					@Override
					protected void onClickRight() {
					}

					@Override
					protected void onClickBack(Activity activity) {
						// Any chosen answer or typed text counts as unsaved input and goes through
						// the confirm dialog instead of closing.
						if (selectedAnswers.size() != 0
								|| moodText.getText().length() != 0) {
							confirmSubmit();
						} else {
							finish();
						}
					}
				});

		contentScrollView = findViewById(R.id.all_content_scrollview);
		questionListView = (ListView) this.findViewById(R.id.mood_questons_listview);
		submitButton = (Button) this.findViewById(R.id.mood_submit);
		submitButton.setOnClickListener(this);
		moodText = (EditText) findViewById(R.id.mood_text);
		moodText.setOnClickListener(this);
		moodTextReminder = (NumberLimitTextView) findViewById(R.id.mood_text_reminder);
		// Binds the counter view to moodText with bounds 0 and 100; finishInput is called on it
		// before each submit.
		moodTextReminder.setLimit(0, 100, moodText);

		loadQuestions();
	}

	public final void loadQuestions() {
		// Unlike the submit dialogs, this one is created with true and a FinishOnCancelListener
		// for this activity.
		final LoadingDialog progressDialog = new LoadingDialog(this,
				this.getResources().getString(R.string.progress_wait), true,
				new LoadingDialogBase.FinishOnCancelListener(this));
		progressDialog.show();
		LifeManager.getInstance().enqueueMoodQuestions(new MoodQuestionCallback() {
			@Override
			public void onMoodQuestionsLoaded(final RequestContentResult<List<PwEyMoodQuestion>> result) {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						if (result.getResultCode().isSuccess()) {
							CellMoodAddOrModify.this.questions = result
									.getContent();
							// The first successful load builds the adapter and attaches it; a
							// later load only notifies the existing adapter.
							if (questionAdapter == null) {
								questionAdapter = new QuestionAdapter(
										CellMoodAddOrModify.this, questions);
								questionListView.setAdapter(questionAdapter);
							} else {
								questionAdapter.notifyDataSetChanged();
							}
							contentScrollView.setVisibility(View.VISIBLE);
							EmptyViewHelper.hideEmptyView(CellMoodAddOrModify.this);
						} else {
							// On failure the content is hidden and the empty view shown, and that
							// view's retry listener calls this method again.
							findViewById(R.id.all_content_scrollview)
									.setVisibility(View.GONE);
							EmptyViewHelper.showEmptyView(CellMoodAddOrModify.this);
							showToast(ResultMessages.getMessage(result));
						}
						progressDialog.dismiss();
					}
				});
			}
		});
	}

	QuestionAdapter questionAdapter;

	/**
	 * Gives each question one row, and each row holds a nested ListView of that question's answers
	 * driven by an AnswerAdapter.
	 */
	public final class QuestionAdapter extends BaseAdapter {

		private List<PwEyMoodQuestion> questions;
		private Context context;

		public QuestionAdapter(Context context,
				List<PwEyMoodQuestion> questions) {
			this.context = context;
			this.questions = questions;
		}

		@Override
		public int getCount() {
			return questions.size();
		}

		@Override
		public Object getItem(int position) {
			return questions.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			PwEyMoodQuestion question = questions.get(position);
			QuestionHolder holder = null;
			final List<PwEyMoodAnswer> answers = questions.get(position)
					.getAnswers();
			if (convertView == null) {
				holder = new QuestionHolder();
				convertView = LayoutInflater.from(context).inflate(
						R.layout.item_mood_questions, null);
				holder.contentText = (TextView) convertView
						.findViewById(R.id.question_content);
				holder.answerList = (ListView) convertView
						.findViewById(R.id.mood_answer_id);
				final QuestionHolder finalHolder = holder;
				// The listener below reads the answers from the adapter currently set on the list,
				// so a recycled row acts on the question it now shows.
				AnswerAdapter initialAdapter = new AnswerAdapter(
						CellMoodAddOrModify.this, answers);
				finalHolder.answerList.setAdapter(initialAdapter);
				finalHolder.answerList
						.setOnItemClickListener(new AdapterView.OnItemClickListener() {
							@Override
							public void onItemClick(AdapterView<?> parent,
									View view, int innerPosition, long id) {
								try {
									List<PwEyMoodAnswer> answers = ((AnswerAdapter) parent
											.getAdapter()).answers;
									TextView textView = (TextView) view
											.findViewById(R.id.quesetion_answser_id);
									ImageView iconView = (ImageView) view
											.findViewById(R.id.select_icon);
									// The state before the tap decides the outcome: tapping the
									// marked option clears the question, and tapping another
									// option moves the choice to it.
									boolean isSeleted = textView.isSelected();
									// 每次点击按钮之前先把现在所有的状态都清空掉
									for (int index = 0; index < finalHolder.answerList
											.getChildCount(); index++) {
										finalHolder.answerList
												.getChildAt(index)
												.findViewById(
														R.id.quesetion_answser_id)
												.setSelected(false);
										finalHolder.answerList
												.getChildAt(index)
												.findViewById(
														R.id.select_icon)
												.setSelected(false);
										// This removal stops a question from contributing two
										// answers when the choice moves from one option to
										// another.
										selectedAnswers
												.remove(answers.get(index));
									}
									 // Example: B is marked and the user taps C. The loop unmarks
									 // B and removes its answer, isSeleted is false for C, so C is
									 // marked and its answer added. Tapping C again leaves it
									 // unmarked and removed.
									 if (isSeleted == false) {
                                         textView.setSelected(true);
                                         iconView.setSelected(true);
                                         selectedAnswers.add(answers.get(innerPosition));
                                     }else {
                                         textView.setSelected(false);
                                         iconView.setSelected(false);
                                         selectedAnswers.remove(answers.get(innerPosition));
                                     }
								} catch (Exception e) {
									// Any exception in the handler is printed, and that tap
									// changes nothing further.
									e.printStackTrace();
								}
							}
						});
				// Storing the holder on the row lets a recycled row reuse both its views and this
				// listener.
				convertView.setTag(holder);
			} else {
				holder = (QuestionHolder) convertView.getTag();
			}
			// Each bind sets a fresh adapter for this position's answers, so a recycled row shows
			// the question it now holds. This replaces the adapter set when the row was inflated.
			AnswerAdapter adapter = new AnswerAdapter(context, answers);
			holder.answerList.setAdapter(adapter);
			holder.answerAdapter = adapter;
			holder.contentText.setText(question.getContent());
			return convertView;
		}

		final class QuestionHolder {
			TextView contentText;
			ListView answerList;
			AnswerAdapter answerAdapter;
		}
	}

	/**
	 * Gives each answer a row with a letter label and the answer text. The selection marks are set
	 * by the question row's click listener, not here.
	 */
	public final class AnswerAdapter extends BaseAdapter {

		private List<PwEyMoodAnswer> answers;
		private Context context;

		public AnswerAdapter(Context context, List<PwEyMoodAnswer> answers) {
			this.context = context;
			this.answers = answers;
		}

		@Override
		public int getCount() {
			return answers.size();
		}

		@Override
		public Object getItem(int position) {
			return answers.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			PwEyMoodAnswer answer = answers.get(position);
			AnswerHolder holder = null;
			if (convertView == null) {
				holder = new AnswerHolder();
				convertView = LayoutInflater.from(context).inflate(
						R.layout.item_answer, null);
				holder.answerText = (TextView) convertView
						.findViewById(R.id.quesetion_answser_id);
				holder.letterText = (TextView) convertView
						.findViewById(R.id.quesetion_answser_letter);
				holder.selectIcon = (ImageView) convertView
						.findViewById(R.id.select_icon);
				convertView.setTag(holder);
			} else {
				holder = (AnswerHolder) convertView.getTag();
			}
			holder.letterText.setText(letters[position]);
			holder.answerText.setText(answer.getContent());
			return convertView;
		}

		final class AnswerHolder {
			TextView letterText;
			TextView answerText;
			ImageView selectIcon;
		}
	}

	/**
	 * Reached from both back paths when there is unsaved input.
	 */
	final void confirmSubmit() {
		final ConfirmDialog2 dialog = new ConfirmDialog2(
				CellMoodAddOrModify.this, "您确定提交本次心情？", "", "确定", "取消");
		dialog.setListener(new ConfirmDialog2.ConfirmDialogListener() {
			@Override
			public void onConfirm() {
				// The dialog closes before the check, so an incomplete form shows the toast and
				// leaves the user on the screen to finish answering.
				dialog.dismiss();
				if (questions == null || selectedAnswers == null
						|| questions.size() != selectedAnswers.size()) {
					showToast("每一道问题都要有答案哟！");
					return;
				}
				moodTextReminder.finishInput();
				final LoadingDialog progressDialog = new LoadingDialog(
						CellMoodAddOrModify.this, getResources().getString(
								R.string.progress_wait), false, null);
				progressDialog.show();
				LifeManager.getInstance().enqueueMoodAnswers(selectedAnswers,
						moodText.getText().toString(),
						new RequestCallback() {
							@Override
							public void onResult(final RequestResult result) {
								runOnUiThread(new Runnable() {
									@Override
									public void run() {
										if (result.getResultCode().isSuccess()) {
											showToast("提交成功");
											finish();
										} else {
											showToast(ResultMessages.getMessage(result));
										}
										progressDialog.dismiss();
									}
								});
							}
						});
			}

			@Override
			public void onCancel() {
				// Cancel closes the screen without sending anything, discarding the choices and
				// text.
				finish();
			}
		});

		dialog.show();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (selectedAnswers.size() != 0 || moodText.getText().length() != 0) {
				confirmSubmit();
			} else {
				finish();
			}
			// Returning true consumes the key, so the default back handling does not close the
			// activity before the dialog is answered.
			return true;
		}

		return super.onKeyDown(keyCode, event);
	}
}
