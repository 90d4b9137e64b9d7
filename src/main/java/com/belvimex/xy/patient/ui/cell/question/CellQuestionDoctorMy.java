/*
 * Shows the user's questions to one doctor as a paged list with pull-down refresh and pull-up
 * paging. Pages of 20 come from the QuestionTasks singleton into interactList through
 * ListRefreshHelper; onListHasData then rebuilds questionItems, one display row per entry in the
 * same order, so a clicked row index also indexes interactList. pageNo is shared by paging, reload
 * and failure handling. A reply listener registered with the singleton collects ids in
 * questionUpdates, and onResume reloads from page 1 when any arrived; the listener is removed in
 * onDestroy.
 */
package com.belvimex.xy.patient.ui.cell.question;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.belvimex.plugin.engine.util.BitmapLoader;
import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.plugin.ui.adapter.AdapterBuilder;
import com.belvimex.plugin.ui.adapter.AdapterItem;
import com.belvimex.plugin.ui.adapter.AdapterRow;
import com.belvimex.plugin.ui.adapter.ImageItem;
import com.belvimex.plugin.ui.adapter.LayoutItem;
import com.belvimex.plugin.ui.adapter.SimpleModeAdapter;
import com.belvimex.plugin.ui.adapter.TextItem;
import com.belvimex.plugin.ui.util.DensityUtils;
import com.belvimex.plugin.ui.title.TitleBar.TitleBarClickListener;
import com.belvimex.plugin.ui.base.GlobalApplication;
import com.belvimex.plugin.ui.base.PluginBaseActivity;
import com.belvimex.plugin.ui.dialog.LoadingDialogBase;
import com.belvimex.xy.common.engine.question.bean.EyAskChar;
import com.belvimex.xy.common.engine.question.bean.EyAskEvaluate;
import com.belvimex.xy.common.engine.question.bean.EyAskImage;
import com.belvimex.xy.common.engine.question.bean.EyAskVoice;
import com.belvimex.xy.common.engine.question.bean.PwEyAsk;
import com.belvimex.xy.common.ui.PullRefreshHelper;
import com.belvimex.xy.common.ui.cell.CellXiaojingBase;
import com.belvimex.xy.common.ui.dialog.LoadingDialog;
import com.belvimex.xy.common.ui.refresh.EmptyViewHelper;
import com.belvimex.xy.common.ui.refresh.ListRefreshHelper;
import com.belvimex.xy.common.ui.refresh.NoDataHelper;
import com.belvimex.xy.common.ui.refresh.TitleBarHelper;
import com.belvimex.xy.patient.R;
import com.belvimex.xy.patient.engine.question.QuestionTasks;
import com.belvimex.xy.patient.engine.question.listener.InteractListListener;
import com.belvimex.xy.patient.engine.question.listener.IntListener;
import com.belvimex.xy.patient.engine.question.listener.QuestionUpdateTracker;
import com.belvimex.xy.patient.engine.question.bean.Getinteractlist;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.cell_question_doctor_my)
public class CellQuestionDoctorMy extends CellXiaojingBase {

	@ViewInject(R.id.question_listview)
	private PullToRefreshListView questionList;
	@ViewInject(R.id.has_question_layout)
	private LinearLayout hasQuestionLayout;
	private SimpleModeAdapter adapter;
	int doctorId;
	private String docName;
	/**
	 * Display rows for the adapter; rebuilt from interactList after each successful load, so its
	 * order must match interactList.
	 */
	private List<AdapterRow> questionItems = new ArrayList<AdapterRow>();
	/**
	 * Raw entries handed to ListRefreshHelper, which fills it; row clicks read it by position.
	 */
	List<Getinteractlist> interactList = new ArrayList<Getinteractlist>();
	/**
	 * One-based page number of the last requested page; pull-up raises it before loading, failure
	 * lowers it again.
	 */
	int pageNo = 1;
	private QuestionUpdateTracker questionUpdates = new QuestionUpdateTracker();
	/**
	 * Runs when QuestionTasks reports an id; it only records it, and the list is refreshed later
	 * in onResume.
	 */
	private IntListener replyListener = new IntListener() {

		@Override
		public void onResult(int result) {
			questionUpdates.add(result);
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		org.xutils.x.view().inject(this);

		doctorId = getIntent().getIntExtra("doctorId", 0);
		docName = getIntent().getStringExtra("docName");

		// Must be paired with removeListener in onDestroy, or the singleton keeps calling into a
		// destroyed screen.
		QuestionTasks.getInstance().addListener(replyListener);

		NoDataHelper.showDefaultNoData(this, null, null, null);
		// Retry on the empty view reloads from page 1 with a cancellable dialog wired to
		// FinishOnCancelListener.
		EmptyViewHelper.setRetryListener(this, new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				reload(new LoadingDialog(CellQuestionDoctorMy.this,
						getResources().getString(R.string.progress_wait),
						true, new LoadingDialogBase.FinishOnCancelListener(
								CellQuestionDoctorMy.this)));
			}
		});

		TitleBarHelper.setupTitleWithRight(this, "我的问题", "",
				new TitleBarClickListener() {

					@Override
					protected void onClickBack(Activity parentCell) {
						parentCell.finish();
					}

					@Override
					protected void onClickRight() {

					}
				});
		// BOTH enables the pull-down and pull-up callbacks set below.
		questionList.setMode(PullToRefreshBase.Mode.BOTH);
		PullRefreshHelper.setupPullRefresh(this, questionList);
		questionList
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

					@Override
					public void onPullDownToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						String label = DateUtils.formatDateTime(
								getApplicationContext(),
								System.currentTimeMillis(),
								DateUtils.FORMAT_SHOW_TIME
										| DateUtils.FORMAT_SHOW_DATE
										| DateUtils.FORMAT_ABBREV_ALL);
						refreshView.getLoadingLayoutProxy()
								.setLastUpdatedLabel(label);
						// Pull-down shows no dialog and restarts from page 1.
						reload(null);
					}

					@Override
					public void onPullUpToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						String label = DateUtils.formatDateTime(
								getApplicationContext(),
								System.currentTimeMillis(),
								DateUtils.FORMAT_SHOW_TIME
										| DateUtils.FORMAT_SHOW_DATE
										| DateUtils.FORMAT_ABBREV_ALL);
						refreshView.getLoadingLayoutProxy()
								.setLastUpdatedLabel(label);
						// 页数增加
						pageNo++;
						loadQuestions(null);
					}
				});

		LoadingDialog dialog = new LoadingDialog(this, getResources()
				.getString(R.string.progress_wait), true,
				new LoadingDialogBase.FinishOnCancelListener(this));
		// The first load requests page 1 with a cancellable blocking dialog.
		loadQuestions(dialog);

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		QuestionTasks.getInstance().removeListener(replyListener);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reloads only if a reply arrived since the last check, then clears the ids so returning
		// again does not reload twice.
		if (questionUpdates.getIds().size() > 0) {
			reload(new LoadingDialog(CellQuestionDoctorMy.this, getResources()
					.getString(R.string.progress_wait), true,
					new LoadingDialogBase.FinishOnCancelListener(CellQuestionDoctorMy.this)));
			questionUpdates.clear();
		}
	}

	/**
	 * Shows the dialog if given, requests page pageNo with 20 items, and hands the result, list
	 * and views to ListRefreshHelper on the UI thread, which calls back onListHasData or
	 * onNoNewDataOrFailure.
	 */
	final void loadQuestions(final LoadingDialog dialog) {
		if (null != dialog) {
			dialog.show();
		}
		QuestionTasks.getInstance().schedulePagedFetch(doctorId, pageNo, 20,
				new InteractListListener() {

					@Override
					public void onResult(
							final RequestContentResult<List<Getinteractlist>> result) {
						runOnUiThread(new Runnable() {
							
							@Override
							public void run() {
								ListRefreshHelper
								.handleResult(
										CellQuestionDoctorMy.this,
										result,
										interactList,
										hasQuestionLayout,
										questionList,
										dialog,
										new ListRefreshHelper.RefreshCallback() {

											@Override
											public void onListHasData() {
												// Every row is rebuilt from the whole interactList,
												// not only the new page.
												questionItems.clear();

												for (Getinteractlist interactItem : interactList) {

													AdapterRow row = new AdapterRow();
													row.setLayoutId(R.layout.item_doctor_my_question_list);

													List<AdapterItem> items = new ArrayList<AdapterItem>();

													TextItem titleText = new TextItem();
													titleText.setViewId(R.id.tv_title);
													titleText
															.setText(interactItem
																	.getQuestion_content());
													items.add(titleText);

													TextItem dateText = new TextItem();
													dateText.setViewId(R.id.tv_date);
													dateText.setText(interactItem
															.getCreate_time());
													items.add(dateText);

													// The detail text, image layout and voice layout all
													// start hidden; the branch below shows only the one
													// matching the type of the last exchange.
													TextItem detailText = new TextItem();
													detailText
															.setViewId(R.id.tv_detail);
													detailText
															.setVisibility(View.GONE);
													items.add(detailText);

													LayoutItem imageLayout = new LayoutItem();
													imageLayout
															.setViewId(R.id.ll_image);
													imageLayout
															.setVisibility(View.GONE);
													items.add(imageLayout);

													LayoutItem soundLayout = new LayoutItem();
													soundLayout
															.setViewId(R.id.ll_voice);
													soundLayout
															.setVisibility(View.GONE);
													items.add(soundLayout);

													PwEyAsk qaInfo = interactItem
															.getLast_commu_info();
													// A question with no exchange yet shows the text
													// "暂无回答"; a text exchange shows its content.
													if (qaInfo == null
															|| qaInfo instanceof EyAskChar) {
														detailText
																.setVisibility(View.VISIBLE);
														if (qaInfo == null) {
															detailText
																	.setText("暂无回答");
														} else {
															detailText
																	.setText(((EyAskChar) qaInfo)
																			.getAsk_content());
														}
													} else if (qaInfo instanceof EyAskImage) {
														((LayoutItem) AdapterItem.findById(
																items,
																R.id.ll_image))
																.setVisibility(
																		View.VISIBLE);
														int img_height = ((EyAskImage) qaInfo)
																.getAsk_img10_height();
														int img_width = ((EyAskImage) qaInfo)
																.getAsk_img10_width();

														BitmapLoader.Size size = new BitmapLoader.Size();
														// The stored width and height are multiplied by 10
														// (e.g. 30 by 20 becomes 300 by 200), then passed to
														// BitmapLoader.scaleTo with 141 dp converted to
														// pixels, and the returned size sets the image item.
														size.setWidth(img_width * 10);
														size.setHeight(img_height * 10);
														size = BitmapLoader
																.scaleTo(size,
																		DensityUtils
																				.dipToPx(GlobalApplication
																						.getContext(),
																						141.0F));
														ImageItem image = new ImageItem();
														image.setWidth(size
																.getWidth());
														image.setHeight(size
																.getHeight());
														image.setViewId(R.id.iv_image_reply);
														// ImageSource is an inner class, so it is created
														// through the ImageItem instance.
														ImageItem.ImageSource source = image.new ImageSource();
														source.setUrl(((EyAskImage) qaInfo)
																.getAsk_img_url()
																.getImage_url_10());
														image.setImageSource(source);
														items.add(image);
													} else if (qaInfo instanceof EyAskVoice) {
														EyAskVoice askVoice = (EyAskVoice) qaInfo;
														((LayoutItem) AdapterItem.findById(
																items,
																R.id.ll_voice))
																.setVisibility(
																		View.VISIBLE);
														TextItem textLength = new TextItem();
														textLength
																.setViewId(R.id.tv_length);
														// Shows the voice length followed by a double quote,
														// e.g. ask_time 12 gives 12".
														textLength
																.setText(askVoice
																		.getAsk_time()
																		+ "\"");

														items.add(textLength);
													} else if (qaInfo instanceof EyAskEvaluate) {
														// Reuses the hidden detail item created above and
														// shows the text "[评价]" in it.
														TextItem evaluateText = (TextItem) AdapterItem
																.findById(
																		items,
																		R.id.tv_detail);
														evaluateText
																.setVisibility(View.VISIBLE);
														evaluateText
																.setText("[评价]");

														items.add(evaluateText);
													}

													row.setItems(items);

													questionItems.add(row);
												}
												// The adapter is created once, with the click
												// handler; later loads only notify it.
												if (adapter == null) {
													AdapterBuilder builder = new AdapterBuilder();
													builder.setOnItemClickListener(new AdapterBuilder.OnItemClickListener() {

														@Override
														public void onClick(
																View parent,
																View view,
																ViewGroup viewGroup,
																int rawPosition) {
															// Opens the chat detail only when the question has
															// an exchange; otherwise it shows "暂无回答" as a toast.
															if (null != interactList
																	.get(rawPosition)
																	.getLast_commu_info()) {
																Intent intent = new Intent(
																		CellQuestionDoctorMy.this,
																		CellQuestionChatDetail2.class);
																intent.putExtra(
																		"questionId",
																		interactList
																				.get(rawPosition)
																				.getQid());
																intent.putExtra(
																		"question_type",
																		interactList
																				.get(rawPosition)
																				.getType());
																intent.putExtra(
																		"docId",
																		doctorId);
																startActivity(intent);
															} else {
																PluginBaseActivity.showToast("暂无回答");
															}
														}
													});

													adapter = new SimpleModeAdapter(
															CellQuestionDoctorMy.this,
															questionItems,
															builder);
													questionList
															.setAdapter(adapter);
												} else {
													adapter.notifyDataSetChanged();
												}
											}

											@Override
											protected void onNoNewDataOrFailure() {
												// Page 1 is never lowered, so pageNo stays at least
												// 1.
												if (pageNo != 1) {
													pageNo--;
												}
											}
										});
							}
						});

					}
				});
	}

	final void reload(final LoadingDialog dialog) {
		// Resets to page 1 and empties both lists, notifying the adapter so old rows disappear
		// before the new fetch returns.
		pageNo = 1;
		interactList.clear();
		questionItems.clear();
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
		loadQuestions(dialog);
	}

	@Event({})
	private void submit(View view) {
		switch (view.getId()) {
		}
	}
}
