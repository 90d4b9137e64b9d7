/*
 * Screen that lists patients or doctors (recommended, found by keyword, or searched among follows)
 * and lets the user follow an entry or open its detail page. onCreate reads the mode from Intent
 * extras. loadData then sends the matching paged request and hands the reply to ListRefreshHelper
 * with users. Each reply handler rebuilds every row of items from users, and setupAdapter
 * refreshes the ListView. Row positions index users directly, so every rebuild must add exactly
 * one row per user, in order. A TaskManager listener, added in onCreate and removed in onDestroy,
 * changes follow flags and rebuilds the rows when a follow is added or removed.
 */
package com.belvimex.xy.patient.ui.cell.community;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.belvimex.plugin.engine.util.StringUtils2;
import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.plugin.engine.request.RequestResult;
import com.belvimex.plugin.ui.adapter.AdapterBuilder;
import com.belvimex.plugin.ui.adapter.AdapterItem;
import com.belvimex.plugin.ui.adapter.AdapterRow;
import com.belvimex.plugin.ui.adapter.ButtonItem;
import com.belvimex.plugin.ui.adapter.ImageItem;
import com.belvimex.plugin.ui.adapter.SimpleModeAdapter;
import com.belvimex.plugin.ui.adapter.TextItem;
import com.belvimex.plugin.ui.base.PluginBaseActivity;
import com.belvimex.plugin.ui.util.ResultMessages;
import com.belvimex.plugin.ui.dialog.LoadingDialogBase;
import com.belvimex.xy.common.engine.account.bean.HeadIcon;
import com.belvimex.xy.common.engine.account.bean.PwUserBase;
import com.belvimex.xy.common.engine.community.CommunityTasks;
import com.belvimex.xy.common.engine.community.callback.MyFollowsCallback;
import com.belvimex.xy.common.engine.community.callback.MyFollowsDoctorsCallback;
import com.belvimex.xy.common.engine.community.callback.SearchDoctorsCallback;
import com.belvimex.xy.common.engine.community.callback.SearchFriendsCallback;
import com.belvimex.xy.common.engine.community.bean.Friendsearch;
import com.belvimex.xy.common.engine.community.bean.Friendsearchdoc;
import com.belvimex.xy.common.engine.community.bean.Myfollows;
import com.belvimex.xy.common.engine.community.bean.Myfollowsdoc;
import com.belvimex.xy.common.engine.task.TaskManager;
import com.belvimex.xy.common.engine.listener.ItemListener;
import com.belvimex.xy.common.engine.listener.ResultCallback;
import com.belvimex.xy.common.ui.PullRefreshHelper;
import com.belvimex.xy.common.ui.cell.CellXiaojingBase;
import com.belvimex.xy.common.ui.dialog.LoadingDialog;
import com.belvimex.xy.common.ui.refresh.EmptyViewHelper;
import com.belvimex.xy.common.ui.refresh.ListRefreshHelper;
import com.belvimex.xy.common.ui.refresh.NoDataHelper;
import com.belvimex.xy.patient.R;
import com.belvimex.xy.patient.engine.forum.ForumTasks;
import com.belvimex.xy.patient.engine.forum.callback.RecommendDoctorsCallback;
import com.belvimex.xy.patient.engine.forum.callback.RecommendPatientsCallback;
import com.belvimex.xy.patient.engine.forum.bean.Getrecommenddoctor;
import com.belvimex.xy.patient.engine.forum.bean.Getrecommendpatient;
import com.belvimex.xy.patient.ui.cell.doctor.CellDoctorDetail;
import com.belvimex.xy.patient.ui.cell.patient.CellPatientDetail;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 搜索关注列表
 *
 */
public class CellSearchFollows extends CellXiaojingBase implements View.OnClickListener {

	// 跳转类型 关注医生/社区小友列表
	private int followsType = 0;
	// 搜索关键字
	String keyword;
	// 链接控件
	ListView listView;
	/**
	 * Pull-to-refresh wrapper whose refreshable view is listView. onCreate enables both pull
	 * directions. Every request reply is passed to ListRefreshHelper together with it, and
	 * endLoadWithoutKeyword ends its refresh state when follows mode has no keyword to search.
	 */
	PullToRefreshListView refreshList;
	/**
	 * Entries of the current list, in display order. A row position n from the adapter is read
	 * back as users.get(n), so this list and items must always have the same length and order. The
	 * wildcard type lets this class read, clear, iterate and pass the list, but not add to it
	 * directly; it is handed to ListRefreshHelper.handleResult with each reply.
	 */
	List<? extends PwUserBase> users;
	/**
	 * Display rows for the adapter, one AdapterRow per entry of users. Every rebuild clears it and
	 * then adds a row for each user in turn, which keeps the index match the click listener relies
	 * on.
	 */
	List<AdapterRow> items;
	/**
	 * Stays null until the first setupAdapter call; from then on the same adapter is reused and
	 * only told that its data changed.
	 */
	SimpleModeAdapter adapter;
	/**
	 * Entries requested per page. With pageIndex 3 a request covers entries 41 to 60, in the same
	 * way that page 2 covers 21 to 40.
	 */
	final int pageSize = 20;
	// 请求页码
	int pageIndex = 1;
	// 0 搜索加关注列表（无关键字时为推荐小友 0 不搜索） 1 关注列表（搜索关注）
	private int searchType;
	ImageView backButton; // 返回按钮
	/**
	 * The keyword is read from this field only when the keyboard's search action fires. Typing
	 * alone starts no request, and keyword keeps the last non-empty text that was searched.
	 */
	EditText searchEdit;
	TextView tipText;
	// 提示栏
	View tipLayout;
	// 用户界面
	View allView;

	/**
	 * Both lists are CopyOnWriteArrayList instances. Their iterators walk a snapshot, so the many
	 * for-each loops over users keep working even if a list is cleared or changed while a loop
	 * runs. Every write copies the backing array.
	 */
	public CellSearchFollows() {
		users = new CopyOnWriteArrayList<PwUserBase>();
		items = new CopyOnWriteArrayList<AdapterRow>();
	}

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be inflated before any findViewById call below. Every view field comes
		// from it, and later steps, including the initial loadData, dereference those fields.
		this.setContentView(R.layout.cell_search_follows);
		// 关注类型
		followsType = getIntent().getIntExtra("type_follows", 0);
		// 搜索类型
		searchType = getIntent().getIntExtra("type_search", 0);
		// 下拉刷新控件
		refreshList = (PullToRefreshListView) findViewById(R.id.pullToRefreshListView);
		// 返回按钮
		backButton = (ImageView) findViewById(R.id.back);
		// Taps on the back image go to onClick, which finishes the screen.
		backButton.setOnClickListener(this);
		// 搜索框
		searchEdit = (EditText) findViewById(R.id.et_search);
		// 搜索结果栏
		tipLayout = (View) findViewById(R.id.ll_tip);
		tipText = (TextView) findViewById(R.id.tv_tip);
		// 搜索状态
		if (searchType == 0) {
			// Recommend mode starts with the 推荐用户 tip visible. loadData later updates it: a
			// keyword search calls showSearchResultTip after its reply, while the recommendation
			// requests call showRecommendTip again.
			showRecommendTip();
		} else if (searchType == 1) {
			// Follows mode sets the search-result text and then hides the bar at once. The tip
			// stays hidden until a keyword search returns and showSearchResultTip makes it visible
			// again. Without a keyword this mode loads nothing, so the screen opens with no
			// entries and the keyboard raised.
			showSearchResultTip();
			tipLayout.setVisibility(View.GONE);
			// The focus request and the keyboard run once, 300 ms after scheduling, instead of
			// inside onCreate. The Timer is a local, so only the task itself can cancel it.
			final Timer timer = new Timer();
			timer.schedule(new TimerTask() {
				public void run() {
					// A schedule with only a delay fires a single time, so cancelling inside the
					// task loses nothing. It lets the Timer's background thread end once this run
					// returns. Without it, that idle thread can stay alive for an arbitrarily long
					// time.
					timer.cancel();
					// TimerTask.run executes on the Timer's own thread, and Android views may only
					// be touched on the UI thread, so the focus and keyboard work is posted back
					// with runOnUiThread.
					runOnUiThread(new Runnable() {
						public void run() {
							// Both focus flags are set before requestFocus, because requestFocus
							// has no effect on a view that cannot take focus. In touch mode only
							// views focusable in touch mode accept it.
							searchEdit.setFocusable(true);
							searchEdit.setFocusableInTouchMode(true);
							searchEdit.requestFocus();
							InputMethodManager inputManager = (InputMethodManager) searchEdit
									.getContext().getSystemService(
											Context.INPUT_METHOD_SERVICE);
							// Flags 0 asks for the keyboard without SHOW_IMPLICIT or SHOW_FORCED.
							// The input method only shows for a view that has focus, which is why
							// the focus calls come first.
							inputManager
									.showSoftInput(searchEdit, 0);
						}
					});
				}
			}, 300);
		}
		// 获取滑动页面
		allView = findViewById(R.id.all);
		// listView has to be assigned here, before anything calls setupAdapter, because the first
		// setupAdapter run hands the new adapter to listView.setAdapter. The search action, pull
		// down and every reply handler call setupAdapter.
		refreshList = (PullToRefreshListView) findViewById(R.id.pullToRefreshListView);
		listView = refreshList.getRefreshableView();
		refreshList.setOnRefreshListener(refreshListener);
		// BOTH enables both handlers of refreshListener, pull down to reload and pull up for the
		// next page; with a single mode one of them would never be called.
		refreshList.setMode(PullToRefreshBase.Mode.BOTH);
		PullRefreshHelper.setupPullRefresh(this, refreshList);
		// 回车执行搜索
		searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {

			@Override
			public boolean onEditorAction(TextView v, int actionId,
					KeyEvent event) {
				// Any editor action other than search is reported as handled, so for example a
				// done or next action from the keyboard is consumed here. Only a search with empty
				// text returns false.
				boolean handled = true;
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {
					// The keyboard is hidden for every search action, including one with empty
					// text that starts no request.
					hideKeyboard();
					// An empty field leaves keyword, pageIndex and the current list untouched.
					// Searching with nothing typed while a result page is shown keeps that page on
					// screen.
					if (StringUtils2.isNotEmpty(v.getText().toString())) {
						keyword = v.getText().toString();
						// A new search starts from page 1 with both lists cleared together. Rows
						// from the previous keyword or the recommendations then cannot mix with
						// the new results, and the row-to-user index stays aligned. setupAdapter
						// then shows the empty list while the request runs.
						pageIndex = 1;
						items.clear();
						users.clear();
						setupAdapter();
						// This dialog is cancelable and carries FinishOnCancelListener with this
						// screen. loadData passes it on with the request so the reply path can
						// close it; pull refreshes pass null instead.
						LoadingDialog progressDialog = new LoadingDialog(CellSearchFollows.this,
								getResources().getString(R.string.progress_wait), true,
								new LoadingDialogBase.FinishOnCancelListener(CellSearchFollows.this));
						progressDialog.show();
						loadData(progressDialog);
					} else {
						// Returning false leaves the empty search action to the editor's default
						// handling.
						handled = false;
					}
				}
				return handled;
			}
		});
		// 界面显示
		NoDataHelper.showDefaultNoData(this, null, null, null);
		// Retry reloads with the current keyword and pageIndex and clears neither list. After a
		// failed first load pageIndex is still 1, so the retry asks for page 1 again.
		EmptyViewHelper.setRetryListener(this, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				LoadingDialog progressDialog = new LoadingDialog(CellSearchFollows.this,
						getResources().getString(R.string.progress_wait), true,
						new LoadingDialogBase.FinishOnCancelListener(CellSearchFollows.this));
				progressDialog.show();
				loadData(progressDialog);
			}
		});
		// The listener is added on the shared TaskManager instance and removed in onDestroy. The
		// two calls must stay paired, or follow changes would keep reaching this screen's lists
		// and views after it is gone.
		TaskManager.getInstance().addListener(this.followListener);
		LoadingDialog progressDialog = new LoadingDialog(CellSearchFollows.this,
				getResources().getString(R.string.progress_wait), true,
				new LoadingDialogBase.FinishOnCancelListener(CellSearchFollows.this));
		progressDialog.show();
		// The first load runs with keyword still null. Recommend mode (searchType 0) therefore
		// fetches recommended patients or doctors. Follows mode (searchType 1) goes to
		// endLoadWithoutKeyword, which closes this dialog without sending a request.
		this.loadData(progressDialog);
	}

	@Override
	protected void onDestroy() {
		// Only the follow listener is released here. Requests still in flight keep their
		// callbacks, which post their work with runOnUiThread.
		super.onDestroy();
		// 关闭数据更新监听
		TaskManager.getInstance().removeListener(this.followListener);
	}

	/**
	 * 设置适配器
	 */
	final void setupAdapter() {
		// On the first call the adapter is built with its click listener and attached to listView.
		// Every later call skips this block and only calls notifyDataSetChanged, so the click
		// listener is created once per screen.
		if (adapter == null) {
			// 设置适配器显示内容
			AdapterBuilder builder = new AdapterBuilder();
			// One listener serves both a tap on the row and a tap on the follow button inside it.
			// The code tells them apart by comparing buttomView's id with rl_attention.
			builder.setOnItemClickListener(new AdapterBuilder.OnItemClickListener() {
				@Override
				public void onClick(View buttomView, View convertView,
						ViewGroup parent, int position) {
					Intent intent = new Intent();
					// position is used directly as an index into users. That is only right because
					// every rebuild adds one row per user in list order. A row added or skipped
					// for some user would shift every later click to the wrong entry.
					PwUserBase user = users.get(position);
					int userId = 0;
					// isFollowed starts true so that an entry whose type carries no follow flag,
					// such as Myfollows, can never send a follow request; for those the tap always
					// opens the detail page. userId stays 0 when no branch below matches the
					// entry's type.
					boolean isFollowed = true;
					Friendsearch followResult = null;
					Getrecommendpatient tovisitResult = null;
					// 患者界面跳转
					if (followsType == 0) {
						// followsType 0 lists patients: their ids come from getUid and the detail
						// page is CellPatientDetail. For a search hit the follow state comes from
						// the entry itself, as last set by a reply, a follow tap or
						// followListener.
						if (user instanceof Friendsearch) {
							followResult = (Friendsearch) user;
							userId = followResult.getUid();
							isFollowed = followResult.isfollowed();
						}
						if (user instanceof Getrecommendpatient) {
							tovisitResult = (Getrecommendpatient)user;
							userId = tovisitResult.getUid();
							isFollowed = tovisitResult.isfollowed();
						}
						if (user instanceof Myfollows) {
							userId = ((Myfollows) user).getUid();
						}
						// 关注
						if (buttomView.getId() == R.id.rl_attention && !isFollowed) {
							// A follow request goes out only for a tap on the button of an entry
							// not yet followed. A tap on the button of an entry already followed
							// falls into the else branch and opens the detail page, like a tap
							// elsewhere on the row. This dialog is not cancelable and has no
							// cancel listener; both outcomes in the callback dismiss it.
							final LoadingDialog progressDialog = new LoadingDialog(
									CellSearchFollows.this, getResources().getString(
											R.string.progress_wait), false, null);
							progressDialog.show();
							// Final copies are needed because the anonymous callback may only
							// capture final locals. At most one of the two is non-null, matching
							// the type of the tapped entry, and only that one has its flag set on
							// success.
							final Friendsearch friend = followResult;
							final Getrecommendpatient recommendPatient = tovisitResult;
							// The follow is sent through addDoctor for patient entries as well,
							// with the uid read above.
							TaskManager.getInstance().addDoctor(userId,
									new ResultCallback() {
										@Override
										public void onResult(
												final RequestResult result) {
											// The reply is posted to the UI thread because the
											// handler rebuilds the list, calls setupAdapter and
											// dismisses the dialog, all of which touch views.
											runOnUiThread(new Runnable() {
												@Override
												public void run() {
													if (result
															.getResultCode()
															.isSuccess()) {
														// Setting the flag on the object held in users is
														// what changes its button. The rebuild below reads
														// the flag back from users, so the tapped row turns
														// to 已关注 while the others keep their state.
														if (friend != null) {
															friend.setIsfollowed(true);
														}
														if (recommendPatient != null) {
															recommendPatient
																	.setIsfollowed(true);
														}
														// Rows are regenerated from users rather than the
														// single row being patched. The order and count of
														// items come out the same, so positions still match.
														items.clear();
														// This loop variable shadows the outer user, so
														// inside the loop user means each list entry in
														// turn, not the tapped one.
														for (PwUserBase user : users) {
															// The fields start empty and showAttention starts
															// true; only the type blocks below change them. An
															// entry of a type none of them handles gets a row
															// with empty name, place and relation texts and a
															// 加关注 button.
															String name = null;
															String placeName = null;
															String relativeship = null;
															boolean isfollowed = false;
															HeadIcon headIcon = null;
															boolean showAttention = true;
															// The type checks are separate if statements, not an
															// else-if chain, so an entry matching more than one
															// type takes the values of the last matching block.
															if (user instanceof Myfollowsdoc) {
																Myfollowsdoc ifollowdoc = (Myfollowsdoc) user;
																headIcon = ifollowdoc
																		.getHeadicon();
																name = ifollowdoc
																		.getName();
																placeName = ifollowdoc
																		.getHospital_name();
																relativeship = ifollowdoc
																		.getDepartment_name();
																// Myfollowsdoc and Myfollows rows get no follow
																// button. Their isfollowed stays false because
																// neither type's flag is read.
																showAttention = false;
															}
															if (user instanceof Myfollows) {
																Myfollows ifollows = (Myfollows) user;
																headIcon = ifollows
																		.getHeadicon();
																name = ifollows
																		.getNickname();
																placeName = ifollows
																		.getLocation_text();
																// Patient-type entries store the friend string as
																// their relation text. The visibility check further
																// down matches that same string and hides the label,
																// so patient rows show no relation while doctor rows
																// show the department.
																relativeship = getResources()
																		.getString(
																				R.string.friend);
																showAttention = false;
															}
															if (user instanceof Getrecommendpatient) {
																Getrecommendpatient tovisitPatient = (Getrecommendpatient) user;
																headIcon = tovisitPatient
																		.getHeadicon();
																name = tovisitPatient
																		.getNickname();
																placeName = tovisitPatient
																		.getLocation_text();
																relativeship = getResources()
																		.getString(
																				R.string.friend);
																isfollowed = tovisitPatient
																		.isfollowed();
															}
															// Recommended doctors show the hospital name as the
															// place, the department as the relation label, and
															// their own followed flag on the button.
															if (user instanceof Getrecommenddoctor) {
																Getrecommenddoctor tovisitDoctor = (Getrecommenddoctor) user;
																headIcon = tovisitDoctor
																		.getHeadicon();
																name = tovisitDoctor
																		.getName();
																placeName = tovisitDoctor
																		.getHospital_name();
																relativeship = tovisitDoctor
																		.getDepartment_name();
																isfollowed = tovisitDoctor
																		.isfollowed();
															}
															// 搜索结果
															if (user instanceof Friendsearch) {
																Friendsearch ifriend = (Friendsearch) user;
																headIcon = ifriend
																		.getHeadicon();
																name = ifriend
																		.getNickname();
																placeName = ifriend
																		.getLocation_text();
																relativeship = getResources()
																		.getString(
																				R.string.friend);
																isfollowed = ifriend
																		.isfollowed();
															}
															// 搜索结果
															if (user instanceof Friendsearchdoc) {
																Friendsearchdoc ifrienddoc = (Friendsearchdoc) user;
																headIcon = ifrienddoc
																		.getHeadicon();
																name = ifrienddoc
																		.getName();
																placeName = ifrienddoc
																		.getHospital_name();
																relativeship = ifrienddoc
																		.getDepartment_name();
																ifrienddoc.isfollowed();
																isfollowed = ifrienddoc
																		.isfollowed();
															}
															// Values that fail StringUtils2.isNotEmpty become
															// empty strings. The text items then always receive
															// a string, and the place check below treats an
															// empty value as missing.
															if (!StringUtils2
																	.isNotEmpty(name)) {
																name = "";
															}
															if (!StringUtils2
																	.isNotEmpty(placeName)) {
																placeName = "";
															}
															if (!StringUtils2
																	.isNotEmpty(relativeship)) {
																relativeship = "";
															}
															AdapterRow item = new AdapterRow();
															// Every row uses the same
															// item_community_message_fans layout whatever the
															// entry type; only the set of bound items differs.
															item.setLayoutId(R.layout.item_community_message_fans);
															List<AdapterItem> adapterItems = new ArrayList<AdapterItem>();
															// 头像信息
															if (headIcon != null) {
																ImageItem img = new ImageItem();
																img.setViewId(R.id.iv_header);
																// ImageSource is an inner class of ImageItem, so it
																// is created through the img instance; the URL comes
																// from the head icon's getImage_url_10.
																ImageItem.ImageSource loader = img.new ImageSource();
																loader.setUrl(headIcon
																		.getImage_url_10());
																img.setImageSource(loader);
																adapterItems
																		.add(img);
															}
															// 用户名称
															TextItem nameTV = new TextItem();
															nameTV.setViewId(R.id.tv_name);
															nameTV.setText(name);
															adapterItems
																	.add(nameTV);
															// 地区名称
															TextItem placeTV = new TextItem();
															placeTV.setViewId(R.id.tv_area);
															placeTV.setText(placeName);
															// The area text is hidden when the place is empty
															// and shown otherwise. For example, a doctor with a
															// hospital name shows it, while a search hit with no
															// location gets GONE. Visibility is set in both
															// cases, so each row states it explicitly.
															if (StringUtils2.isNotEmpty(placeName)) {
																placeTV.setVisibility(View.VISIBLE);
															} else {
																placeTV.setVisibility(View.GONE);
															}
															adapterItems
																	.add(placeTV);
															// 亲属关系
															TextItem relativeshipTV = new TextItem();
															relativeshipTV
																	.setViewId(R.id.tv_relativeship);
															relativeshipTV
																	.setText(relativeship);
															// The relation label is hidden only when it equals
															// the friend string. Patient rows always carry that
															// string, so their label is hidden, while a doctor
															// row shows its department. A department name equal
															// to the friend string would be hidden as well.
															if (getResources()
																	.getString(
																			R.string.friend)
																	.equals(relativeship)) {
																relativeshipTV
																		.setVisibility(View.GONE);
															}
															adapterItems
																	.add(relativeshipTV);
															// 是否显示关注
															if (showAttention) {
																// Only rows with showAttention add the follow button
																// and its image and text. Myfollows and Myfollowsdoc
																// rows add none of the three.
																ButtonItem more = new ButtonItem();
																more.setViewId(R.id.rl_attention);
																more.setVisibility(View.VISIBLE);
																// The button is made visible and clickable; the
																// shared click listener recognises a tap on it by
																// the rl_attention id.
																more.setClickable(true);
																adapterItems
																		.add(more);
																ImageItem attentionIV = new ImageItem();
																attentionIV
																		.setViewId(R.id.iv_attention);
																TextItem attentionTV = new TextItem();
																attentionTV
																		.setViewId(R.id.tv_attention);
																// A followed entry gets the followed drawable, black
																// text and 已关注. An entry not followed gets the
																// follow drawable, light green text and 加关注. The
																// same mapping is repeated in every rebuild, so a
																// change to it has to be made in each copy.
																if (isfollowed) {
																	attentionIV
																			.setImageResource(R.drawable.followed);
																	attentionTV
																			.setTextColor(getResources()
																					.getColor(
																							R.color.black_text_color));
																	attentionTV
																			.setText("已关注");
																} else {
																	attentionIV
																			.setImageResource(R.drawable.follow);
																	attentionTV
																			.setTextColor(getResources()
																					.getColor(
																							R.color.text_shallow_green_color));
																	attentionTV
																			.setText("加关注");
																}
																adapterItems
																		.add(attentionIV);
																adapterItems
																		.add(attentionTV);
															}
															item.setItems(adapterItems);
															// Adding exactly one row per user, in order, keeps
															// items aligned with users.
															items.add(item);
														}
														// The adapter already exists at this point, so this
														// only calls notifyDataSetChanged.
														setupAdapter();
														// On success the toast shows 已关注 whichever entry
														// type was followed.
														PluginBaseActivity.showToast("已关注");
													} else {
														// On failure no flag changes and the rows are not
														// rebuilt; ResultMessages supplies the text for the
														// result.
														PluginBaseActivity.showToast(ResultMessages
																.getMessage(result));
													}
													// Dismissed after either branch, which is why the
													// dialog was made final and captured.
													progressDialog.dismiss();
												}
											});
										}
									});
						} else {
							// Row taps, and taps on the button of an already followed entry, open
							// the patient detail page.
							intent.setClass(CellSearchFollows.this,
									CellPatientDetail.class);
							intent.putExtra("patientId", userId);
							// The patient page also receives the row position, and it is started
							// for a result with request code 0; the doctor page uses request code
							// 1.
							intent.putExtra("position", position);
							startActivityForResult(intent, 0);
						}
					}
					// 医生界面跳转
					else if (followsType == 1) {
						// followsType 1 lists doctors. Search hits and recommendations are
						// identified by getComm_user_id, while Myfollowsdoc entries use getUid.
						// The chosen id is used both for the follow request and for the detail
						// page.
						Friendsearchdoc followResultDoc = null;
						Getrecommenddoctor tovisitResultDoc = null;
						//关注状态初始化
						isFollowed = true;
						// 医生搜索界面跳转
						if (user instanceof Friendsearchdoc) {
							followResultDoc = (Friendsearchdoc) user;
							userId = followResultDoc.getComm_user_id();
							isFollowed = followResultDoc.isfollowed();
						}
						if (user instanceof Getrecommenddoctor) {
							tovisitResultDoc = (Getrecommenddoctor) user;
							userId = tovisitResultDoc.getComm_user_id();
							isFollowed = tovisitResultDoc.isfollowed();
						}
						// 当前医生界面跳转
						if (user instanceof Myfollowsdoc) {
							userId = ((Myfollowsdoc) user).getUid();
						}
						// 关注请求
						if (buttomView.getId() == R.id.rl_attention && !isFollowed) {
							// Same rule as for patients: only a tap on the button of a doctor not
							// yet followed sends a request and shows this non-cancelable dialog.
							// Any other tap opens the doctor detail page.
							final LoadingDialog progressDialog = new LoadingDialog(
									CellSearchFollows.this, getResources().getString(
											R.string.progress_wait), false, null);
							progressDialog.show();
							// Final copies for the callback; at most one is non-null, matching the
							// tapped entry's type.
							final Friendsearchdoc friendDoc = followResultDoc;
							final Getrecommenddoctor recommendDoctor = tovisitResultDoc;
							// For doctors the request carries the comm_user_id read above, not the
							// uid.
							TaskManager.getInstance().addDoctor(userId,
									new ResultCallback() {
										@Override
										public void onResult(
												final RequestResult result) {
											// Posted to the UI thread for the same reason as in
											// the patient branch: the list rebuild, adapter
											// refresh and dialog dismissal touch views.
											runOnUiThread(new Runnable() {
												@Override
												public void run() {
													if (result
															.getResultCode()
															.isSuccess()) {
														// The flag set here on the entry in users is read
														// back during the rebuild below, so the tapped
														// doctor row shows 已关注.
														if (friendDoc != null) {
															friendDoc.setIsfollowed(true);
														}
														if (recommendDoctor != null) {
															recommendDoctor
																	.setIsfollowed(true);
														}
														// The doctor branch rebuilds rows with the same
														// mapping as the patient branch; every copy of the
														// mapping must be kept in step.
														items.clear();
														for (PwUserBase user : users) {
															String name = null;
															String placeName = null;
															String relativeship = null;
															boolean isfollowed = false;
															HeadIcon headIcon = null;
															boolean showAttention = true;
															// Doctor entries from the follows search show
															// hospital and department but never a follow button.
															if (user instanceof Myfollowsdoc) {
																Myfollowsdoc ifollowdoc = (Myfollowsdoc) user;
																headIcon = ifollowdoc
																		.getHeadicon();
																name = ifollowdoc
																		.getName();
																placeName = ifollowdoc
																		.getHospital_name();
																relativeship = ifollowdoc
																		.getDepartment_name();
																showAttention = false;
															}
															// Myfollows entries show nickname and location text
															// with no button, the same as in the patient branch.
															if (user instanceof Myfollows) {
																Myfollows ifollows = (Myfollows) user;
																headIcon = ifollows
																		.getHeadicon();
																name = ifollows
																		.getNickname();
																placeName = ifollows
																		.getLocation_text();
																relativeship = getResources()
																		.getString(
																				R.string.friend);
																showAttention = false;
															}
															// The mapping covers every entry type in every copy,
															// so one rebuild fits any list, including
															// recommended patients, whichever branch runs it.
															if (user instanceof Getrecommendpatient) {
																Getrecommendpatient tovisitPatient = (Getrecommendpatient) user;
																headIcon = tovisitPatient
																		.getHeadicon();
																name = tovisitPatient
																		.getNickname();
																placeName = tovisitPatient
																		.getLocation_text();
																relativeship = getResources()
																		.getString(
																				R.string.friend);
																isfollowed = tovisitPatient
																		.isfollowed();
															}
															// Recommended doctors keep their own followed flag,
															// so one followed earlier shows 已关注 here as well.
															if (user instanceof Getrecommenddoctor) {
																Getrecommenddoctor tovisitDoctor = (Getrecommenddoctor) user;
																headIcon = tovisitDoctor
																		.getHeadicon();
																name = tovisitDoctor
																		.getName();
																placeName = tovisitDoctor
																		.getHospital_name();
																relativeship = tovisitDoctor
																		.getDepartment_name();
																isfollowed = tovisitDoctor
																		.isfollowed();
															}
															// Patient search hits keep the friend string as
															// their relation, which hides the label further
															// down.
															if (user instanceof Friendsearch) {
																Friendsearch ifriend = (Friendsearch) user;
																headIcon = ifriend
																		.getHeadicon();
																name = ifriend
																		.getNickname();
																placeName = ifriend
																		.getLocation_text();
																relativeship = getResources()
																		.getString(
																				R.string.friend);
																isfollowed = ifriend
																		.isfollowed();
															}
															// Doctor search hits map the same way as recommended
															// doctors: hospital as place, department as
															// relation, and their own followed flag.
															if (user instanceof Friendsearchdoc) {
																Friendsearchdoc ifrienddoc = (Friendsearchdoc) user;
																headIcon = ifrienddoc
																		.getHeadicon();
																name = ifrienddoc
																		.getName();
																placeName = ifrienddoc
																		.getHospital_name();
																relativeship = ifrienddoc
																		.getDepartment_name();
																ifrienddoc.isfollowed();
																isfollowed = ifrienddoc
																		.isfollowed();
															}
															// Missing strings become empty. An empty relation is
															// not the friend string, so its label is not hidden
															// by the check below; it is just blank.
															if (!StringUtils2
																	.isNotEmpty(name)) {
																name = "";
															}
															if (!StringUtils2
																	.isNotEmpty(placeName)) {
																placeName = "";
															}
															if (!StringUtils2
																	.isNotEmpty(relativeship)) {
																relativeship = "";
															}
															// Each row is a fresh AdapterRow with its own item
															// list; no row object survives from one rebuild to
															// the next.
															AdapterRow item = new AdapterRow();
															item.setLayoutId(R.layout.item_community_message_fans);
															List<AdapterItem> adapterItems = new ArrayList<AdapterItem>();
															if (headIcon != null) {
																ImageItem img = new ImageItem();
																img.setViewId(R.id.iv_header);
																ImageItem.ImageSource loader = img.new ImageSource();
																loader.setUrl(headIcon
																		.getImage_url_10());
																img.setImageSource(loader);
																adapterItems
																		.add(img);
															}
															// The name item is always added, even when the name
															// is empty.
															TextItem nameTV = new TextItem();
															nameTV.setViewId(R.id.tv_name);
															nameTV.setText(name);
															adapterItems
																	.add(nameTV);
															TextItem placeTV = new TextItem();
															placeTV.setViewId(R.id.tv_area);
															placeTV.setText(placeName);
															if (StringUtils2.isNotEmpty(placeName)) {
																placeTV.setVisibility(View.VISIBLE);
															} else {
																placeTV.setVisibility(View.GONE);
															}
															adapterItems
																	.add(placeTV);
															TextItem relativeshipTV = new TextItem();
															relativeshipTV
																	.setViewId(R.id.tv_relativeship);
															relativeshipTV
																	.setText(relativeship);
															if (getResources()
																	.getString(
																			R.string.friend)
																	.equals(relativeship)) {
																relativeshipTV
																		.setVisibility(View.GONE);
															}
															adapterItems
																	.add(relativeshipTV);
															if (showAttention) {
																ButtonItem more = new ButtonItem();
																more.setViewId(R.id.rl_attention);
																more.setVisibility(View.VISIBLE);
																more.setClickable(true);
																adapterItems
																		.add(more);
																ImageItem attentionIV = new ImageItem();
																attentionIV
																		.setViewId(R.id.iv_attention);
																TextItem attentionTV = new TextItem();
																attentionTV
																		.setViewId(R.id.tv_attention);
																if (isfollowed) {
																	attentionIV
																			.setImageResource(R.drawable.followed);
																	attentionTV
																			.setTextColor(getResources()
																					.getColor(
																							R.color.black_text_color));
																	attentionTV
																			.setText("已关注");
																} else {
																	attentionIV
																			.setImageResource(R.drawable.follow);
																	attentionTV
																			.setTextColor(getResources()
																					.getColor(
																							R.color.text_shallow_green_color));
																	attentionTV
																			.setText("加关注");
																}
																adapterItems
																		.add(attentionIV);
																adapterItems
																		.add(attentionTV);
															}
															// Every user yields exactly one row here too, so the
															// row order matches users.
															item.setItems(adapterItems);
															items.add(item);
														}
														// Only refreshes the adapter that is already
														// attached.
														setupAdapter();
														PluginBaseActivity.showToast("已关注");
													} else {
														// A failed follow leaves the doctor's flag and row
														// as they were and shows the message for the result.
														PluginBaseActivity.showToast(ResultMessages
																.getMessage(result));
													}
													// Reached on both outcomes, so the non-cancelable
													// dialog closes once the reply arrives.
													progressDialog.dismiss();
												}
											});
										}
									});
						} else {
							// Opens the doctor detail page with doctorId only, unlike the patient
							// page, which also gets the position; request code 1.
							intent.setClass(CellSearchFollows.this,
									CellDoctorDetail.class);
							intent.putExtra("doctorId", userId);
							startActivityForResult(intent, 1);
						}
					}
				}
			});
			/* set list adapter. */
			adapter = new SimpleModeAdapter(CellSearchFollows.this, items, builder);
			// Attached once. Every rebuild clears and refills this same items object rather than
			// assigning a new list, so later calls only need notifyDataSetChanged.
			listView.setAdapter(adapter);
		} else {
			// Later calls only notify the adapter and must run on the UI thread. That holds for
			// every caller here, since each is either a UI event or wrapped in runOnUiThread.
			adapter.notifyDataSetChanged();
		}
	}

	/**
	 * 构造刷新监听
	 */
	PullToRefreshBase.OnRefreshListener2<ListView> refreshListener = new PullToRefreshBase.OnRefreshListener2<ListView>() {
		@Override
		public void onPullDownToRefresh(
				PullToRefreshBase<ListView> refreshView) {
			// The last-updated label is the current time, formatted with both date and time and
			// all fields abbreviated for the device locale.
			String label = DateUtils.formatDateTime(getApplicationContext(),
					System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME
							| DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
			// Set on the loading layout proxy, so the pull header shows when this refresh started.
			refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
			// Pull down always starts again from page 1 with both lists emptied, the same reset as
			// a new search, but it keeps the current keyword. Without a keyword, recommend mode
			// reloads recommendations.
			pageIndex = 1;
			items.clear();
			users.clear();
			setupAdapter();
			// No dialog is passed because the pull header shows progress. Code receiving the
			// dialog has to allow null, as endLoadWithoutKeyword does.
			loadData(null);
		}

		@Override
		public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
			// Same label format as pull down.
			String label = DateUtils.formatDateTime(getApplicationContext(),
					System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME
							| DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
			refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
			// Pull-up requests the next page without clearing, for example going from 1 to 2 for
			// entries 21 to 40. If onNoNewDataOrFailure runs for that response, pageIndex steps back to
			// 1.
			pageIndex +=1;
			// The current entries stay in users. The next page's reply goes to ListRefreshHelper
			// with that same list, and onListHasData then rebuilds every row held, old and new.
			loadData(null);
		}
	};

	/**
	 * 构造数据监听
	 */
	ItemListener followListener = new ItemListener() {
		// Called through TaskManager when a follow is added for userId. It marks the matching
		// listed entry as followed and rebuilds all rows.
		@Override
		public void onAdded(final int userId) {
			// Runs on the UI thread because it rebuilds rows and calls setupAdapter.
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					// Only entries of the four search and recommend types start the lookup below.
					// Myfollows and Myfollowsdoc entries are passed over, so for lists of those
					// the event changes nothing.
					for (PwUserBase user : users) {
						if (user instanceof Friendsearchdoc) {
							// getByID is given userId and the whole list, not the loop entry, so
							// every pass of the loop finds the same entry. With three Friendsearch
							// entries of which one matches, the flag is set and the rows are
							// rebuilt three times, with the same result each time.
							Friendsearchdoc followedResult = (Friendsearchdoc) PwUserBase
									.getByID(userId, users);
							// A null result means no loaded entry has that id, for example when
							// the followed user is not on the pages loaded so far; then nothing
							// changes.
							if (followedResult != null) {
								// Only the found entry's flag changes; the rows are then rebuilt
								// from users with the same mapping used everywhere.
								followedResult.setIsfollowed(true);
								items.clear();
								// The inner loop uses user1 because user is taken by the outer
								// loop.
								for (PwUserBase user1 : users) {
									String iuserName = null;
									String placeName = null;
									String relativeship = null;
									boolean isfollowed1 = false;
									HeadIcon iheadIcon = null;
									boolean fansShowAttention = true;
									// Same per-type mapping as the other rebuilds: name, place and
									// relation text, head icon, and whether a follow button
									// appears.
									if (user1 instanceof Myfollowsdoc) {
										Myfollowsdoc ifollowdoc = (Myfollowsdoc) user1;
										iheadIcon = ifollowdoc.getHeadicon();
										iuserName = ifollowdoc.getName();
										placeName = ifollowdoc.getHospital_name();
										relativeship = ifollowdoc.getDepartment_name();
										fansShowAttention = false;
									}
									if (user1 instanceof Myfollows) {
										Myfollows ifollows = (Myfollows) user1;
										iheadIcon = ifollows.getHeadicon();
										iuserName = ifollows.getNickname();
										placeName = ifollows.getLocation_text();
										relativeship = getResources().getString(
												R.string.friend);
										fansShowAttention = false;
									}
									if (user1 instanceof Getrecommendpatient) {
										Getrecommendpatient tovisitPatient = (Getrecommendpatient) user1;
										iheadIcon = tovisitPatient.getHeadicon();
										iuserName = tovisitPatient.getNickname();
										placeName = tovisitPatient.getLocation_text();
										relativeship = getResources().getString(
												R.string.friend);
										isfollowed1 = tovisitPatient.isfollowed();
									}
									if (user1 instanceof Getrecommenddoctor) {
										Getrecommenddoctor tovisitDoctor = (Getrecommenddoctor) user1;
										iheadIcon = tovisitDoctor.getHeadicon();
										iuserName = tovisitDoctor.getName();
										placeName = tovisitDoctor.getHospital_name();
										relativeship = tovisitDoctor.getDepartment_name();
										isfollowed1 = tovisitDoctor.isfollowed();
									}
									if (user1 instanceof Friendsearch) {
										Friendsearch ifriend = (Friendsearch) user1;
										iheadIcon = ifriend.getHeadicon();
										iuserName = ifriend.getNickname();
										placeName = ifriend.getLocation_text();
										relativeship = getResources().getString(
												R.string.friend);
										isfollowed1 = ifriend.isfollowed();
									}
									if (user1 instanceof Friendsearchdoc) {
										Friendsearchdoc ifrienddoc = (Friendsearchdoc) user1;
										iheadIcon = ifrienddoc.getHeadicon();
										iuserName = ifrienddoc.getName();
										placeName = ifrienddoc.getHospital_name();
										relativeship = ifrienddoc.getDepartment_name();
										ifrienddoc.isfollowed();
										isfollowed1 = ifrienddoc.isfollowed();
									}
									if (!StringUtils2.isNotEmpty(iuserName)) {
										iuserName = "";
									}
									if (!StringUtils2.isNotEmpty(placeName)) {
										placeName = "";
									}
									if (!StringUtils2.isNotEmpty(relativeship)) {
										relativeship = "";
									}
									// Rows built here use the same layout and item order as
									// everywhere else: optional head image, name, area, relation,
									// then the optional button, image and text.
									AdapterRow item_fans = new AdapterRow();
									item_fans.setLayoutId(R.layout.item_community_message_fans);
									List<AdapterItem> item_fans_is = new ArrayList<AdapterItem>();
									if (iheadIcon != null) {
										ImageItem img = new ImageItem();
										img.setViewId(R.id.iv_header);
										ImageItem.ImageSource loader = img.new ImageSource();
										loader.setUrl(iheadIcon.getImage_url_10());
										img.setImageSource(loader);
										item_fans_is.add(img);
									}
									TextItem nameTV = new TextItem();
									nameTV.setViewId(R.id.tv_name);
									nameTV.setText(iuserName);
									item_fans_is.add(nameTV);
									TextItem placeTV = new TextItem();
									placeTV.setViewId(R.id.tv_area);
									placeTV.setText(placeName);
									if (StringUtils2.isNotEmpty(placeName)) {
										placeTV.setVisibility(View.VISIBLE);
									} else {
										placeTV.setVisibility(View.GONE);
									}
									item_fans_is.add(placeTV);
									TextItem relativeshipTV = new TextItem();
									relativeshipTV.setViewId(R.id.tv_relativeship);
									relativeshipTV.setText(relativeship);
									if (getResources().getString(R.string.friend)
											.equals(relativeship)) {
										relativeshipTV.setVisibility(View.GONE);
									}
									item_fans_is.add(relativeshipTV);
									// fansShowAttention plays the role that showAttention has in
									// the other copies.
									if (fansShowAttention) {
										ButtonItem more = new ButtonItem();
										more.setViewId(R.id.rl_attention);
										more.setVisibility(View.VISIBLE);
										more.setClickable(true);
										item_fans_is.add(more);
										ImageItem attentionIV = new ImageItem();
										attentionIV.setViewId(R.id.iv_attention);
										TextItem attentionTV = new TextItem();
										attentionTV.setViewId(R.id.tv_attention);
										// isfollowed1 holds the flag just set for the found entry
										// and the stored flag for all others.
										if (isfollowed1) {
											attentionIV
													.setImageResource(R.drawable.followed);
											attentionTV.setTextColor(getResources()
													.getColor(R.color.black_text_color));
											attentionTV.setText("已关注");
										} else {
											attentionIV
													.setImageResource(R.drawable.follow);
											attentionTV
													.setTextColor(getResources()
															.getColor(
																	R.color.text_shallow_green_color));
											attentionTV.setText("加关注");
										}
										item_fans_is.add(attentionIV);
										item_fans_is.add(attentionTV);
									}
									item_fans.setItems(item_fans_is);
									items.add(item_fans);
								}
								// Refreshes the list after each rebuild.
								setupAdapter();
							}
						}
						// Recommended doctors get the same handling as doctor search hits above.
						if (user instanceof Getrecommenddoctor) {
							Getrecommenddoctor followedResult = (Getrecommenddoctor) PwUserBase
									.getByID(userId, users);
							if (followedResult != null) {
								followedResult.setIsfollowed(true);
								items.clear();
								for (PwUserBase user1 : users) {
									String iuserName = null;
									String placeName = null;
									String relativeship = null;
									boolean isfollowed1 = false;
									HeadIcon iheadIcon = null;
									boolean fansShowAttention = true;
									if (user1 instanceof Myfollowsdoc) {
										Myfollowsdoc ifollowdoc = (Myfollowsdoc) user1;
										iheadIcon = ifollowdoc.getHeadicon();
										iuserName = ifollowdoc.getName();
										placeName = ifollowdoc.getHospital_name();
										relativeship = ifollowdoc.getDepartment_name();
										fansShowAttention = false;
									}
									if (user1 instanceof Myfollows) {
										Myfollows ifollows = (Myfollows) user1;
										iheadIcon = ifollows.getHeadicon();
										iuserName = ifollows.getNickname();
										placeName = ifollows.getLocation_text();
										relativeship = getResources().getString(
												R.string.friend);
										fansShowAttention = false;
									}
									if (user1 instanceof Getrecommendpatient) {
										Getrecommendpatient tovisitPatient = (Getrecommendpatient) user1;
										iheadIcon = tovisitPatient.getHeadicon();
										iuserName = tovisitPatient.getNickname();
										placeName = tovisitPatient.getLocation_text();
										relativeship = getResources().getString(
												R.string.friend);
										isfollowed1 = tovisitPatient.isfollowed();
									}
									if (user1 instanceof Getrecommenddoctor) {
										Getrecommenddoctor tovisitDoctor = (Getrecommenddoctor) user1;
										iheadIcon = tovisitDoctor.getHeadicon();
										iuserName = tovisitDoctor.getName();
										placeName = tovisitDoctor.getHospital_name();
										relativeship = tovisitDoctor.getDepartment_name();
										isfollowed1 = tovisitDoctor.isfollowed();
									}
									if (user1 instanceof Friendsearch) {
										Friendsearch ifriend = (Friendsearch) user1;
										iheadIcon = ifriend.getHeadicon();
										iuserName = ifriend.getNickname();
										placeName = ifriend.getLocation_text();
										relativeship = getResources().getString(
												R.string.friend);
										isfollowed1 = ifriend.isfollowed();
									}
									if (user1 instanceof Friendsearchdoc) {
										Friendsearchdoc ifrienddoc = (Friendsearchdoc) user1;
										iheadIcon = ifrienddoc.getHeadicon();
										iuserName = ifrienddoc.getName();
										placeName = ifrienddoc.getHospital_name();
										relativeship = ifrienddoc.getDepartment_name();
										ifrienddoc.isfollowed();
										isfollowed1 = ifrienddoc.isfollowed();
									}
									if (!StringUtils2.isNotEmpty(iuserName)) {
										iuserName = "";
									}
									if (!StringUtils2.isNotEmpty(placeName)) {
										placeName = "";
									}
									if (!StringUtils2.isNotEmpty(relativeship)) {
										relativeship = "";
									}
									AdapterRow item_fans = new AdapterRow();
									item_fans.setLayoutId(R.layout.item_community_message_fans);
									List<AdapterItem> item_fans_is = new ArrayList<AdapterItem>();
									if (iheadIcon != null) {
										ImageItem img = new ImageItem();
										img.setViewId(R.id.iv_header);
										ImageItem.ImageSource loader = img.new ImageSource();
										loader.setUrl(iheadIcon.getImage_url_10());
										img.setImageSource(loader);
										item_fans_is.add(img);
									}
									TextItem nameTV = new TextItem();
									nameTV.setViewId(R.id.tv_name);
									nameTV.setText(iuserName);
									item_fans_is.add(nameTV);
									TextItem placeTV = new TextItem();
									placeTV.setViewId(R.id.tv_area);
									placeTV.setText(placeName);
									if (StringUtils2.isNotEmpty(placeName)) {
										placeTV.setVisibility(View.VISIBLE);
									} else {
										placeTV.setVisibility(View.GONE);
									}
									item_fans_is.add(placeTV);
									TextItem relativeshipTV = new TextItem();
									relativeshipTV.setViewId(R.id.tv_relativeship);
									relativeshipTV.setText(relativeship);
									if (getResources().getString(R.string.friend)
											.equals(relativeship)) {
										relativeshipTV.setVisibility(View.GONE);
									}
									item_fans_is.add(relativeshipTV);
									if (fansShowAttention) {
										ButtonItem more = new ButtonItem();
										more.setViewId(R.id.rl_attention);
										more.setVisibility(View.VISIBLE);
										more.setClickable(true);
										item_fans_is.add(more);
										ImageItem attentionIV = new ImageItem();
										attentionIV.setViewId(R.id.iv_attention);
										TextItem attentionTV = new TextItem();
										attentionTV.setViewId(R.id.tv_attention);
										if (isfollowed1) {
											attentionIV
													.setImageResource(R.drawable.followed);
											attentionTV.setTextColor(getResources()
													.getColor(R.color.black_text_color));
											attentionTV.setText("已关注");
										} else {
											attentionIV
													.setImageResource(R.drawable.follow);
											attentionTV
													.setTextColor(getResources()
															.getColor(
																	R.color.text_shallow_green_color));
											attentionTV.setText("加关注");
										}
										item_fans_is.add(attentionIV);
										item_fans_is.add(attentionTV);
									}
									item_fans.setItems(item_fans_is);
									items.add(item_fans);
								}
								setupAdapter();
							}
						}
						// Patient search hits: the found Friendsearch entry turns to 已关注 after the
						// rebuild.
						if (user instanceof Friendsearch) {
							Friendsearch followedResult = (Friendsearch) PwUserBase
									.getByID(userId, users);
							if (followedResult != null) {
								followedResult.setIsfollowed(true);
								items.clear();
								for (PwUserBase user1 : users) {
									String iuserName = null;
									String placeName = null;
									String relativeship = null;
									boolean isfollowed1 = false;
									HeadIcon iheadIcon = null;
									boolean fansShowAttention = true;
									if (user1 instanceof Myfollowsdoc) {
										Myfollowsdoc ifollowdoc = (Myfollowsdoc) user1;
										iheadIcon = ifollowdoc.getHeadicon();
										iuserName = ifollowdoc.getName();
										placeName = ifollowdoc.getHospital_name();
										relativeship = ifollowdoc.getDepartment_name();
										fansShowAttention = false;
									}
									if (user1 instanceof Myfollows) {
										Myfollows ifollows = (Myfollows) user1;
										iheadIcon = ifollows.getHeadicon();
										iuserName = ifollows.getNickname();
										placeName = ifollows.getLocation_text();
										relativeship = getResources().getString(
												R.string.friend);
										fansShowAttention = false;
									}
									if (user1 instanceof Getrecommendpatient) {
										Getrecommendpatient tovisitPatient = (Getrecommendpatient) user1;
										iheadIcon = tovisitPatient.getHeadicon();
										iuserName = tovisitPatient.getNickname();
										placeName = tovisitPatient.getLocation_text();
										relativeship = getResources().getString(
												R.string.friend);
										isfollowed1 = tovisitPatient.isfollowed();
									}
									if (user1 instanceof Getrecommenddoctor) {
										Getrecommenddoctor tovisitDoctor = (Getrecommenddoctor) user1;
										iheadIcon = tovisitDoctor.getHeadicon();
										iuserName = tovisitDoctor.getName();
										placeName = tovisitDoctor.getHospital_name();
										relativeship = tovisitDoctor.getDepartment_name();
										isfollowed1 = tovisitDoctor.isfollowed();
									}
									if (user1 instanceof Friendsearch) {
										Friendsearch ifriend = (Friendsearch) user1;
										iheadIcon = ifriend.getHeadicon();
										iuserName = ifriend.getNickname();
										placeName = ifriend.getLocation_text();
										relativeship = getResources().getString(
												R.string.friend);
										isfollowed1 = ifriend.isfollowed();
									}
									if (user1 instanceof Friendsearchdoc) {
										Friendsearchdoc ifrienddoc = (Friendsearchdoc) user1;
										iheadIcon = ifrienddoc.getHeadicon();
										iuserName = ifrienddoc.getName();
										placeName = ifrienddoc.getHospital_name();
										relativeship = ifrienddoc.getDepartment_name();
										ifrienddoc.isfollowed();
										isfollowed1 = ifrienddoc.isfollowed();
									}
									if (!StringUtils2.isNotEmpty(iuserName)) {
										iuserName = "";
									}
									if (!StringUtils2.isNotEmpty(placeName)) {
										placeName = "";
									}
									if (!StringUtils2.isNotEmpty(relativeship)) {
										relativeship = "";
									}
									AdapterRow item_fans = new AdapterRow();
									item_fans.setLayoutId(R.layout.item_community_message_fans);
									List<AdapterItem> item_fans_is = new ArrayList<AdapterItem>();
									if (iheadIcon != null) {
										ImageItem img = new ImageItem();
										img.setViewId(R.id.iv_header);
										ImageItem.ImageSource loader = img.new ImageSource();
										loader.setUrl(iheadIcon.getImage_url_10());
										img.setImageSource(loader);
										item_fans_is.add(img);
									}
									TextItem nameTV = new TextItem();
									nameTV.setViewId(R.id.tv_name);
									nameTV.setText(iuserName);
									item_fans_is.add(nameTV);
									TextItem placeTV = new TextItem();
									placeTV.setViewId(R.id.tv_area);
									placeTV.setText(placeName);
									if (StringUtils2.isNotEmpty(placeName)) {
										placeTV.setVisibility(View.VISIBLE);
									} else {
										placeTV.setVisibility(View.GONE);
									}
									item_fans_is.add(placeTV);
									TextItem relativeshipTV = new TextItem();
									relativeshipTV.setViewId(R.id.tv_relativeship);
									relativeshipTV.setText(relativeship);
									if (getResources().getString(R.string.friend)
											.equals(relativeship)) {
										relativeshipTV.setVisibility(View.GONE);
									}
									item_fans_is.add(relativeshipTV);
									if (fansShowAttention) {
										ButtonItem more = new ButtonItem();
										more.setViewId(R.id.rl_attention);
										more.setVisibility(View.VISIBLE);
										more.setClickable(true);
										item_fans_is.add(more);
										ImageItem attentionIV = new ImageItem();
										attentionIV.setViewId(R.id.iv_attention);
										TextItem attentionTV = new TextItem();
										attentionTV.setViewId(R.id.tv_attention);
										if (isfollowed1) {
											attentionIV
													.setImageResource(R.drawable.followed);
											attentionTV.setTextColor(getResources()
													.getColor(R.color.black_text_color));
											attentionTV.setText("已关注");
										} else {
											attentionIV
													.setImageResource(R.drawable.follow);
											attentionTV
													.setTextColor(getResources()
															.getColor(
																	R.color.text_shallow_green_color));
											attentionTV.setText("加关注");
										}
										item_fans_is.add(attentionIV);
										item_fans_is.add(attentionTV);
									}
									item_fans.setItems(item_fans_is);
									items.add(item_fans);
								}
								setupAdapter();
							}
						}
						// Recommended patients, handled like the other three types.
						if (user instanceof Getrecommendpatient) {
							Getrecommendpatient followedResult = (Getrecommendpatient) PwUserBase
									.getByID(userId, users);
							if (followedResult != null) {
								// The flag is set on the recommended patient found for userId,
								// which the click listener then also sees, so a later tap on its
								// button opens the detail page instead of following again.
								followedResult.setIsfollowed(true);
								items.clear();
								for (PwUserBase user1 : users) {
									String iuserName = null;
									String placeName = null;
									String relativeship = null;
									boolean isfollowed1 = false;
									HeadIcon iheadIcon = null;
									boolean fansShowAttention = true;
									if (user1 instanceof Myfollowsdoc) {
										Myfollowsdoc ifollowdoc = (Myfollowsdoc) user1;
										iheadIcon = ifollowdoc.getHeadicon();
										iuserName = ifollowdoc.getName();
										placeName = ifollowdoc.getHospital_name();
										relativeship = ifollowdoc.getDepartment_name();
										fansShowAttention = false;
									}
									if (user1 instanceof Myfollows) {
										Myfollows ifollows = (Myfollows) user1;
										iheadIcon = ifollows.getHeadicon();
										iuserName = ifollows.getNickname();
										placeName = ifollows.getLocation_text();
										relativeship = getResources().getString(
												R.string.friend);
										fansShowAttention = false;
									}
									if (user1 instanceof Getrecommendpatient) {
										Getrecommendpatient tovisitPatient = (Getrecommendpatient) user1;
										iheadIcon = tovisitPatient.getHeadicon();
										iuserName = tovisitPatient.getNickname();
										placeName = tovisitPatient.getLocation_text();
										relativeship = getResources().getString(
												R.string.friend);
										isfollowed1 = tovisitPatient.isfollowed();
									}
									if (user1 instanceof Getrecommenddoctor) {
										Getrecommenddoctor tovisitDoctor = (Getrecommenddoctor) user1;
										iheadIcon = tovisitDoctor.getHeadicon();
										iuserName = tovisitDoctor.getName();
										placeName = tovisitDoctor.getHospital_name();
										relativeship = tovisitDoctor.getDepartment_name();
										isfollowed1 = tovisitDoctor.isfollowed();
									}
									if (user1 instanceof Friendsearch) {
										Friendsearch ifriend = (Friendsearch) user1;
										iheadIcon = ifriend.getHeadicon();
										iuserName = ifriend.getNickname();
										placeName = ifriend.getLocation_text();
										relativeship = getResources().getString(
												R.string.friend);
										isfollowed1 = ifriend.isfollowed();
									}
									if (user1 instanceof Friendsearchdoc) {
										Friendsearchdoc ifrienddoc = (Friendsearchdoc) user1;
										iheadIcon = ifrienddoc.getHeadicon();
										iuserName = ifrienddoc.getName();
										placeName = ifrienddoc.getHospital_name();
										relativeship = ifrienddoc.getDepartment_name();
										ifrienddoc.isfollowed();
										isfollowed1 = ifrienddoc.isfollowed();
									}
									if (!StringUtils2.isNotEmpty(iuserName)) {
										iuserName = "";
									}
									if (!StringUtils2.isNotEmpty(placeName)) {
										placeName = "";
									}
									if (!StringUtils2.isNotEmpty(relativeship)) {
										relativeship = "";
									}
									AdapterRow item_fans = new AdapterRow();
									item_fans.setLayoutId(R.layout.item_community_message_fans);
									List<AdapterItem> item_fans_is = new ArrayList<AdapterItem>();
									if (iheadIcon != null) {
										ImageItem img = new ImageItem();
										img.setViewId(R.id.iv_header);
										ImageItem.ImageSource loader = img.new ImageSource();
										loader.setUrl(iheadIcon.getImage_url_10());
										img.setImageSource(loader);
										item_fans_is.add(img);
									}
									TextItem nameTV = new TextItem();
									nameTV.setViewId(R.id.tv_name);
									nameTV.setText(iuserName);
									item_fans_is.add(nameTV);
									TextItem placeTV = new TextItem();
									placeTV.setViewId(R.id.tv_area);
									placeTV.setText(placeName);
									if (StringUtils2.isNotEmpty(placeName)) {
										placeTV.setVisibility(View.VISIBLE);
									} else {
										placeTV.setVisibility(View.GONE);
									}
									item_fans_is.add(placeTV);
									TextItem relativeshipTV = new TextItem();
									relativeshipTV.setViewId(R.id.tv_relativeship);
									relativeshipTV.setText(relativeship);
									if (getResources().getString(R.string.friend)
											.equals(relativeship)) {
										relativeshipTV.setVisibility(View.GONE);
									}
									item_fans_is.add(relativeshipTV);
									if (fansShowAttention) {
										ButtonItem more = new ButtonItem();
										more.setViewId(R.id.rl_attention);
										more.setVisibility(View.VISIBLE);
										more.setClickable(true);
										item_fans_is.add(more);
										ImageItem attentionIV = new ImageItem();
										attentionIV.setViewId(R.id.iv_attention);
										TextItem attentionTV = new TextItem();
										attentionTV.setViewId(R.id.tv_attention);
										if (isfollowed1) {
											attentionIV
													.setImageResource(R.drawable.followed);
											attentionTV.setTextColor(getResources()
													.getColor(R.color.black_text_color));
											attentionTV.setText("已关注");
										} else {
											attentionIV
													.setImageResource(R.drawable.follow);
											attentionTV
													.setTextColor(getResources()
															.getColor(
																	R.color.text_shallow_green_color));
											attentionTV.setText("加关注");
										}
										item_fans_is.add(attentionIV);
										item_fans_is.add(attentionTV);
									}
									item_fans.setItems(item_fans_is);
									items.add(item_fans);
								}
								setupAdapter();
							}
						}
					}
				}
			});
		}

		// Mirror of onAdded for an unfollow: the entry with userId gets its flag cleared and every
		// row is rebuilt, so its button returns to 加关注.
		@Override
		public void onRemoved(final int userId) {
			// Posted to the UI thread, like onAdded.
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					// As in onAdded, only the four search and recommend types are handled. Entries
					// from the follows search keep their rows even after an unfollow.
					for (PwUserBase user : users) {
						if (user instanceof Friendsearchdoc) {
							Friendsearchdoc unfollowedResult = (Friendsearchdoc) PwUserBase
									.getByID(userId, users);
							if (unfollowedResult != null) {
								// Clearing the flag is the only change to the data; the rebuild
								// turns it into the follow drawable, green text and 加关注.
								unfollowedResult.setIsfollowed(false);
								items.clear();
								for (PwUserBase user1 : users) {
									String iuserName = null;
									String placeName = null;
									String relativeship = null;
									boolean isfollowed1 = false;
									HeadIcon iheadIcon = null;
									boolean fansShowAttention = true;
									if (user1 instanceof Myfollowsdoc) {
										Myfollowsdoc ifollowdoc = (Myfollowsdoc) user1;
										iheadIcon = ifollowdoc.getHeadicon();
										iuserName = ifollowdoc.getName();
										placeName = ifollowdoc.getHospital_name();
										relativeship = ifollowdoc.getDepartment_name();
										fansShowAttention = false;
									}
									if (user1 instanceof Myfollows) {
										Myfollows ifollows = (Myfollows) user1;
										iheadIcon = ifollows.getHeadicon();
										iuserName = ifollows.getNickname();
										placeName = ifollows.getLocation_text();
										relativeship = getResources().getString(
												R.string.friend);
										fansShowAttention = false;
									}
									if (user1 instanceof Getrecommendpatient) {
										Getrecommendpatient tovisitPatient = (Getrecommendpatient) user1;
										iheadIcon = tovisitPatient.getHeadicon();
										iuserName = tovisitPatient.getNickname();
										placeName = tovisitPatient.getLocation_text();
										relativeship = getResources().getString(
												R.string.friend);
										isfollowed1 = tovisitPatient.isfollowed();
									}
									if (user1 instanceof Getrecommenddoctor) {
										Getrecommenddoctor tovisitDoctor = (Getrecommenddoctor) user1;
										iheadIcon = tovisitDoctor.getHeadicon();
										iuserName = tovisitDoctor.getName();
										placeName = tovisitDoctor.getHospital_name();
										relativeship = tovisitDoctor.getDepartment_name();
										isfollowed1 = tovisitDoctor.isfollowed();
									}
									if (user1 instanceof Friendsearch) {
										Friendsearch ifriend = (Friendsearch) user1;
										iheadIcon = ifriend.getHeadicon();
										iuserName = ifriend.getNickname();
										placeName = ifriend.getLocation_text();
										relativeship = getResources().getString(
												R.string.friend);
										isfollowed1 = ifriend.isfollowed();
									}
									// When this entry is the one unfollowed, the rebuild reads the
									// flag that was just cleared.
									if (user1 instanceof Friendsearchdoc) {
										Friendsearchdoc ifrienddoc = (Friendsearchdoc) user1;
										iheadIcon = ifrienddoc.getHeadicon();
										iuserName = ifrienddoc.getName();
										placeName = ifrienddoc.getHospital_name();
										relativeship = ifrienddoc.getDepartment_name();
										ifrienddoc.isfollowed();
										isfollowed1 = ifrienddoc.isfollowed();
									}
									if (!StringUtils2.isNotEmpty(iuserName)) {
										iuserName = "";
									}
									if (!StringUtils2.isNotEmpty(placeName)) {
										placeName = "";
									}
									if (!StringUtils2.isNotEmpty(relativeship)) {
										relativeship = "";
									}
									AdapterRow item_fans = new AdapterRow();
									item_fans.setLayoutId(R.layout.item_community_message_fans);
									List<AdapterItem> item_fans_is = new ArrayList<AdapterItem>();
									if (iheadIcon != null) {
										ImageItem img = new ImageItem();
										img.setViewId(R.id.iv_header);
										ImageItem.ImageSource loader = img.new ImageSource();
										loader.setUrl(iheadIcon.getImage_url_10());
										img.setImageSource(loader);
										item_fans_is.add(img);
									}
									TextItem nameTV = new TextItem();
									nameTV.setViewId(R.id.tv_name);
									nameTV.setText(iuserName);
									item_fans_is.add(nameTV);
									TextItem placeTV = new TextItem();
									placeTV.setViewId(R.id.tv_area);
									placeTV.setText(placeName);
									if (StringUtils2.isNotEmpty(placeName)) {
										placeTV.setVisibility(View.VISIBLE);
									} else {
										placeTV.setVisibility(View.GONE);
									}
									item_fans_is.add(placeTV);
									TextItem relativeshipTV = new TextItem();
									relativeshipTV.setViewId(R.id.tv_relativeship);
									relativeshipTV.setText(relativeship);
									if (getResources().getString(R.string.friend)
											.equals(relativeship)) {
										relativeshipTV.setVisibility(View.GONE);
									}
									item_fans_is.add(relativeshipTV);
									if (fansShowAttention) {
										ButtonItem more = new ButtonItem();
										more.setViewId(R.id.rl_attention);
										more.setVisibility(View.VISIBLE);
										more.setClickable(true);
										item_fans_is.add(more);
										ImageItem attentionIV = new ImageItem();
										attentionIV.setViewId(R.id.iv_attention);
										TextItem attentionTV = new TextItem();
										attentionTV.setViewId(R.id.tv_attention);
										if (isfollowed1) {
											attentionIV
													.setImageResource(R.drawable.followed);
											attentionTV.setTextColor(getResources()
													.getColor(R.color.black_text_color));
											attentionTV.setText("已关注");
										} else {
											attentionIV
													.setImageResource(R.drawable.follow);
											attentionTV
													.setTextColor(getResources()
															.getColor(
																	R.color.text_shallow_green_color));
											attentionTV.setText("加关注");
										}
										item_fans_is.add(attentionIV);
										item_fans_is.add(attentionTV);
									}
									item_fans.setItems(item_fans_is);
									items.add(item_fans);
								}
								setupAdapter();
							}
						}
						// A recommended doctor that is unfollowed stays listed, with its follow
						// button back.
						if (user instanceof Getrecommenddoctor) {
							Getrecommenddoctor unfollowedResult = (Getrecommenddoctor) PwUserBase
									.getByID(userId, users);
							if (unfollowedResult != null) {
								unfollowedResult.setIsfollowed(false);
								items.clear();
								for (PwUserBase user1 : users) {
									String iuserName = null;
									String placeName = null;
									String relativeship = null;
									boolean isfollowed1 = false;
									HeadIcon iheadIcon = null;
									boolean fansShowAttention = true;
									if (user1 instanceof Myfollowsdoc) {
										Myfollowsdoc ifollowdoc = (Myfollowsdoc) user1;
										iheadIcon = ifollowdoc.getHeadicon();
										iuserName = ifollowdoc.getName();
										placeName = ifollowdoc.getHospital_name();
										relativeship = ifollowdoc.getDepartment_name();
										fansShowAttention = false;
									}
									if (user1 instanceof Myfollows) {
										Myfollows ifollows = (Myfollows) user1;
										iheadIcon = ifollows.getHeadicon();
										iuserName = ifollows.getNickname();
										placeName = ifollows.getLocation_text();
										relativeship = getResources().getString(
												R.string.friend);
										fansShowAttention = false;
									}
									if (user1 instanceof Getrecommendpatient) {
										Getrecommendpatient tovisitPatient = (Getrecommendpatient) user1;
										iheadIcon = tovisitPatient.getHeadicon();
										iuserName = tovisitPatient.getNickname();
										placeName = tovisitPatient.getLocation_text();
										relativeship = getResources().getString(
												R.string.friend);
										isfollowed1 = tovisitPatient.isfollowed();
									}
									if (user1 instanceof Getrecommenddoctor) {
										Getrecommenddoctor tovisitDoctor = (Getrecommenddoctor) user1;
										iheadIcon = tovisitDoctor.getHeadicon();
										iuserName = tovisitDoctor.getName();
										placeName = tovisitDoctor.getHospital_name();
										relativeship = tovisitDoctor.getDepartment_name();
										isfollowed1 = tovisitDoctor.isfollowed();
									}
									if (user1 instanceof Friendsearch) {
										Friendsearch ifriend = (Friendsearch) user1;
										iheadIcon = ifriend.getHeadicon();
										iuserName = ifriend.getNickname();
										placeName = ifriend.getLocation_text();
										relativeship = getResources().getString(
												R.string.friend);
										isfollowed1 = ifriend.isfollowed();
									}
									if (user1 instanceof Friendsearchdoc) {
										Friendsearchdoc ifrienddoc = (Friendsearchdoc) user1;
										iheadIcon = ifrienddoc.getHeadicon();
										iuserName = ifrienddoc.getName();
										placeName = ifrienddoc.getHospital_name();
										relativeship = ifrienddoc.getDepartment_name();
										ifrienddoc.isfollowed();
										isfollowed1 = ifrienddoc.isfollowed();
									}
									if (!StringUtils2.isNotEmpty(iuserName)) {
										iuserName = "";
									}
									if (!StringUtils2.isNotEmpty(placeName)) {
										placeName = "";
									}
									if (!StringUtils2.isNotEmpty(relativeship)) {
										relativeship = "";
									}
									AdapterRow item_fans = new AdapterRow();
									item_fans.setLayoutId(R.layout.item_community_message_fans);
									List<AdapterItem> item_fans_is = new ArrayList<AdapterItem>();
									if (iheadIcon != null) {
										ImageItem img = new ImageItem();
										img.setViewId(R.id.iv_header);
										ImageItem.ImageSource loader = img.new ImageSource();
										loader.setUrl(iheadIcon.getImage_url_10());
										img.setImageSource(loader);
										item_fans_is.add(img);
									}
									TextItem nameTV = new TextItem();
									nameTV.setViewId(R.id.tv_name);
									nameTV.setText(iuserName);
									item_fans_is.add(nameTV);
									TextItem placeTV = new TextItem();
									placeTV.setViewId(R.id.tv_area);
									placeTV.setText(placeName);
									if (StringUtils2.isNotEmpty(placeName)) {
										placeTV.setVisibility(View.VISIBLE);
									} else {
										placeTV.setVisibility(View.GONE);
									}
									item_fans_is.add(placeTV);
									TextItem relativeshipTV = new TextItem();
									relativeshipTV.setViewId(R.id.tv_relativeship);
									relativeshipTV.setText(relativeship);
									if (getResources().getString(R.string.friend)
											.equals(relativeship)) {
										relativeshipTV.setVisibility(View.GONE);
									}
									item_fans_is.add(relativeshipTV);
									if (fansShowAttention) {
										ButtonItem more = new ButtonItem();
										more.setViewId(R.id.rl_attention);
										more.setVisibility(View.VISIBLE);
										more.setClickable(true);
										item_fans_is.add(more);
										ImageItem attentionIV = new ImageItem();
										attentionIV.setViewId(R.id.iv_attention);
										TextItem attentionTV = new TextItem();
										attentionTV.setViewId(R.id.tv_attention);
										if (isfollowed1) {
											attentionIV
													.setImageResource(R.drawable.followed);
											attentionTV.setTextColor(getResources()
													.getColor(R.color.black_text_color));
											attentionTV.setText("已关注");
										} else {
											attentionIV
													.setImageResource(R.drawable.follow);
											attentionTV
													.setTextColor(getResources()
															.getColor(
																	R.color.text_shallow_green_color));
											attentionTV.setText("加关注");
										}
										item_fans_is.add(attentionIV);
										item_fans_is.add(attentionTV);
									}
									item_fans.setItems(item_fans_is);
									items.add(item_fans);
								}
								setupAdapter();
							}
						}
						// A patient search hit that is unfollowed keeps its place in the list;
						// only its button state changes.
						if (user instanceof Friendsearch) {
							Friendsearch unfollowedResult = (Friendsearch) PwUserBase
									.getByID(userId, users);
							if (unfollowedResult != null) {
								unfollowedResult.setIsfollowed(false);
								items.clear();
								for (PwUserBase user1 : users) {
									String iuserName = null;
									String placeName = null;
									String relativeship = null;
									boolean isfollowed1 = false;
									HeadIcon iheadIcon = null;
									boolean fansShowAttention = true;
									if (user1 instanceof Myfollowsdoc) {
										Myfollowsdoc ifollowdoc = (Myfollowsdoc) user1;
										iheadIcon = ifollowdoc.getHeadicon();
										iuserName = ifollowdoc.getName();
										placeName = ifollowdoc.getHospital_name();
										relativeship = ifollowdoc.getDepartment_name();
										fansShowAttention = false;
									}
									if (user1 instanceof Myfollows) {
										Myfollows ifollows = (Myfollows) user1;
										iheadIcon = ifollows.getHeadicon();
										iuserName = ifollows.getNickname();
										placeName = ifollows.getLocation_text();
										relativeship = getResources().getString(
												R.string.friend);
										fansShowAttention = false;
									}
									if (user1 instanceof Getrecommendpatient) {
										Getrecommendpatient tovisitPatient = (Getrecommendpatient) user1;
										iheadIcon = tovisitPatient.getHeadicon();
										iuserName = tovisitPatient.getNickname();
										placeName = tovisitPatient.getLocation_text();
										relativeship = getResources().getString(
												R.string.friend);
										isfollowed1 = tovisitPatient.isfollowed();
									}
									if (user1 instanceof Getrecommenddoctor) {
										Getrecommenddoctor tovisitDoctor = (Getrecommenddoctor) user1;
										iheadIcon = tovisitDoctor.getHeadicon();
										iuserName = tovisitDoctor.getName();
										placeName = tovisitDoctor.getHospital_name();
										relativeship = tovisitDoctor.getDepartment_name();
										isfollowed1 = tovisitDoctor.isfollowed();
									}
									if (user1 instanceof Friendsearch) {
										Friendsearch ifriend = (Friendsearch) user1;
										iheadIcon = ifriend.getHeadicon();
										iuserName = ifriend.getNickname();
										placeName = ifriend.getLocation_text();
										relativeship = getResources().getString(
												R.string.friend);
										isfollowed1 = ifriend.isfollowed();
									}
									if (user1 instanceof Friendsearchdoc) {
										Friendsearchdoc ifrienddoc = (Friendsearchdoc) user1;
										iheadIcon = ifrienddoc.getHeadicon();
										iuserName = ifrienddoc.getName();
										placeName = ifrienddoc.getHospital_name();
										relativeship = ifrienddoc.getDepartment_name();
										ifrienddoc.isfollowed();
										isfollowed1 = ifrienddoc.isfollowed();
									}
									if (!StringUtils2.isNotEmpty(iuserName)) {
										iuserName = "";
									}
									if (!StringUtils2.isNotEmpty(placeName)) {
										placeName = "";
									}
									if (!StringUtils2.isNotEmpty(relativeship)) {
										relativeship = "";
									}
									AdapterRow item_fans = new AdapterRow();
									item_fans.setLayoutId(R.layout.item_community_message_fans);
									List<AdapterItem> item_fans_is = new ArrayList<AdapterItem>();
									if (iheadIcon != null) {
										ImageItem img = new ImageItem();
										img.setViewId(R.id.iv_header);
										ImageItem.ImageSource loader = img.new ImageSource();
										loader.setUrl(iheadIcon.getImage_url_10());
										img.setImageSource(loader);
										item_fans_is.add(img);
									}
									TextItem nameTV = new TextItem();
									nameTV.setViewId(R.id.tv_name);
									nameTV.setText(iuserName);
									item_fans_is.add(nameTV);
									TextItem placeTV = new TextItem();
									placeTV.setViewId(R.id.tv_area);
									placeTV.setText(placeName);
									if (StringUtils2.isNotEmpty(placeName)) {
										placeTV.setVisibility(View.VISIBLE);
									} else {
										placeTV.setVisibility(View.GONE);
									}
									item_fans_is.add(placeTV);
									TextItem relativeshipTV = new TextItem();
									relativeshipTV.setViewId(R.id.tv_relativeship);
									relativeshipTV.setText(relativeship);
									if (getResources().getString(R.string.friend)
											.equals(relativeship)) {
										relativeshipTV.setVisibility(View.GONE);
									}
									item_fans_is.add(relativeshipTV);
									if (fansShowAttention) {
										ButtonItem more = new ButtonItem();
										more.setViewId(R.id.rl_attention);
										more.setVisibility(View.VISIBLE);
										more.setClickable(true);
										item_fans_is.add(more);
										ImageItem attentionIV = new ImageItem();
										attentionIV.setViewId(R.id.iv_attention);
										TextItem attentionTV = new TextItem();
										attentionTV.setViewId(R.id.tv_attention);
										if (isfollowed1) {
											attentionIV
													.setImageResource(R.drawable.followed);
											attentionTV.setTextColor(getResources()
													.getColor(R.color.black_text_color));
											attentionTV.setText("已关注");
										} else {
											attentionIV
													.setImageResource(R.drawable.follow);
											attentionTV
													.setTextColor(getResources()
															.getColor(
																	R.color.text_shallow_green_color));
											attentionTV.setText("加关注");
										}
										item_fans_is.add(attentionIV);
										item_fans_is.add(attentionTV);
									}
									item_fans.setItems(item_fans_is);
									items.add(item_fans);
								}
								setupAdapter();
							}
						}
						// A recommended patient that is unfollowed stays in the list with the
						// follow button shown again.
						if (user instanceof Getrecommendpatient) {
							Getrecommendpatient unfollowedResult = (Getrecommendpatient) PwUserBase
									.getByID(userId, users);
							if (unfollowedResult != null) {
								unfollowedResult.setIsfollowed(false);
								items.clear();
								for (PwUserBase user1 : users) {
									String iuserName = null;
									String placeName = null;
									String relativeship = null;
									boolean isfollowed1 = false;
									HeadIcon iheadIcon = null;
									boolean fansShowAttention = true;
									if (user1 instanceof Myfollowsdoc) {
										Myfollowsdoc ifollowdoc = (Myfollowsdoc) user1;
										iheadIcon = ifollowdoc.getHeadicon();
										iuserName = ifollowdoc.getName();
										placeName = ifollowdoc.getHospital_name();
										relativeship = ifollowdoc.getDepartment_name();
										fansShowAttention = false;
									}
									if (user1 instanceof Myfollows) {
										Myfollows ifollows = (Myfollows) user1;
										iheadIcon = ifollows.getHeadicon();
										iuserName = ifollows.getNickname();
										placeName = ifollows.getLocation_text();
										relativeship = getResources().getString(
												R.string.friend);
										fansShowAttention = false;
									}
									if (user1 instanceof Getrecommendpatient) {
										Getrecommendpatient tovisitPatient = (Getrecommendpatient) user1;
										iheadIcon = tovisitPatient.getHeadicon();
										iuserName = tovisitPatient.getNickname();
										placeName = tovisitPatient.getLocation_text();
										relativeship = getResources().getString(
												R.string.friend);
										isfollowed1 = tovisitPatient.isfollowed();
									}
									if (user1 instanceof Getrecommenddoctor) {
										Getrecommenddoctor tovisitDoctor = (Getrecommenddoctor) user1;
										iheadIcon = tovisitDoctor.getHeadicon();
										iuserName = tovisitDoctor.getName();
										placeName = tovisitDoctor.getHospital_name();
										relativeship = tovisitDoctor.getDepartment_name();
										isfollowed1 = tovisitDoctor.isfollowed();
									}
									if (user1 instanceof Friendsearch) {
										Friendsearch ifriend = (Friendsearch) user1;
										iheadIcon = ifriend.getHeadicon();
										iuserName = ifriend.getNickname();
										placeName = ifriend.getLocation_text();
										relativeship = getResources().getString(
												R.string.friend);
										isfollowed1 = ifriend.isfollowed();
									}
									if (user1 instanceof Friendsearchdoc) {
										Friendsearchdoc ifrienddoc = (Friendsearchdoc) user1;
										iheadIcon = ifrienddoc.getHeadicon();
										iuserName = ifrienddoc.getName();
										placeName = ifrienddoc.getHospital_name();
										relativeship = ifrienddoc.getDepartment_name();
										ifrienddoc.isfollowed();
										isfollowed1 = ifrienddoc.isfollowed();
									}
									if (!StringUtils2.isNotEmpty(iuserName)) {
										iuserName = "";
									}
									if (!StringUtils2.isNotEmpty(placeName)) {
										placeName = "";
									}
									if (!StringUtils2.isNotEmpty(relativeship)) {
										relativeship = "";
									}
									AdapterRow item_fans = new AdapterRow();
									item_fans.setLayoutId(R.layout.item_community_message_fans);
									List<AdapterItem> item_fans_is = new ArrayList<AdapterItem>();
									if (iheadIcon != null) {
										ImageItem img = new ImageItem();
										img.setViewId(R.id.iv_header);
										ImageItem.ImageSource loader = img.new ImageSource();
										loader.setUrl(iheadIcon.getImage_url_10());
										img.setImageSource(loader);
										item_fans_is.add(img);
									}
									TextItem nameTV = new TextItem();
									nameTV.setViewId(R.id.tv_name);
									nameTV.setText(iuserName);
									item_fans_is.add(nameTV);
									TextItem placeTV = new TextItem();
									placeTV.setViewId(R.id.tv_area);
									placeTV.setText(placeName);
									if (StringUtils2.isNotEmpty(placeName)) {
										placeTV.setVisibility(View.VISIBLE);
									} else {
										placeTV.setVisibility(View.GONE);
									}
									item_fans_is.add(placeTV);
									TextItem relativeshipTV = new TextItem();
									relativeshipTV.setViewId(R.id.tv_relativeship);
									relativeshipTV.setText(relativeship);
									if (getResources().getString(R.string.friend)
											.equals(relativeship)) {
										relativeshipTV.setVisibility(View.GONE);
									}
									item_fans_is.add(relativeshipTV);
									if (fansShowAttention) {
										ButtonItem more = new ButtonItem();
										more.setViewId(R.id.rl_attention);
										more.setVisibility(View.VISIBLE);
										more.setClickable(true);
										item_fans_is.add(more);
										ImageItem attentionIV = new ImageItem();
										attentionIV.setViewId(R.id.iv_attention);
										TextItem attentionTV = new TextItem();
										attentionTV.setViewId(R.id.tv_attention);
										if (isfollowed1) {
											attentionIV
													.setImageResource(R.drawable.followed);
											attentionTV.setTextColor(getResources()
													.getColor(R.color.black_text_color));
											attentionTV.setText("已关注");
										} else {
											attentionIV
													.setImageResource(R.drawable.follow);
											attentionTV
													.setTextColor(getResources()
															.getColor(
																	R.color.text_shallow_green_color));
											attentionTV.setText("加关注");
										}
										item_fans_is.add(attentionIV);
										item_fans_is.add(attentionTV);
									}
									item_fans.setItems(item_fans_is);
									items.add(item_fans);
								}
								// Rows are refreshed after each rebuild; with several entries of
								// this type the rebuild repeats with the same result.
								setupAdapter();
							}
						}
					}
				}
			});
		}
	};

	/**
	 * 搜索结果提示
	 */
	final void showSearchResultTip() {
		// Shows the tip bar even if onCreate hid it in follows mode, and sets the search-result
		// text. It is called after each keyword reply, whether or not the request succeeded.
		tipLayout.setVisibility(View.VISIBLE);
		tipText.setText("搜索结果");
	}

	/**
	 * Counterpart for recommendations: shows the bar with the 推荐用户 text. It is called from
	 * onCreate in recommend mode and after each recommendation reply.
	 */
	final void showRecommendTip() {
		tipLayout.setVisibility(View.VISIBLE);
		tipText.setText("推荐用户");
	}

	/**
	 * 数据更新
	 */
	final void loadData(final LoadingDialog progressDialog) {
		// 患者信息
		if (followsType == 0) {
			// 搜索加关注列表（无关键字时为推荐小友 0 不搜索）
			if (searchType == 0) {
				// loadData picks one request from followsType and searchType. For patients, a
				// keyword uses searchFriends and no keyword uses fetchRecommendPatients; follows
				// mode uses searchMyFollows, or sends nothing without a keyword. Doctors follow
				// the same pattern with searchDoctors, fetchRecommendDoctors and
				// searchMyFollowDoctors. Any other value of either type sends no request and
				// leaves a passed dialog open.
				if (StringUtils2.isNotEmpty(keyword)) {
					// The request carries the current keyword, pageIndex and pageSize; these
					// fields are read again when the reply is handled.
					CommunityTasks.getInstance().searchFriends(keyword, pageIndex, pageSize,
							new SearchFriendsCallback() {
						@Override
						public void onResult(
								final RequestContentResult<List<Friendsearch>> result) {
							// Reply handling is posted to the UI thread, since the rebuild ends in
							// setupAdapter and the tip update changes views.
							runOnUiThread(new Runnable() {
								@Override
								public void run() {
									// handleResult receives users, the content view, the pull view
									// and the dialog. Of its two callbacks, onListHasData
									// rebuilds every row from users and onNoNewDataOrFailure steps
									// pageIndex back.
									ListRefreshHelper.handleResult(CellSearchFollows.this,
											result, users, allView, refreshList, progressDialog, new ListRefreshHelper.RefreshCallback () {
												@Override
												public void onListHasData() {
													// All rows are rebuilt from users, not just those of
													// the new page, so a rebuild after page 2 creates a
													// row for every entry then held.
													items.clear();
													// The same type mapping is applied whatever request
													// filled the list; for this request the Friendsearch
													// block is the one that fills each row.
													for (PwUserBase user : users) {
														String iuserName = null;
														String placeName = null;
														String relativeship = null;
														boolean isfollowed1 = false;
														HeadIcon iheadIcon = null;
														boolean fansShowAttention = true;
														// 当前关注列表获取
														if (user instanceof Myfollowsdoc) {
															Myfollowsdoc ifollowdoc = (Myfollowsdoc) user;
															iheadIcon = ifollowdoc.getHeadicon();
															iuserName = ifollowdoc.getName();
															placeName = ifollowdoc.getHospital_name();
															relativeship = ifollowdoc.getDepartment_name();
															fansShowAttention = false;
														}
														if (user instanceof Myfollows) {
															Myfollows ifollows = (Myfollows) user;
															iheadIcon = ifollows.getHeadicon();
															iuserName = ifollows.getNickname();
															placeName = ifollows.getLocation_text();
															relativeship = getResources().getString(R.string.friend);
															fansShowAttention = false;
														}
														if (user instanceof Getrecommendpatient) {
															Getrecommendpatient tovisitPatient = (Getrecommendpatient) user;
															iheadIcon = tovisitPatient.getHeadicon();
															iuserName = tovisitPatient.getNickname();
															placeName = tovisitPatient.getLocation_text();
															relativeship = getResources().getString(R.string.friend);
															isfollowed1 = tovisitPatient.isfollowed();
														}
														if (user instanceof Getrecommenddoctor) {
															Getrecommenddoctor tovisitDoctor = (Getrecommenddoctor) user;
															iheadIcon = tovisitDoctor.getHeadicon();
															iuserName = tovisitDoctor.getName();
															placeName = tovisitDoctor.getHospital_name();
															relativeship = tovisitDoctor.getDepartment_name();
															isfollowed1 = tovisitDoctor.isfollowed();
														}
														// 搜索结果
														if (user instanceof Friendsearch) {
															Friendsearch ifriend = (Friendsearch) user;
															iheadIcon = ifriend.getHeadicon();
															iuserName = ifriend.getNickname();
															placeName = ifriend.getLocation_text();
															relativeship = getResources().getString(R.string.friend);
															isfollowed1 = ifriend.isfollowed();
														}
														if (user instanceof Friendsearchdoc) {
															Friendsearchdoc ifrienddoc = (Friendsearchdoc) user;
															iheadIcon = ifrienddoc.getHeadicon();
															iuserName = ifrienddoc.getName();
															placeName = ifrienddoc.getHospital_name();
															relativeship = ifrienddoc.getDepartment_name();
															ifrienddoc.isfollowed();
															isfollowed1 = ifrienddoc.isfollowed();
														}
														if (!StringUtils2.isNotEmpty(iuserName)) {
															iuserName = "";
														}
														if (!StringUtils2.isNotEmpty(placeName)) {
															placeName = "";
														}
														if (!StringUtils2.isNotEmpty(relativeship)) {
															relativeship = "";
														}
														AdapterRow item_fans = new AdapterRow();
														item_fans.setLayoutId(R.layout.item_community_message_fans);
														List<AdapterItem> item_fans_is = new ArrayList<AdapterItem>();
														if (iheadIcon != null) {
															ImageItem img = new ImageItem();
															img.setViewId(R.id.iv_header);
															ImageItem.ImageSource loader = img.new ImageSource();
															loader.setUrl(iheadIcon.getImage_url_10());
															img.setImageSource(loader);
															item_fans_is.add(img);
														}
														TextItem nameTV = new TextItem();
														nameTV.setViewId(R.id.tv_name);
														nameTV.setText(iuserName);
														item_fans_is.add(nameTV);
														TextItem placeTV = new TextItem();
														placeTV.setViewId(R.id.tv_area);
														placeTV.setText(placeName);
														if (StringUtils2.isNotEmpty(placeName)) {
															placeTV.setVisibility(View.VISIBLE);
														} else {
															placeTV.setVisibility(View.GONE);
														}
														item_fans_is.add(placeTV);
														TextItem relativeshipTV = new TextItem();
														relativeshipTV.setViewId(R.id.tv_relativeship);
														relativeshipTV.setText(relativeship);
														if (getResources().getString(R.string.friend).equals(relativeship)) {
															relativeshipTV.setVisibility(View.GONE);
														}
														item_fans_is.add(relativeshipTV);
														// Patient search hits always get a follow button,
														// since showAttention is only cleared for Myfollows
														// and Myfollowsdoc.
														if (fansShowAttention) {
															ButtonItem more = new ButtonItem();
															more.setViewId(R.id.rl_attention);
															more.setVisibility(View.VISIBLE);
															more.setClickable(true);
															item_fans_is.add(more);
															ImageItem attentionIV = new ImageItem();
															attentionIV.setViewId(R.id.iv_attention);
															TextItem attentionTV = new TextItem();
															attentionTV.setViewId(R.id.tv_attention);
															if (isfollowed1) {
																attentionIV.setImageResource(R.drawable.followed);
																attentionTV.setTextColor(getResources().getColor(R.color.black_text_color));
																attentionTV.setText("已关注");
															} else {
																attentionIV.setImageResource(R.drawable.follow);
																attentionTV.setTextColor(getResources().getColor(R.color.text_shallow_green_color));
																attentionTV.setText("加关注");
															}
															item_fans_is.add(attentionIV);
															item_fans_is.add(attentionTV);
														}
														item_fans.setItems(item_fans_is);
														items.add(item_fans);
													}
													// If nothing called setupAdapter before, this call
													// creates and attaches the adapter; otherwise it
													// only notifies it.
													setupAdapter();
												}

												@Override
												public void onNoNewDataOrFailure() {
													// Steps pageIndex back after an empty or failed
													// reply, so a following pull up asks for the same
													// page again. Page 1 is never lowered: 2 becomes 1,
													// but 1 stays 1.
													if (pageIndex != 1) {
														pageIndex--;
													}
												}
											});
									// Runs after handleResult on every reply, so the search-result
									// text appears even for an empty or failed search.
									showSearchResultTip();
								}
							});
						}
					});
				} else {
					// Without a keyword, recommend mode asks for recommended patients by page;
					// replies come back as Getrecommendpatient entries.
					ForumTasks.getInstance().fetchRecommendPatients(pageIndex, pageSize,
							new RecommendPatientsCallback() {
						@Override
						public void onResult(final RequestContentResult<List<Getrecommendpatient>> result) {
							runOnUiThread(new Runnable() {
								@Override
								public void run() {
									ListRefreshHelper.handleResult(CellSearchFollows.this, result, users, allView,
											refreshList, progressDialog, new ListRefreshHelper.RefreshCallback() {
												@Override
												public void onListHasData() {
													// Recommended patient rows show nickname and
													// location, hide the relation label and carry a
													// follow button that reflects the entry's flag.
													items.clear();
													for (PwUserBase user : users) {
														String iuserName = null;
														String placeName = null;
														String relativeship = null;
														boolean isfollowed1 = false;
														HeadIcon iheadIcon = null;
														boolean fansShowAttention = true;
														// 当前关注列表获取
														if (user instanceof Myfollowsdoc) {
															Myfollowsdoc ifollowdoc = (Myfollowsdoc) user;
															iheadIcon = ifollowdoc.getHeadicon();
															iuserName = ifollowdoc.getName();
															placeName = ifollowdoc.getHospital_name();
															relativeship = ifollowdoc.getDepartment_name();
															fansShowAttention = false;
														}
														if (user instanceof Myfollows) {
															Myfollows ifollows = (Myfollows) user;
															iheadIcon = ifollows.getHeadicon();
															iuserName = ifollows.getNickname();
															placeName = ifollows.getLocation_text();
															relativeship = getResources().getString(R.string.friend);
															fansShowAttention = false;
														}
														if (user instanceof Getrecommendpatient) {
															Getrecommendpatient tovisitPatient = (Getrecommendpatient) user;
															iheadIcon = tovisitPatient.getHeadicon();
															iuserName = tovisitPatient.getNickname();
															placeName = tovisitPatient.getLocation_text();
															relativeship = getResources().getString(R.string.friend);
															isfollowed1 = tovisitPatient.isfollowed();
														}
														if (user instanceof Getrecommenddoctor) {
															Getrecommenddoctor tovisitDoctor = (Getrecommenddoctor) user;
															iheadIcon = tovisitDoctor.getHeadicon();
															iuserName = tovisitDoctor.getName();
															placeName = tovisitDoctor.getHospital_name();
															relativeship = tovisitDoctor.getDepartment_name();
															isfollowed1 = tovisitDoctor.isfollowed();
														}
														// 搜索结果
														if (user instanceof Friendsearch) {
															Friendsearch ifriend = (Friendsearch) user;
															iheadIcon = ifriend.getHeadicon();
															iuserName = ifriend.getNickname();
															placeName = ifriend.getLocation_text();
															relativeship = getResources().getString(R.string.friend);
															isfollowed1 = ifriend.isfollowed();
														}
														if (user instanceof Friendsearchdoc) {
															Friendsearchdoc ifrienddoc = (Friendsearchdoc) user;
															iheadIcon = ifrienddoc.getHeadicon();
															iuserName = ifrienddoc.getName();
															placeName = ifrienddoc.getHospital_name();
															relativeship = ifrienddoc.getDepartment_name();
															ifrienddoc.isfollowed();
															isfollowed1 = ifrienddoc.isfollowed();
														}
														if (!StringUtils2.isNotEmpty(iuserName)) {
															iuserName = "";
														}
														if (!StringUtils2.isNotEmpty(placeName)) {
															placeName = "";
														}
														if (!StringUtils2.isNotEmpty(relativeship)) {
															relativeship = "";
														}
														AdapterRow item_fans = new AdapterRow();
														item_fans.setLayoutId(R.layout.item_community_message_fans);
														List<AdapterItem> item_fans_is = new ArrayList<AdapterItem>();
														if (iheadIcon != null) {
															ImageItem img = new ImageItem();
															img.setViewId(R.id.iv_header);
															ImageItem.ImageSource loader = img.new ImageSource();
															loader.setUrl(iheadIcon.getImage_url_10());
															img.setImageSource(loader);
															item_fans_is.add(img);
														}
														TextItem nameTV = new TextItem();
														nameTV.setViewId(R.id.tv_name);
														nameTV.setText(iuserName);
														item_fans_is.add(nameTV);
														TextItem placeTV = new TextItem();
														placeTV.setViewId(R.id.tv_area);
														placeTV.setText(placeName);
														if (StringUtils2.isNotEmpty(placeName)) {
															placeTV.setVisibility(View.VISIBLE);
														} else {
															placeTV.setVisibility(View.GONE);
														}
														item_fans_is.add(placeTV);
														TextItem relativeshipTV = new TextItem();
														relativeshipTV.setViewId(R.id.tv_relativeship);
														relativeshipTV.setText(relativeship);
														if (getResources().getString(R.string.friend).equals(relativeship)) {
															relativeshipTV.setVisibility(View.GONE);
														}
														item_fans_is.add(relativeshipTV);
														if (fansShowAttention) {
															ButtonItem more = new ButtonItem();
															more.setViewId(R.id.rl_attention);
															more.setVisibility(View.VISIBLE);
															more.setClickable(true);
															item_fans_is.add(more);
															ImageItem attentionIV = new ImageItem();
															attentionIV.setViewId(R.id.iv_attention);
															TextItem attentionTV = new TextItem();
															attentionTV.setViewId(R.id.tv_attention);
															if (isfollowed1) {
																attentionIV.setImageResource(R.drawable.followed);
																attentionTV.setTextColor(getResources().getColor(R.color.black_text_color));
																attentionTV.setText("已关注");
															} else {
																attentionIV.setImageResource(R.drawable.follow);
																attentionTV.setTextColor(getResources().getColor(R.color.text_shallow_green_color));
																attentionTV.setText("加关注");
															}
															item_fans_is.add(attentionIV);
															item_fans_is.add(attentionTV);
														}
														item_fans.setItems(item_fans_is);
														items.add(item_fans);
													}
													setupAdapter();
												}

												@Override
												public void onNoNewDataOrFailure() {
													if (pageIndex != 1) {
														pageIndex--;
													}
												}
											});
									// Each recommendation reply sets the 推荐用户 tip.
									showRecommendTip();
								}
							});
						}
					});
				}
			} else if (searchType == 1) {
				// Follows mode searches only when a keyword exists. The initial load, and pull
				// refreshes before any search, take the else branch.
				if (StringUtils2.isNotEmpty(keyword)) {
					// Searches among followed patients. Replies are Myfollows entries, which the
					// rebuild shows without a follow button.
					CommunityTasks.getInstance().searchMyFollows(keyword, pageIndex, pageSize,
							new MyFollowsCallback() {
						@Override
						public void onResult(final RequestContentResult<List<Myfollows>> result) {
							runOnUiThread(new Runnable() {
								@Override
								public void run() {
									ListRefreshHelper.handleResult(CellSearchFollows.this, result, users, allView,
											refreshList, progressDialog, new ListRefreshHelper.RefreshCallback() {
												@Override
												public void onListHasData() {
													items.clear();
													for (PwUserBase user : users) {
														String iuserName = null;
														String placeName = null;
														String relativeship = null;
														boolean isfollowed1 = false;
														HeadIcon iheadIcon = null;
														boolean fansShowAttention = true;
														// 当前关注列表获取
														if (user instanceof Myfollowsdoc) {
															Myfollowsdoc ifollowdoc = (Myfollowsdoc) user;
															iheadIcon = ifollowdoc.getHeadicon();
															iuserName = ifollowdoc.getName();
															placeName = ifollowdoc.getHospital_name();
															relativeship = ifollowdoc.getDepartment_name();
															fansShowAttention = false;
														}
														if (user instanceof Myfollows) {
															Myfollows ifollows = (Myfollows) user;
															iheadIcon = ifollows.getHeadicon();
															iuserName = ifollows.getNickname();
															placeName = ifollows.getLocation_text();
															relativeship = getResources().getString(R.string.friend);
															// Myfollows rows get no button, so in this mode a
															// tap on a row can only open the patient page.
															fansShowAttention = false;
														}
														if (user instanceof Getrecommendpatient) {
															Getrecommendpatient tovisitPatient = (Getrecommendpatient) user;
															iheadIcon = tovisitPatient.getHeadicon();
															iuserName = tovisitPatient.getNickname();
															placeName = tovisitPatient.getLocation_text();
															relativeship = getResources().getString(R.string.friend);
															isfollowed1 = tovisitPatient.isfollowed();
														}
														if (user instanceof Getrecommenddoctor) {
															Getrecommenddoctor tovisitDoctor = (Getrecommenddoctor) user;
															iheadIcon = tovisitDoctor.getHeadicon();
															iuserName = tovisitDoctor.getName();
															placeName = tovisitDoctor.getHospital_name();
															relativeship = tovisitDoctor.getDepartment_name();
															isfollowed1 = tovisitDoctor.isfollowed();
														}
														// 搜索结果
														if (user instanceof Friendsearch) {
															Friendsearch ifriend = (Friendsearch) user;
															iheadIcon = ifriend.getHeadicon();
															iuserName = ifriend.getNickname();
															placeName = ifriend.getLocation_text();
															relativeship = getResources().getString(R.string.friend);
															isfollowed1 = ifriend.isfollowed();
														}
														if (user instanceof Friendsearchdoc) {
															Friendsearchdoc ifrienddoc = (Friendsearchdoc) user;
															iheadIcon = ifrienddoc.getHeadicon();
															iuserName = ifrienddoc.getName();
															placeName = ifrienddoc.getHospital_name();
															relativeship = ifrienddoc.getDepartment_name();
															ifrienddoc.isfollowed();
															isfollowed1 = ifrienddoc.isfollowed();
														}
														if (!StringUtils2.isNotEmpty(iuserName)) {
															iuserName = "";
														}
														if (!StringUtils2.isNotEmpty(placeName)) {
															placeName = "";
														}
														if (!StringUtils2.isNotEmpty(relativeship)) {
															relativeship = "";
														}
														AdapterRow item_fans = new AdapterRow();
														item_fans.setLayoutId(R.layout.item_community_message_fans);
														List<AdapterItem> item_fans_is = new ArrayList<AdapterItem>();
														if (iheadIcon != null) {
															ImageItem img = new ImageItem();
															img.setViewId(R.id.iv_header);
															ImageItem.ImageSource loader = img.new ImageSource();
															loader.setUrl(iheadIcon.getImage_url_10());
															img.setImageSource(loader);
															item_fans_is.add(img);
														}
														TextItem nameTV = new TextItem();
														nameTV.setViewId(R.id.tv_name);
														nameTV.setText(iuserName);
														item_fans_is.add(nameTV);
														TextItem placeTV = new TextItem();
														placeTV.setViewId(R.id.tv_area);
														placeTV.setText(placeName);
														if (StringUtils2.isNotEmpty(placeName)) {
															placeTV.setVisibility(View.VISIBLE);
														} else {
															placeTV.setVisibility(View.GONE);
														}
														item_fans_is.add(placeTV);
														TextItem relativeshipTV = new TextItem();
														relativeshipTV.setViewId(R.id.tv_relativeship);
														relativeshipTV.setText(relativeship);
														if (getResources().getString(R.string.friend).equals(relativeship)) {
															relativeshipTV.setVisibility(View.GONE);
														}
														item_fans_is.add(relativeshipTV);
														if (fansShowAttention) {
															ButtonItem more = new ButtonItem();
															more.setViewId(R.id.rl_attention);
															more.setVisibility(View.VISIBLE);
															more.setClickable(true);
															item_fans_is.add(more);
															ImageItem attentionIV = new ImageItem();
															attentionIV.setViewId(R.id.iv_attention);
															TextItem attentionTV = new TextItem();
															attentionTV.setViewId(R.id.tv_attention);
															if (isfollowed1) {
																attentionIV.setImageResource(R.drawable.followed);
																attentionTV.setTextColor(getResources().getColor(R.color.black_text_color));
																attentionTV.setText("已关注");
															} else {
																attentionIV.setImageResource(R.drawable.follow);
																attentionTV.setTextColor(getResources().getColor(R.color.text_shallow_green_color));
																attentionTV.setText("加关注");
															}
															item_fans_is.add(attentionIV);
															item_fans_is.add(attentionTV);
														}
														item_fans.setItems(item_fans_is);
														items.add(item_fans);
													}
													setupAdapter();
												}

												@Override
												public void onNoNewDataOrFailure() {
													if (pageIndex != 1) {
														pageIndex--;
													}
												}
											});
									// Brings back the tip bar that onCreate hid in follows mode.
									showSearchResultTip();
								}
							});
						}
					});
				} else {
					// With no keyword the load ends at once: the dialog closes, pageIndex steps
					// back if above 1, and the pull view is told the refresh completed.
					endLoadWithoutKeyword(progressDialog);
				}
			}
		}
		// 医生信息
		else if (followsType == 1) {
			// Doctor lists use the same two modes as patient lists.
			if (searchType == 0) {
				if (StringUtils2.isNotEmpty(keyword)) {
					// Doctor search by keyword. Replies are Friendsearchdoc entries, which are
					// identified by comm_user_id when followed or opened.
					CommunityTasks.getInstance().searchDoctors(keyword, pageIndex, pageSize,
							new SearchDoctorsCallback() {
						@Override
						public void onResult(final RequestContentResult<List<Friendsearchdoc>> result) {
							runOnUiThread(new Runnable() {
								@Override
								public void run() {
									ListRefreshHelper.handleResult(CellSearchFollows.this, result, users, allView,
											refreshList, progressDialog, new ListRefreshHelper.RefreshCallback() {
												@Override
												public void onListHasData() {
													items.clear();
													for (PwUserBase user : users) {
														String iuserName = null;
														String placeName = null;
														String relativeship = null;
														boolean isfollowed1 = false;
														HeadIcon iheadIcon = null;
														boolean fansShowAttention = true;
														// 当前关注列表获取
														if (user instanceof Myfollowsdoc) {
															Myfollowsdoc ifollowdoc = (Myfollowsdoc) user;
															iheadIcon = ifollowdoc.getHeadicon();
															iuserName = ifollowdoc.getName();
															placeName = ifollowdoc.getHospital_name();
															relativeship = ifollowdoc.getDepartment_name();
															fansShowAttention = false;
														}
														if (user instanceof Myfollows) {
															Myfollows ifollows = (Myfollows) user;
															iheadIcon = ifollows.getHeadicon();
															iuserName = ifollows.getNickname();
															placeName = ifollows.getLocation_text();
															relativeship = getResources().getString(R.string.friend);
															fansShowAttention = false;
														}
														if (user instanceof Getrecommendpatient) {
															Getrecommendpatient tovisitPatient = (Getrecommendpatient) user;
															iheadIcon = tovisitPatient.getHeadicon();
															iuserName = tovisitPatient.getNickname();
															placeName = tovisitPatient.getLocation_text();
															relativeship = getResources().getString(R.string.friend);
															isfollowed1 = tovisitPatient.isfollowed();
														}
														if (user instanceof Getrecommenddoctor) {
															Getrecommenddoctor tovisitDoctor = (Getrecommenddoctor) user;
															iheadIcon = tovisitDoctor.getHeadicon();
															iuserName = tovisitDoctor.getName();
															placeName = tovisitDoctor.getHospital_name();
															relativeship = tovisitDoctor.getDepartment_name();
															isfollowed1 = tovisitDoctor.isfollowed();
														}
														// 搜索结果
														if (user instanceof Friendsearch) {
															Friendsearch ifriend = (Friendsearch) user;
															iheadIcon = ifriend.getHeadicon();
															iuserName = ifriend.getNickname();
															placeName = ifriend.getLocation_text();
															relativeship = getResources().getString(R.string.friend);
															isfollowed1 = ifriend.isfollowed();
														}
														// For this reply Friendsearchdoc fills each row:
														// hospital name as place, department as relation,
														// and a follow button.
														if (user instanceof Friendsearchdoc) {
															Friendsearchdoc ifrienddoc = (Friendsearchdoc) user;
															iheadIcon = ifrienddoc.getHeadicon();
															iuserName = ifrienddoc.getName();
															placeName = ifrienddoc.getHospital_name();
															relativeship = ifrienddoc.getDepartment_name();
															ifrienddoc.isfollowed();
															isfollowed1 = ifrienddoc.isfollowed();
														}
														if (!StringUtils2.isNotEmpty(iuserName)) {
															iuserName = "";
														}
														if (!StringUtils2.isNotEmpty(placeName)) {
															placeName = "";
														}
														if (!StringUtils2.isNotEmpty(relativeship)) {
															relativeship = "";
														}
														AdapterRow item_fans = new AdapterRow();
														item_fans.setLayoutId(R.layout.item_community_message_fans);
														List<AdapterItem> item_fans_is = new ArrayList<AdapterItem>();
														if (iheadIcon != null) {
															ImageItem img = new ImageItem();
															img.setViewId(R.id.iv_header);
															ImageItem.ImageSource loader = img.new ImageSource();
															loader.setUrl(iheadIcon.getImage_url_10());
															img.setImageSource(loader);
															item_fans_is.add(img);
														}
														TextItem nameTV = new TextItem();
														nameTV.setViewId(R.id.tv_name);
														nameTV.setText(iuserName);
														item_fans_is.add(nameTV);
														TextItem placeTV = new TextItem();
														placeTV.setViewId(R.id.tv_area);
														placeTV.setText(placeName);
														if (StringUtils2.isNotEmpty(placeName)) {
															placeTV.setVisibility(View.VISIBLE);
														} else {
															placeTV.setVisibility(View.GONE);
														}
														item_fans_is.add(placeTV);
														TextItem relativeshipTV = new TextItem();
														relativeshipTV.setViewId(R.id.tv_relativeship);
														relativeshipTV.setText(relativeship);
														if (getResources().getString(R.string.friend).equals(relativeship)) {
															relativeshipTV.setVisibility(View.GONE);
														}
														item_fans_is.add(relativeshipTV);
														if (fansShowAttention) {
															ButtonItem more = new ButtonItem();
															more.setViewId(R.id.rl_attention);
															more.setVisibility(View.VISIBLE);
															more.setClickable(true);
															item_fans_is.add(more);
															ImageItem attentionIV = new ImageItem();
															attentionIV.setViewId(R.id.iv_attention);
															TextItem attentionTV = new TextItem();
															attentionTV.setViewId(R.id.tv_attention);
															if (isfollowed1) {
																attentionIV.setImageResource(R.drawable.followed);
																attentionTV.setTextColor(getResources().getColor(R.color.black_text_color));
																attentionTV.setText("已关注");
															} else {
																attentionIV.setImageResource(R.drawable.follow);
																attentionTV.setTextColor(getResources().getColor(R.color.text_shallow_green_color));
																attentionTV.setText("加关注");
															}
															item_fans_is.add(attentionIV);
															item_fans_is.add(attentionTV);
														}
														item_fans.setItems(item_fans_is);
														items.add(item_fans);
													}
													setupAdapter();
												}

												@Override
												public void onNoNewDataOrFailure() {
													if (pageIndex != 1) {
														pageIndex--;
													}
												}
											});
									showSearchResultTip();
								}
							});
						}
					});
				} else {
					// Recommended doctors by page, when recommend mode has no keyword.
					ForumTasks.getInstance().fetchRecommendDoctors(pageIndex, pageSize,
							new RecommendDoctorsCallback() {
						@Override
						public void onResult(final RequestContentResult<List<Getrecommenddoctor>> result) {
							runOnUiThread(new Runnable() {
								@Override
								public void run() {
									ListRefreshHelper.handleResult(CellSearchFollows.this, result, users, allView,
										refreshList, progressDialog, new ListRefreshHelper.RefreshCallback() {
												@Override
												public void onListHasData() {
													items.clear();
													for (PwUserBase user : users) {
														String iuserName = null;
														String placeName = null;
														String relativeship = null;
														boolean isfollowed1 = false;
														HeadIcon iheadIcon = null;
														boolean fansShowAttention = true;
														// 当前关注列表获取
														if (user instanceof Myfollowsdoc) {
															Myfollowsdoc ifollowdoc = (Myfollowsdoc) user;
															iheadIcon = ifollowdoc.getHeadicon();
															iuserName = ifollowdoc.getName();
															placeName = ifollowdoc.getHospital_name();
															relativeship = ifollowdoc.getDepartment_name();
															fansShowAttention = false;
														}
														if (user instanceof Myfollows) {
															Myfollows ifollows = (Myfollows) user;
															iheadIcon = ifollows.getHeadicon();
															iuserName = ifollows.getNickname();
															placeName = ifollows.getLocation_text();
															relativeship = getResources().getString(R.string.friend);
															fansShowAttention = false;
														}
														if (user instanceof Getrecommendpatient) {
															Getrecommendpatient tovisitPatient = (Getrecommendpatient) user;
															iheadIcon = tovisitPatient.getHeadicon();
															iuserName = tovisitPatient.getNickname();
															placeName = tovisitPatient.getLocation_text();
															relativeship = getResources().getString(R.string.friend);
															isfollowed1 = tovisitPatient.isfollowed();
														}
														// For this reply Getrecommenddoctor fills each row,
														// and its isfollowed flag picks the button state.
														if (user instanceof Getrecommenddoctor) {
															Getrecommenddoctor tovisitDoctor = (Getrecommenddoctor) user;
															iheadIcon = tovisitDoctor.getHeadicon();
															iuserName = tovisitDoctor.getName();
															placeName = tovisitDoctor.getHospital_name();
															relativeship = tovisitDoctor.getDepartment_name();
															isfollowed1 = tovisitDoctor.isfollowed();
														}
														// 搜索结果
														if (user instanceof Friendsearch) {
															Friendsearch ifriend = (Friendsearch) user;
															iheadIcon = ifriend.getHeadicon();
															iuserName = ifriend.getNickname();
															placeName = ifriend.getLocation_text();
															relativeship = getResources().getString(R.string.friend);
															isfollowed1 = ifriend.isfollowed();
														}
														if (user instanceof Friendsearchdoc) {
															Friendsearchdoc ifrienddoc = (Friendsearchdoc) user;
															iheadIcon = ifrienddoc.getHeadicon();
															iuserName = ifrienddoc.getName();
															placeName = ifrienddoc.getHospital_name();
															relativeship = ifrienddoc.getDepartment_name();
															ifrienddoc.isfollowed();
															isfollowed1 = ifrienddoc.isfollowed();
														}
														if (!StringUtils2.isNotEmpty(iuserName)) {
															iuserName = "";
														}
														if (!StringUtils2.isNotEmpty(placeName)) {
															placeName = "";
														}
														if (!StringUtils2.isNotEmpty(relativeship)) {
															relativeship = "";
														}
														AdapterRow item_fans = new AdapterRow();
														item_fans.setLayoutId(R.layout.item_community_message_fans);
														List<AdapterItem> item_fans_is = new ArrayList<AdapterItem>();
														if (iheadIcon != null) {
															ImageItem img = new ImageItem();
															img.setViewId(R.id.iv_header);
															ImageItem.ImageSource loader = img.new ImageSource();
															loader.setUrl(iheadIcon.getImage_url_10());
															img.setImageSource(loader);
															item_fans_is.add(img);
														}
														TextItem nameTV = new TextItem();
														nameTV.setViewId(R.id.tv_name);
														nameTV.setText(iuserName);
														item_fans_is.add(nameTV);
														TextItem placeTV = new TextItem();
														placeTV.setViewId(R.id.tv_area);
														placeTV.setText(placeName);
														if (StringUtils2.isNotEmpty(placeName)) {
															placeTV.setVisibility(View.VISIBLE);
														} else {
															placeTV.setVisibility(View.GONE);
														}
														item_fans_is.add(placeTV);
														TextItem relativeshipTV = new TextItem();
														relativeshipTV.setViewId(R.id.tv_relativeship);
														relativeshipTV.setText(relativeship);
														if (getResources().getString(R.string.friend).equals(relativeship)) {
															relativeshipTV.setVisibility(View.GONE);
														}
														item_fans_is.add(relativeshipTV);
														if (fansShowAttention) {
															ButtonItem more = new ButtonItem();
															more.setViewId(R.id.rl_attention);
															more.setVisibility(View.VISIBLE);
															more.setClickable(true);
															item_fans_is.add(more);
															ImageItem attentionIV = new ImageItem();
															attentionIV.setViewId(R.id.iv_attention);
															TextItem attentionTV = new TextItem();
															attentionTV.setViewId(R.id.tv_attention);
															if (isfollowed1) {
																attentionIV.setImageResource(R.drawable.followed);
																attentionTV.setTextColor(getResources().getColor(R.color.black_text_color));
																attentionTV.setText("已关注");
															} else {
																attentionIV.setImageResource(R.drawable.follow);
																attentionTV.setTextColor(getResources().getColor(R.color.text_shallow_green_color));
																attentionTV.setText("加关注");
															}
															item_fans_is.add(attentionIV);
															item_fans_is.add(attentionTV);
														}
														item_fans.setItems(item_fans_is);
														items.add(item_fans);
													}
													setupAdapter();
												}

												@Override
												public void onNoNewDataOrFailure() {
													if (pageIndex != 1) {
														pageIndex--;
													}
												}
											});
									showRecommendTip();
								}
							});
						}
					});
				}
			} else if (searchType == 1) {
				// Follows mode for doctors also requires a keyword.
				if (StringUtils2.isNotEmpty(keyword)) {
					// Searches among followed doctors. Myfollowsdoc rows show hospital and
					// department but no follow button, so taps open CellDoctorDetail with the
					// entry's uid.
					CommunityTasks.getInstance().searchMyFollowDoctors(keyword, pageIndex, pageSize,
							new MyFollowsDoctorsCallback() {
						@Override
						public void onResult(final RequestContentResult<List<Myfollowsdoc>> result) {
							runOnUiThread(new Runnable() {
								@Override
								public void run() {
									ListRefreshHelper.handleResult(CellSearchFollows.this, result, users, allView,
											refreshList, progressDialog, new ListRefreshHelper.RefreshCallback() {
												@Override
												public void onListHasData() {
													items.clear();
													for (PwUserBase user : users) {
														String iuserName = null;
														String placeName = null;
														String relativeship = null;
														boolean isfollowed1 = false;
														HeadIcon iheadIcon = null;
														boolean fansShowAttention = true;
														// 当前关注列表获取
														if (user instanceof Myfollowsdoc) {
															// Only Myfollowsdoc matches for this reply, and its
															// block clears showAttention.
															Myfollowsdoc ifollowdoc = (Myfollowsdoc) user;
															iheadIcon = ifollowdoc.getHeadicon();
															iuserName = ifollowdoc.getName();
															placeName = ifollowdoc.getHospital_name();
															relativeship = ifollowdoc.getDepartment_name();
															fansShowAttention = false;
														}
														if (user instanceof Myfollows) {
															Myfollows ifollows = (Myfollows) user;
															iheadIcon = ifollows.getHeadicon();
															iuserName = ifollows.getNickname();
															placeName = ifollows.getLocation_text();
															relativeship = getResources().getString(R.string.friend);
															fansShowAttention = false;
														}
														if (user instanceof Getrecommendpatient) {
															Getrecommendpatient tovisitPatient = (Getrecommendpatient) user;
															iheadIcon = tovisitPatient.getHeadicon();
															iuserName = tovisitPatient.getNickname();
															placeName = tovisitPatient.getLocation_text();
															relativeship = getResources().getString(R.string.friend);
															isfollowed1 = tovisitPatient.isfollowed();
														}
														if (user instanceof Getrecommenddoctor) {
															Getrecommenddoctor tovisitDoctor = (Getrecommenddoctor) user;
															iheadIcon = tovisitDoctor.getHeadicon();
															iuserName = tovisitDoctor.getName();
															placeName = tovisitDoctor.getHospital_name();
															relativeship = tovisitDoctor.getDepartment_name();
															isfollowed1 = tovisitDoctor.isfollowed();
														}
														// 搜索结果
														if (user instanceof Friendsearch) {
															Friendsearch ifriend = (Friendsearch) user;
															iheadIcon = ifriend.getHeadicon();
															iuserName = ifriend.getNickname();
															placeName = ifriend.getLocation_text();
															relativeship = getResources().getString(R.string.friend);
															isfollowed1 = ifriend.isfollowed();
														}
														// 搜索结果
														if (user instanceof Friendsearchdoc) {
															Friendsearchdoc ifrienddoc = (Friendsearchdoc) user;
															iheadIcon = ifrienddoc.getHeadicon();
															iuserName = ifrienddoc.getName();
															placeName = ifrienddoc.getHospital_name();
															relativeship = ifrienddoc.getDepartment_name();
															ifrienddoc.isfollowed();
															isfollowed1 = ifrienddoc.isfollowed();
														}
														if (!StringUtils2.isNotEmpty(iuserName)) {
															iuserName = "";
														}
														if (!StringUtils2.isNotEmpty(placeName)) {
															placeName = "";
														}
														if (!StringUtils2.isNotEmpty(relativeship)) {
															relativeship = "";
														}
														AdapterRow item_fans = new AdapterRow();
														item_fans.setLayoutId(R.layout.item_community_message_fans);
														List<AdapterItem> item_fans_is = new ArrayList<AdapterItem>();
														if (iheadIcon != null) {
															ImageItem img = new ImageItem();
															img.setViewId(R.id.iv_header);
															ImageItem.ImageSource loader = img.new ImageSource();
															loader.setUrl(iheadIcon.getImage_url_10());
															img.setImageSource(loader);
															item_fans_is.add(img);
														}
														TextItem nameTV = new TextItem();
														nameTV.setViewId(R.id.tv_name);
														nameTV.setText(iuserName);
														item_fans_is.add(nameTV);
														TextItem placeTV = new TextItem();
														placeTV.setViewId(R.id.tv_area);
														placeTV.setText(placeName);
														if (StringUtils2.isNotEmpty(placeName)) {
															placeTV.setVisibility(View.VISIBLE);
														} else {
															placeTV.setVisibility(View.GONE);
														}
														item_fans_is.add(placeTV);
														TextItem relativeshipTV = new TextItem();
														relativeshipTV.setViewId(R.id.tv_relativeship);
														relativeshipTV.setText(relativeship);
														if (getResources().getString(R.string.friend).equals(relativeship)) {
															relativeshipTV.setVisibility(View.GONE);
														}
														item_fans_is.add(relativeshipTV);
														if (fansShowAttention) {
															ButtonItem more = new ButtonItem();
															more.setViewId(R.id.rl_attention);
															more.setVisibility(View.VISIBLE);
															more.setClickable(true);
															item_fans_is.add(more);
															ImageItem attentionIV = new ImageItem();
															attentionIV.setViewId(R.id.iv_attention);
															TextItem attentionTV = new TextItem();
															attentionTV.setViewId(R.id.tv_attention);
															if (isfollowed1) {
																attentionIV.setImageResource(R.drawable.followed);
																attentionTV.setTextColor(getResources().getColor(R.color.black_text_color));
																attentionTV.setText("已关注");
															} else {
																attentionIV.setImageResource(R.drawable.follow);
																attentionTV.setTextColor(getResources().getColor(R.color.text_shallow_green_color));
																attentionTV.setText("加关注");
															}
															item_fans_is.add(attentionIV);
															item_fans_is.add(attentionTV);
														}
														item_fans.setItems(item_fans_is);
														items.add(item_fans);
													}
													setupAdapter();
												}

												@Override
												public void onNoNewDataOrFailure() {
													if (pageIndex != 1) {
														pageIndex--;
													}
												}
											});
									showSearchResultTip();
								}
							});
						}
					});
				} else {
					// Ends the load without a request, as for patients.
					endLoadWithoutKeyword(progressDialog);
				}
			}
		}
	}

	/**
	 * Follows mode has nothing to show without a keyword, so the dialog is closed and any pull
	 * refresh is ended. The null check covers pull refreshes, which pass no dialog.
	 */
	private void endLoadWithoutKeyword(LoadingDialog progressDialog) {
		// Only onCreate, the search action and retry pass a dialog; pull refreshes pass null.
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
		// Undoes a pull-up increment, taking page 2 back to 1, while a load already at page 1
		// stays there.
		if (pageIndex != 1) {
			pageIndex--;
		}
		// onRefreshComplete is posted to the pull view's queue rather than called directly. It
		// therefore runs after the current call chain returns, which may still be inside the
		// refresh listener that started this load.
		refreshList.post(new Runnable() {
			@Override
			public void run() {
				refreshList.onRefreshComplete();
			}
		});
	}

	@Override
	public void onClick(final View v) {
		// Only the back button has this screen as its click listener; other ids fall to default
		// and do nothing.
		switch (v.getId()) {
			case R.id.back:// 返回
				// finish closes the screen, and onDestroy then removes the follow listener.
				finish();
				break;
			default:
				break;
		}
	}

}
