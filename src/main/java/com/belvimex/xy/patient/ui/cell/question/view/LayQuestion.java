/*
 * Shows one of two pull-to-refresh lists of consultation threads, picked by listType, as a
 * LinearLayout that inflates its own layout. loadQuestions starts a QuestionTasks request,
 * switches to the UI thread, passes the result through ListRefreshHelper.handleResult and then
 * rebuilds the shared items rows that a single SimpleModeAdapter displays. Pulls, the empty-view
 * retry, refresh(), push messages, DocManager changes and a successful delete all re-enter
 * loadQuestions. The push and doc listeners are registered in the constructor and stay registered
 * until release() is called. The context must be an Activity, because it is cast to one
 * throughout.
 */
package com.belvimex.xy.patient.ui.cell.question.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.belvimex.localaltum.common.StringUtils;
import com.belvimex.plugin.engine.util.BitmapLoader;
import com.belvimex.plugin.engine.util.StringUtils2;
import com.belvimex.plugin.engine.request.RequestCallback;
import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.plugin.engine.request.RequestResult;
import com.belvimex.plugin.ui.adapter.AdapterBuilder;
import com.belvimex.plugin.ui.adapter.AdapterItem;
import com.belvimex.plugin.ui.adapter.AdapterRow;
import com.belvimex.plugin.ui.adapter.ImageItem;
import com.belvimex.plugin.ui.adapter.LinearItem;
import com.belvimex.plugin.ui.adapter.RelativeItem;
import com.belvimex.plugin.ui.adapter.SimpleModeAdapter;
import com.belvimex.plugin.ui.adapter.TextItem;
import com.belvimex.plugin.ui.util.DensityUtils;
import com.belvimex.plugin.ui.view.display.ScreenSize;
import com.belvimex.plugin.ui.base.GlobalApplication;
import com.belvimex.plugin.ui.dialog.LoadingDialogBase;
import com.belvimex.xy.common.engine.account.AccountManager;
import com.belvimex.xy.common.engine.question.bean.EyAskChar;
import com.belvimex.xy.common.engine.question.bean.EyAskEvaluate;
import com.belvimex.xy.common.engine.question.bean.EyAskImage;
import com.belvimex.xy.common.engine.question.bean.EyAskVoice;
import com.belvimex.xy.common.engine.question.bean.PwEyAsk;
import com.belvimex.xy.common.ui.PullRefreshHelper;
import com.belvimex.xy.common.ui.dialog.ConfirmDialog2;
import com.belvimex.xy.common.ui.dialog.LoadingDialog;
import com.belvimex.xy.common.ui.refresh.CommonUtil;
import com.belvimex.xy.common.ui.refresh.DoublePairUtil;
import com.belvimex.xy.common.ui.refresh.EmptyViewHelper;
import com.belvimex.xy.common.ui.refresh.ListRefreshHelper;
import com.belvimex.xy.common.ui.refresh.NoDataHelper;
import com.belvimex.xy.patient.R;
import com.belvimex.xy.patient.engine.docmanage.DocManager;
import com.belvimex.xy.patient.engine.docmanage.callback.SimpleCallback;
import com.belvimex.xy.patient.engine.push.PushDispatcher;
import com.belvimex.xy.patient.engine.push.callback.PushListener;
import com.belvimex.xy.patient.engine.push.bean.PlatQuestionPushParam;
import com.belvimex.xy.patient.engine.push.bean.PushBean;
import com.belvimex.xy.patient.engine.push.bean.PushParamBase;
import com.belvimex.xy.patient.engine.push.bean.QuestionPushParam;
import com.belvimex.xy.patient.engine.question.QuestionTasks;
import com.belvimex.xy.patient.engine.question.listener.MyQuestionListListener;
import com.belvimex.xy.patient.engine.question.listener.PhysicianVistListener;
import com.belvimex.xy.patient.engine.question.bean.Getmyquestionlist;
import com.belvimex.xy.patient.engine.question.bean.PhysicianVistValue;
import com.belvimex.xy.patient.ui.cell.doctor.CellMyDoctor;
import com.belvimex.xy.patient.ui.cell.question.CellQuestionChatDetail2;
import com.belvimex.xy.patient.ui.cell.question.CellQuestionPlatDetail;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Description: 咨询界面
 */
public class LayQuestion extends LinearLayout {

	/**
	 * Receives the sum of the per-row counts after each rebuild of the listType 0 rows; the
	 * listType 1 path never calls it.
	 */
	public interface CountListener {
		void onCountChanged(int count);
	}

	/**
	 * Selects the branch in the constructor, loadQuestions, the click handlers and refreshAdapter.
	 * Only 0 and 1 are handled; any other value inflates no layout and loads nothing.
	 */
	private int listType = 0;

	/**
	 * Registers with both singletons before inflating, so push or doc events can call
	 * loadQuestions as soon as construction ends. Fields declared below this constructor are
	 * initialized before its body runs, so pushListener, docChangeListener and refreshListener are
	 * already non-null here.
	 */
	public LayQuestion(Context context, int listType, CountListener countListener) {
		super(context);
		this.context = context;
		this.countListener = countListener;

		this.listType = listType;
		// These registrations keep this view reachable from the singletons until release() removes
		// them.
		PushDispatcher.getInstance().addListener(pushListener);
		DocManager.getInstance().addListener(docChangeListener);
		// listType 1 uses platListView and allows both pull directions, so pull-up can request a
		// further page.
		if (this.listType == 1) {
			LayoutInflater.from(this.context).inflate(R.layout.cell_platquestion_list, this, true);
			platListView = (PullToRefreshListView) findViewById(R.id.plat_lv);
			platListView.setOnRefreshListener(refreshListener);
			// BOTH enables pull-up, and onPullUpToRefresh then requests SECOND_TYPE, which
			// handleResult treats as MODE_LOAD_MORE.
			platListView.setMode(PullToRefreshBase.Mode.BOTH);
			PullRefreshHelper.setupPullRefresh(context, platListView);
		} else if (this.listType == 0) {
			LayoutInflater.from(this.context).inflate(R.layout.cell_pulltorefresh_list, this, true);
			doctorListView = (PullToRefreshListView) findViewById(R.id.doctor_lv);
			doctorListView.setOnRefreshListener(refreshListener);
			// DISABLED turns off both pull gestures, so the doctor list reloads only through
			// retry, refresh(), push, doc-change or delete paths.
			doctorListView.setMode(PullToRefreshBase.Mode.DISABLED);
		}

		// Sets up the no-data area before any load; it is later replaced by handleResult or by
		// showNoDataView.
		NoDataHelper.showNoDataAction(((Activity) context), this, null, null, null);

		// The retry button reloads from the first page and passes the dialog on, so handleResult
		// can close it when the result arrives.
		EmptyViewHelper.setRetryListener(this, new OnClickListener() {
			@Override
			public void onClick(View v) {
				final LoadingDialog progressDialog = new LoadingDialog(LayQuestion.this.context,
						getResources().getString(R.string.progress_wait), true,
						new LoadingDialogBase.FinishOnCancelListener(((Activity) LayQuestion.this.context)));
				progressDialog.show();
				loadQuestions(progressDialog, DoublePairUtil.FIRST_TYPE);
			}
		});
	}

	Context context;
	private PullToRefreshListView platListView;
	private PullToRefreshListView doctorListView;
	private SimpleModeAdapter adapter;
	/**
	 * The adapter is built once over this exact list object, so every rebuild clears and refills
	 * it in place. Assigning a new list here would leave the adapter showing stale rows.
	 */
	private List<AdapterRow> items = new CopyOnWriteArrayList<AdapterRow>();
	/**
	 * Passed to handleResult and read by the click handler and pushListener. Row index i is built
	 * from element i, so list positions and row positions line up.
	 */
	private List<Getmyquestionlist> platQuestions = new CopyOnWriteArrayList<Getmyquestionlist>();
	/**
	 * Read by the click and long-click handlers with the row position as index. It must stay in
	 * step with items.
	 */
	List<PhysicianVistValue> physicianVisits = new ArrayList<PhysicianVistValue>();

	/**
	 * The callbacks arrive off the UI thread, so rows are rebuilt inside runOnUiThread. FIRST_TYPE
	 * maps to MODE_REFRESH and any other mode maps to MODE_LOAD_MORE. dialog may be null, as on
	 * pull, push and doc-change paths.
	 */
	final void loadQuestions(final LoadingDialog dialog, final int mode) {
		if (listType == 0) {
			// The arguments Integer.MAX_VALUE and 0 are passed through unchanged; the doctor
			// branch uses scheduleDelayed, while the plat branch uses scheduleRead.
			QuestionTasks.getInstance().scheduleDelayed(mode, Integer.MAX_VALUE, 0, new PhysicianVistListener() {
				@Override
				public void onResult(final RequestContentResult<List<PhysicianVistValue>> result) {
					((Activity) context).runOnUiThread(new Runnable() {
						@Override
						public void run() {
							// The same view is passed as both list arguments. handleResult then
							// calls onListHasData or onNoNewDataOrFailure on the callback.
							ListRefreshHelper.handleResult(LayQuestion.this, result, physicianVisits,
									doctorListView, doctorListView,
									mode == DoublePairUtil.FIRST_TYPE ? ListRefreshHelper.MODE_REFRESH
											: ListRefreshHelper.MODE_LOAD_MORE,
									dialog, new ListRefreshHelper.RefreshCallback() {
										@Override
										protected void onNoNewDataOrFailure() {
											// Rows are rebuilt and returned only when
											// StringUtils2.isNotEmpty(physicianVisits) holds.
											// Otherwise the no-data view is shown, with a button
											// that opens CellMyDoctor with an empty dep_code.
											if (StringUtils2.isNotEmpty(physicianVisits)) {

												items.clear();
												// replyCount is recomputed from zero on each
												// rebuild, so it never carries counts over from an
												// earlier load.
												replyCount = 0;
												for (int i = 0; i < physicianVisits.size(); i++) {
													PhysicianVistValue getmyquestionlist = physicianVisits.get(i);

													AdapterRow row = new AdapterRow();
													row.setLayoutId(R.layout.item_physicianvisit_consult);
													List<AdapterItem> items1 = new ArrayList<>();

													TextItem tvDate = new TextItem();
													Paint paint = new Paint();
													tvDate.setViewId(R.id.physician_time);
													tvDate.setText(getmyquestionlist.getCreated_time());
													// The date text is measured with a default Paint,
													// not with the paint of the row's TextView, so the
													// width is an estimate based on default text size.
													Float view_width = paint.measureText(tvDate.getText().toString());
													items1.add(tvDate);

													TextItem tvDoctor = new TextItem();
													tvDoctor.setViewId(R.id.physician_doctor_name);
													// The name gets what is left of the screen after 120
													// dip and the measured date width. For example, on a
													// 1080 px screen at density 3 with a date measuring
													// 200 px: 1080 - 360 - 200 = 520 px.
													tvDoctor.setWidth(ScreenSize.width - DensityUtils.dipToPx(context, 120) - view_width.intValue());
													tvDoctor.setText(getmyquestionlist.getDoctor_name());
													items1.add(tvDoctor);

													// Type 0 shows the message content; every other type
													// shows only a bracketed label in the same view.
													if (getmyquestionlist.getAsk_type() == 0) {
														TextItem textItem = new TextItem();
														textItem.setViewId(R.id.physician_doctor_content);
														textItem.setText(getmyquestionlist.getContent());

														items1.add(textItem);
													} else {
														TextItem textItem = new TextItem();
														textItem.setViewId(R.id.physician_doctor_content);
														String type = "";
														// A type that no case covers, such as 9 or 21,
														// leaves type as an empty string, so the content
														// view shows nothing.
														switch (getmyquestionlist.getAsk_type()) {
														case 1:
															type = "[语音]";
															break;
														case 2:
															type = "[图片]";
															break;
														case 3:
															type = "[病历]";
															break;
														case 4:
															type = "[评价]";
															break;
														case 5:
															type = "[锦旗]";
															break;
														case 6:
															type = "[用药提醒]";
															break;
														case 7:
															type = "[不良反应]";
															break;
														case 8:
															type = "[提示]";
															break;
														case 20:
														case 23:
														case 24:
															type = "[系统消息]";
															break;
														case 22:
															type = "[康复套餐]";
															break;
														}
														textItem.setText(type);

														items1.add(textItem);
													}

													TextItem tvCount = new TextItem();
													tvCount.setViewId(R.id.physician_count);

													// A zero count hides the badge and adds nothing to
													// the total. For counts 2, 0 and 3 the badges show
													// "2", nothing and "3", and replyCount ends at 5.
													if (getmyquestionlist.getCount() == 0) {
														tvCount.setVisibility(View.GONE);
													} else {
														tvCount.setText(getmyquestionlist.getCount() + "");
														replyCount = replyCount + getmyquestionlist.getCount();
													}
													items1.add(tvCount);

													ImageItem icon = new ImageItem();
													icon.setViewId(R.id.physician_imageview);
													// getDoctor_icon() is dereferenced without a null
													// check, so each visit must carry an icon object. An
													// empty url leaves the ImageItem with no source.
													if (!StringUtils
															.isEmpty(getmyquestionlist.getDoctor_icon().getImage_url_10())) {
														ImageItem.ImageSource urlSource = icon.new ImageSource();
														urlSource.setUrl(getmyquestionlist.getDoctor_icon().getImage_url_10());
														icon.setImageSource(urlSource);
													}
													icon.setCircle(true);
													items1.add(icon);

													// Given the list size and the index, this lets
													// CommonUtil decide the divider for the row's
													// position, for example the last of 3 rows at i = 2.
													CommonUtil.addFooterDivider(items1,
															physicianVisits.size(), i);

													row.setItems(items1);
													items.add(row);
												}
												// The total is reported before the adapter is
												// refreshed. countListener comes from the
												// constructor and is not null-checked.
												countListener.onCountChanged(replyCount);
												refreshAdapter();
												return;
											}
											// Only reached when physicianVisits is empty. It
											// replaces the list area with a no-data view whose
											// button starts CellMyDoctor.
											NoDataHelper.showNoDataView(((Activity) context),
													"很抱歉，暂无数据", "", "向医生咨询", R.style.greenButtonStyle,
													R.drawable.common_button_selector, new OnClickListener() {
														@Override
														public void onClick(View v) {
															Intent intent = new Intent(context, CellMyDoctor.class);
															intent.putExtra("dep_code", "");
															context.startActivity(intent);
														}
													});
										}

										@Override
										public void onListHasData() {
											// The field takes the result's list only when it
											// already holds entries. In either case the rows below
											// are rebuilt from whatever the field holds
											// afterwards.
											if (StringUtils2.isNotEmpty(physicianVisits)) {
												physicianVisits = result.getContent();
											}
											// This rebuild matches the one in
											// onNoNewDataOrFailure, so both callbacks leave items,
											// replyCount and the count listener in the same state
											// for the same data.
											items.clear();
											replyCount = 0;
											for (int i = 0; i < physicianVisits.size(); i++) {
												PhysicianVistValue getmyquestionlist = physicianVisits.get(i);

												AdapterRow row = new AdapterRow();
												row.setLayoutId(R.layout.item_physicianvisit_consult);
												List<AdapterItem> items1 = new ArrayList<>();

												TextItem tvDate = new TextItem();
												Paint paint = new Paint();
												tvDate.setViewId(R.id.physician_time);
												tvDate.setText(getmyquestionlist.getCreated_time());
												Float view_width = paint.measureText(tvDate.getText().toString());
												items1.add(tvDate);

												TextItem tvDoctor = new TextItem();
												tvDoctor.setViewId(R.id.physician_doctor_name);
												tvDoctor.setWidth(ScreenSize.width - DensityUtils.dipToPx(context, 120) - view_width.intValue());
												tvDoctor.setText(getmyquestionlist.getDoctor_name());
												items1.add(tvDoctor);

												if (getmyquestionlist.getAsk_type() == 0) {
													TextItem textItem = new TextItem();
													textItem.setViewId(R.id.physician_doctor_content);
													textItem.setText(getmyquestionlist.getContent());

													items1.add(textItem);
												} else {
													TextItem textItem = new TextItem();
													textItem.setViewId(R.id.physician_doctor_content);
													String type = "";
													switch (getmyquestionlist.getAsk_type()) {
													case 1:
														type = "[语音]";
														break;
													case 2:
														type = "[图片]";
														break;
													case 3:
														type = "[病历]";
														break;
													case 4:
														type = "[评价]";
														break;
													case 5:
														type = "[锦旗]";
														break;
													case 6:
														type = "[用药提醒]";
														break;
													case 7:
														type = "[不良反应]";
														break;
													case 8:
														type = "[提示]";
														break;
													case 20:
													case 23:
													case 24:
														type = "[系统消息]";
														break;
													case 22:
														type = "[康复套餐]";
														break;
													}
													textItem.setText(type);

													items1.add(textItem);
												}

												TextItem tvCount = new TextItem();
												tvCount.setViewId(R.id.physician_count);

												if (getmyquestionlist.getCount() == 0) {
													tvCount.setVisibility(View.GONE);
												} else {
													tvCount.setText(getmyquestionlist.getCount() + "");
													replyCount = replyCount + getmyquestionlist.getCount();
												}
												items1.add(tvCount);

												ImageItem icon = new ImageItem();
												icon.setViewId(R.id.physician_imageview);
												if (!StringUtils
														.isEmpty(getmyquestionlist.getDoctor_icon().getImage_url_10())) {
													ImageItem.ImageSource urlSource = icon.new ImageSource();
													urlSource.setUrl(getmyquestionlist.getDoctor_icon().getImage_url_10());
													icon.setImageSource(urlSource);
												}
												icon.setCircle(true);
												items1.add(icon);

												CommonUtil.addFooterDivider(items1,
														physicianVisits.size(), i);

												row.setItems(items1);
												items.add(row);
											}
											countListener.onCountChanged(replyCount);
											refreshAdapter();
										}
									});
						}
					});
				}
			});
		} else if (listType == 1) {
			// The plat branch uses scheduleRead with -1 and 0 passed through unchanged.
			QuestionTasks.getInstance().scheduleRead(mode, -1, 0, new MyQuestionListListener() {
				@Override
				public void onResult(final RequestContentResult<List<Getmyquestionlist>> result) {
					((Activity) context).runOnUiThread(new Runnable() {
						@Override
						public void run() {
							// The plat branch gives handleResult platQuestions and platListView,
							// so paging state is kept per list type.
							ListRefreshHelper.handleResult(LayQuestion.this, result, platQuestions,
									platListView, platListView,
									mode == DoublePairUtil.FIRST_TYPE ? ListRefreshHelper.MODE_REFRESH
											: ListRefreshHelper.MODE_LOAD_MORE,
									dialog, new ListRefreshHelper.RefreshCallback() {
										// On failure or no new data the plat rows are left as they
										// were, so the list keeps showing the previous content.
										@Override
										protected void onNoNewDataOrFailure() {
										}

										@Override
										public void onListHasData() {
											// The result list is adopted only when
											// StringUtils2.isNotEmpty(platQuestions) holds. After
											// that, all rows are rebuilt from platQuestions.
											if (StringUtils2.isNotEmpty(platQuestions)) {
												platQuestions = result.getContent();
											}
											// Only items is cleared. The plat rows carry no
											// per-row count, so countListener is not called on
											// this path.
											items.clear();
											for (int i = 0; i < platQuestions.size(); i++) {
												Getmyquestionlist getmyquestionlist = platQuestions.get(i);

												AdapterRow row = new AdapterRow();
												row.setLayoutId(R.layout.item_question_consult);
												List<AdapterItem> items1 = new ArrayList<>();

												TextItem tvTitle = new TextItem();
												tvTitle.setViewId(R.id.tv_title);
												tvTitle.setText(getmyquestionlist.getQuestion_content());
												items1.add(tvTitle);

												TextItem tvDate = new TextItem();
												tvDate.setViewId(R.id.tv_date);
												tvDate.setText(getmyquestionlist.getCreate_time());
												items1.add(tvDate);

												TextItem departName = new TextItem();
												departName.setViewId(R.id.department_name);
												// The placeholder label appears only when both
												// department and disease are empty. If only the
												// department is empty, department_name gets that
												// empty value and the disease still shows in
												// tv_disease.
												if (StringUtils.isEmpty(getmyquestionlist.getDepartment_name())
														&& StringUtils.isEmpty(getmyquestionlist.getDisease_name())) {
													departName.setText("未填写");
												} else {
													departName.setText(getmyquestionlist.getDepartment_name());
												}
												items1.add(departName);

												TextItem tvDisease = new TextItem();
												tvDisease.setViewId(R.id.tv_disease);
												tvDisease.setText(getmyquestionlist.getDisease_name());
												items1.add(tvDisease);

												// rl_reply is always made visible. It is added after
												// tvResult and tvReplyNum, so a lookup by id finds
												// the child items first.
												RelativeItem temp = new RelativeItem();
												temp.setViewId(R.id.rl_reply);
												temp.setVisibility(View.VISIBLE);
												TextItem tvResult = new TextItem();
												tvResult.setViewId(R.id.tv_result);
												// Only is_solved == 1 counts as solved, shown in the
												// green colour. Any other value, 0 or otherwise,
												// gets the unsolved label in heart_color.
												if (getmyquestionlist.getIs_solved() == 1) {
													tvResult.setText("已解决");
													tvResult.setTextColor(getResources().getColor(
															R.color.text_shallow_green_color));
												} else {
													tvResult.setText("未解决");
													tvResult.setTextColor(getResources().getColor(
															R.color.heart_color));
												}
												items1.add(tvResult);

												TextItem tvReplyNum = new TextItem();
												tvReplyNum.setViewId(R.id.tv_replyNum);
												// The answer count is appended after a fixed prefix,
												// for example "回答:3" when getAnswer_num() returns 3.
												tvReplyNum.setText("回答:" + getmyquestionlist.getAnswer_num());
												items1.add(tvReplyNum);
												items1.add(temp);

												// All three reply areas start hidden. The branch
												// below on the last communication makes at most one
												// of them visible, so each row shows a single reply
												// form.
												TextItem tvReply = new TextItem();
												tvReply.setViewId(R.id.tv_reply);
												tvReply.setVisibility(View.GONE);
												items1.add(tvReply);

												LinearItem ivImage = new LinearItem();
												ivImage.setViewId(R.id.ll_image);
												ivImage.setVisibility(View.GONE);
												items1.add(ivImage);

												LinearItem llVoice = new LinearItem();
												llVoice.setViewId(R.id.ll_voice);
												llVoice.setVisibility(View.GONE);
												items1.add(llVoice);

												// The type of the last communication picks the reply
												// area. A subtype not handled below leaves all three
												// areas hidden.
												PwEyAsk commuInfo = getmyquestionlist.getLast_commu_info();

												// A null last communication goes through the text
												// path and shows the no-answer label. A text reply
												// with null content shows the same label.
												if (commuInfo == null || commuInfo instanceof EyAskChar) {
													TextItem tvReplyContent = (TextItem) AdapterItem.findById(items1,
															R.id.tv_reply);
													tvReplyContent.setVisibility(View.VISIBLE);
													if (commuInfo != null
															&& (((EyAskChar) commuInfo).getAsk_content() != null)) {
														tvReplyContent.setText(((EyAskChar) commuInfo).getAsk_content());
													} else {
														tvReplyContent.setText("暂无回答");
													}
												} else if (commuInfo instanceof EyAskImage) {
													// findById returns the ll_image item added above, so
													// changing its visibility affects the item already
													// in items1.
													LinearItem imageContent = (LinearItem) AdapterItem.findById(items1,
															R.id.ll_image);
													imageContent.setVisibility(View.VISIBLE);
													// These dimensions belong to the _10 image, the same
													// size whose URL is loaded below.
													int height = ((EyAskImage) commuInfo).getAsk_img10_height();
													int width = ((EyAskImage) commuInfo).getAsk_img10_width();

													BitmapLoader.Size size = new BitmapLoader.Size();

													// Both sides are multiplied by 10 before scaling,
													// for example 30 x 20 becomes 300 x 200. Because the
													// factor is the same on both sides, the aspect ratio
													// passed to scaleTo is kept.
													size.setWidth(width * 10);
													size.setHeight(height * 10);

													// 141 dip is turned into pixels with the application
													// context, for example 423 px at density 3. scaleTo
													// uses it as the target for the Size above.
													int expect = DensityUtils.dipToPx(GlobalApplication.getContext(),
															141);

													// The scaled Size sets both dimensions of the image
													// item, so the row keeps its space before the bitmap
													// has loaded.
													BitmapLoader.Size scaleTo = BitmapLoader.scaleTo(size, expect);

													ImageItem imageItem = new ImageItem();
													imageItem.setWidth(scaleTo.getWidth());
													imageItem.setHeight(scaleTo.getHeight());
													imageItem.setViewId(R.id.iv_image_reply);

													ImageItem.ImageSource imageSource = imageItem.new ImageSource();
													imageSource.setUrl(((EyAskImage) commuInfo).getAsk_img_url()
															.getImage_url_10());
													imageItem.setImageSource(imageSource);
													items1.add(imageItem);
												} else if (commuInfo instanceof EyAskVoice) {
													// The voice area is shown, and a separate tv_length
													// item holds the duration.
													LinearItem voiceContent = (LinearItem) AdapterItem.findById(items1,
															R.id.ll_voice);
													voiceContent.setVisibility(View.VISIBLE);
													TextItem length = new TextItem();
													length.setViewId(R.id.tv_length);
													EyAskVoice askVoice = (EyAskVoice) commuInfo;
													// The duration is followed by a double-quote mark,
													// so 12 is shown as 12".
													length.setText(askVoice.getAsk_time() + "\"");
													items1.add(length);
												} else if (commuInfo instanceof EyAskEvaluate) {
													// An evaluation reuses the tv_reply item found in
													// items1 and shows a fixed bracketed label instead
													// of content.
													TextItem tvReplyContent = (TextItem) AdapterItem.findById(items1,
															R.id.tv_reply);
													tvReplyContent.setVisibility(View.VISIBLE);
													tvReplyContent.setText("[评价]");
													items1.add(tvReplyContent);
												}

												// Rows are appended in list order, which keeps row
												// position equal to list index for the click
												// handlers.
												row.setItems(items1);
												items.add(row);
											}
											refreshAdapter();
										}
									});
						}
					});
				}
			});
		}
	}

	private int replyCount;

	/**
	 * The first call builds the adapter and its click handlers and attaches it to the list view
	 * for the current listType. Later calls only notify, because the adapter already holds the
	 * same items list.
	 */
	private void refreshAdapter() {

		if (adapter == null) {
			AdapterBuilder builder = new AdapterBuilder();

			builder.setOnItemClickListener(new AdapterBuilder.OnItemClickListener() {
				@Override
				public void onClick(View view, View clickedView, ViewGroup parent, int position) {
					// Handlers read the list fields at click time, so after platQuestions is
					// replaced they index into the new list.
					if (listType == 1) {
						Getmyquestionlist getmyquestionlist = platQuestions.get(position);
						Intent intent = new Intent(context, CellQuestionPlatDetail.class);
						intent.putExtra("questionId", getmyquestionlist.getQid());
						intent.putExtra("question_type", 0);
						((Activity) context).startActivity(intent);
					} else if (listType == 0) {
						PhysicianVistValue getmyquestionlist = physicianVisits.get(position);
						Intent intent = new Intent(context, CellQuestionChatDetail2.class);
						intent.putExtra("docName", getmyquestionlist.getDoctor_name());
						intent.putExtra("docId", getmyquestionlist.getDoctor_id());
						intent.putExtra("question_type", 1);
						((Activity) context).startActivity(intent);
					}
				}
			});

			// Long press does nothing on listType 1. On listType 0 it asks for confirmation,
			// deletes the doctor's conversation, then reloads.
			builder.setOnItemLongClickListener(new AdapterBuilder.OnItemLongClickListener() {
				@Override
				public void onLongClick(View view, View clickedView, ViewGroup parent, final int position) {
					if (listType == 1) {// 平台

					} else if (listType == 0) {// 医生
						final ConfirmDialog2 confirmDialog = new ConfirmDialog2(context, "确定删除该聊天吗？", "", "确定", "取消");
						confirmDialog.setCancelable(true);
						confirmDialog.setListener(new ConfirmDialog2.ConfirmDialogListener() {
							@Override
							public void onConfirm() {
								final LoadingDialog progressDialog = new LoadingDialog(context,
										getResources().getString(R.string.progress_wait), false,
										new LoadingDialogBase.FinishOnCancelListener(((Activity) context)));
								progressDialog.show();
								// position is captured when the long press happens. If the list is
								// rebuilt before confirmation, the index refers to the new list
								// contents.
								QuestionTasks.getInstance().deleteQuestionDoctor(
										physicianVisits.get(position).getDoctor_id(),
										new RequestCallback() {
											@Override
											public void onResult(
													RequestResult requestResult) {
												// On failure only the progress dialog closes and the
												// confirm dialog stays open, so the user can try
												// again or cancel. On success the confirm dialog
												// closes and the reload receives the progress
												// dialog, which handleResult then closes.
												if (!requestResult.getResultCode().isSuccess()) {
													progressDialog.dismiss();
												} else {
													confirmDialog.dismiss();
													loadQuestions(progressDialog, DoublePairUtil.FIRST_TYPE);
												}
											}
										});
							}

							@Override
							public void onCancel() {
								confirmDialog.dismiss();
							}
						});
						confirmDialog.show();
					}

				}
			});
			// The adapter keeps a reference to items, which is why every rebuild mutates that list
			// rather than replacing it.
			adapter = new SimpleModeAdapter(this.context, items, builder);

			if (listType == 1) {
				platListView.setAdapter(adapter);
			} else if (listType == 0) {
				doctorListView.setAdapter(adapter);
			}

		} else {
			adapter.notifyDataSetChanged();
		}

	}

	/**
	 * Guards refresh() against starting more than one load. Only finishLoading() clears it again.
	 */
	private AtomicBoolean loading = new AtomicBoolean(false);

	/**
	 * The dialog is created before the guard check but shown only when a load actually starts.
	 */
	public final void refresh() {

		final LoadingDialog progressDialog = new LoadingDialog(context,
				getResources().getString(R.string.progress_wait), false,
				new LoadingDialogBase.FinishOnCancelListener(((Activity) context)));
		// Only a call that flips the flag from false to true goes on. Every later call does
		// nothing until finishLoading() runs.
		if (loading.compareAndSet(false, true)) {
			// When logged out, the guard is taken but no request is made and no dialog is shown.
			if (!AccountManager.getInstance().isLoggedIn()) {
			} else {
				progressDialog.show();
				loadQuestions(progressDialog, DoublePairUtil.FIRST_TYPE);
			}
		}
	}

	/**
	 * Clears the guard so that the next refresh() call can start a load.
	 */
	public final void finishLoading() {
		loading.set(false);
	}

	/**
	 * Removes both singleton registrations made in the constructor, so push and doc events stop
	 * triggering loads on this view. It also zeroes replyCount without notifying countListener.
	 */
	public final void release() {
		replyCount = 0;
		PushDispatcher.getInstance().removeListener(pushListener);
		DocManager.getInstance().removeListener(docChangeListener);
	}

	/**
	 * Runs for every push, whatever the listType. A plat push reloads only when the question is
	 * already in platQuestions; a question push goes through loadQuestions, which picks the branch
	 * by listType.
	 */
	PushListener pushListener = new PushListener() {
		@Override
		public void onPush(PushBean pushBean) {
			PushParamBase param = pushBean.getParams();
			if (param instanceof PlatQuestionPushParam) {
				for (int i = 0; i < platQuestions.size(); i++) {
					// The loop does not stop at a match, so each element with a matching qid
					// starts its own request. The callbacks read platQuestions when they run,
					// while the loop is still walking it.
					if (platQuestions.get(i).getQid() == ((PlatQuestionPushParam) param).getQid()) {
						// Always requests the first page, as a refresh, and passes no dialog.
						QuestionTasks.getInstance().scheduleRead(DoublePairUtil.FIRST_TYPE, -1,
								0.0, new MyQuestionListListener() {
									@Override
									public void onResult(
											final RequestContentResult<List<Getmyquestionlist>> result) {
										((Activity) context).runOnUiThread(new Runnable() {
											@Override
											public void run() {
												// With a null dialog and MODE_REFRESH, this goes
												// through the same handleResult path as a pull-down,
												// without a progress dialog.
												ListRefreshHelper.handleResult(LayQuestion.this, result, platQuestions,
														platListView,
														platListView,
														ListRefreshHelper.MODE_REFRESH,
														null,
														new ListRefreshHelper.RefreshCallback() {
															@Override
															public void onListHasData() {
																// Unlike loadQuestions, this path refills the
																// existing platQuestions list in place. The
																// copy-on-write list keeps any loop that is still
																// running on the old snapshot unaffected.
																if (StringUtils2.isNotEmpty(platQuestions)) {
																	platQuestions.clear();
																	platQuestions.addAll(result.getContent());
																}
																// The rows are rebuilt exactly as in the plat branch
																// of loadQuestions, so both paths give rows with the
																// same layout.
																items.clear();
																for (int i = 0; i < platQuestions.size(); i++) {
																	Getmyquestionlist getmyquestionlist = platQuestions
																			.get(i);

																	AdapterRow row = new AdapterRow();
																	row.setLayoutId(R.layout.item_question_consult);
																	List<AdapterItem> items1 = new ArrayList<>();

																	TextItem tvTitle = new TextItem();
																	tvTitle.setViewId(R.id.tv_title);
																	tvTitle.setText(getmyquestionlist
																			.getQuestion_content());
																	items1.add(tvTitle);

																	TextItem tvDate = new TextItem();
																	tvDate.setViewId(R.id.tv_date);
																	tvDate.setText(getmyquestionlist
																			.getCreate_time());
																	items1.add(tvDate);

																	TextItem departName = new TextItem();
																	departName
																			.setViewId(R.id.department_name);
																	if (StringUtils
																			.isEmpty(getmyquestionlist
																					.getDepartment_name())
																			&& StringUtils
																					.isEmpty(getmyquestionlist
																							.getDisease_name())) {
																		departName
																				.setText("未填写");
																	} else {
																		departName
																				.setText(getmyquestionlist
																						.getDepartment_name());
																	}
																	items1.add(departName);

																	TextItem tvDisease = new TextItem();
																	tvDisease
																			.setViewId(R.id.tv_disease);
																	tvDisease
																			.setText(getmyquestionlist
																					.getDisease_name());
																	items1.add(tvDisease);

																	RelativeItem temp = new RelativeItem();
																	temp.setViewId(R.id.rl_reply);
																	temp.setVisibility(View.VISIBLE);
																	TextItem tvResult = new TextItem();
																	tvResult.setViewId(R.id.tv_result);
																	if (getmyquestionlist
																			.getIs_solved() == 1) {
																		tvResult.setText("已解决");
																		tvResult.setTextColor(getResources()
																				.getColor(R.color.text_shallow_green_color));
																	} else {
																		tvResult.setText("未解决");
																		tvResult.setTextColor(getResources()
																				.getColor(R.color.heart_color));
																	}
																	items1.add(tvResult);

																	TextItem tvReplyNum = new TextItem();
																	tvReplyNum
																			.setViewId(R.id.tv_replyNum);
																	tvReplyNum.setText("回答:"
																			+ getmyquestionlist
																					.getAnswer_num());
																	items1.add(tvReplyNum);
																	items1.add(temp);

																	TextItem tvReply = new TextItem();
																	tvReply.setViewId(R.id.tv_reply);
																	tvReply.setVisibility(View.GONE);
																	items1.add(tvReply);

																	LinearItem ivImage = new LinearItem();
																	ivImage.setViewId(R.id.ll_image);
																	ivImage.setVisibility(View.GONE);
																	items1.add(ivImage);

																	LinearItem llVoice = new LinearItem();
																	llVoice.setViewId(R.id.ll_voice);
																	llVoice.setVisibility(View.GONE);
																	items1.add(llVoice);

																	PwEyAsk commuInfo = getmyquestionlist
																			.getLast_commu_info();
																	if (commuInfo == null
																			|| commuInfo instanceof EyAskChar) {
																		TextItem tvReplyContent = (TextItem) AdapterItem
																				.findById(
																						items1,
																						R.id.tv_reply);
																		tvReplyContent
																				.setVisibility(View.VISIBLE);
																		if (commuInfo != null
																				&& (((EyAskChar) commuInfo)
																						.getAsk_content() != null)) {
																			tvReplyContent
																					.setText(((EyAskChar) commuInfo)
																							.getAsk_content());
																		} else {
																			tvReplyContent
																					.setText("暂无回答");
																		}
																	} else if (commuInfo instanceof EyAskImage) {
																		LinearItem imageContent = (LinearItem) AdapterItem
																				.findById(
																						items1,
																						R.id.ll_image);
																		imageContent
																				.setVisibility(View.VISIBLE);
																		int height = (((EyAskImage) commuInfo)
																				.getAsk_img10_height());
																		int width = (((EyAskImage) commuInfo)
																				.getAsk_img10_width());

																		BitmapLoader.Size size = new BitmapLoader.Size();

																		size.setWidth(width * 10);
																		size.setHeight(height * 10);

																		int expect = DensityUtils
																				.dipToPx(GlobalApplication
																						.getContext(),
																						141);

																		BitmapLoader.Size scaleTo = BitmapLoader
																				.scaleTo(size,
																						expect);

																		ImageItem imageItem = new ImageItem();
																		imageItem
																				.setWidth(scaleTo
																						.getWidth());
																		imageItem
																				.setHeight(scaleTo
																						.getHeight());
																		imageItem
																				.setViewId(R.id.iv_image_reply);

																		ImageItem.ImageSource imageSource = imageItem.new ImageSource();
																		imageSource
																				.setUrl(((EyAskImage) commuInfo)
																						.getAsk_img_url()
																						.getImage_url_10());
																		imageItem
																				.setImageSource(imageSource);
																		items1.add(imageItem);
																	} else if (commuInfo instanceof EyAskVoice) {
																		LinearItem voiceContent = (LinearItem) AdapterItem
																				.findById(
																						items1,
																						R.id.ll_voice);
																		voiceContent
																				.setVisibility(View.VISIBLE);
																		TextItem length = new TextItem();
																		length.setViewId(R.id.tv_length);
																		EyAskVoice askVoice = (EyAskVoice) commuInfo;
																		length.setText(askVoice
																				.getAsk_time() + "\"");
																		items1.add(length);
																	} else if (commuInfo instanceof EyAskEvaluate) {
																		TextItem tvReplyContent = (TextItem) AdapterItem
																				.findById(
																						items1,
																						R.id.tv_reply);
																		tvReplyContent
																				.setVisibility(View.VISIBLE);
																		tvReplyContent
																				.setText("[评价]");
																		items1.add(tvReplyContent);
																	}

																	row.setItems(items1);
																	items.add(row);
																}
																refreshAdapter();
															}

															// Failure or no new data leaves the current rows
															// unchanged.
															@Override
															protected void onNoNewDataOrFailure() {

															}
														});
											}
										});
									}
								});
					}
				}
			} else if (param instanceof QuestionPushParam) {
				// A question push reloads the first page with no dialog, for whichever list type
				// this view shows.
				loadQuestions(null, DoublePairUtil.FIRST_TYPE);
			}
		}
	};

	/**
	 * Each DocManager finish reloads the first page with no dialog, as long as this view stays
	 * registered.
	 */
	SimpleCallback docChangeListener = new SimpleCallback() {
		@Override
		public void onFinish() {
			loadQuestions(null, DoublePairUtil.FIRST_TYPE);
		}
	};

	// 下拉刷新与上拉加载
	PullToRefreshBase.OnRefreshListener2<ListView> refreshListener = new PullToRefreshBase.OnRefreshListener2<ListView>() {
		@Override
		public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
			// Both pull directions stamp the loading layout with the current date and time in
			// abbreviated form before starting the load.
			String label = DateUtils.formatDateTime(context.getApplicationContext(),
					System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME
							| DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
			refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
			// Pull-down asks for FIRST_TYPE, which handleResult treats as a refresh.
			loadQuestions(null, DoublePairUtil.FIRST_TYPE);
		}

		@Override
		public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
			String label = DateUtils.formatDateTime(context.getApplicationContext(),
					System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME
							| DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
			refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
			// Pull-up asks for SECOND_TYPE, which handleResult treats as load-more. Only the
			// listType 1 view enables this gesture.
			loadQuestions(null, DoublePairUtil.SECOND_TYPE);
		}
	};

	/**
	 * Set once in the constructor. The listType 0 rebuilds call it without a null check.
	 */
	private CountListener countListener;
}
