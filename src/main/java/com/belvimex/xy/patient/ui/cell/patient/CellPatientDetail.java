/*
 * Shows a forum user's profile: a header with name, avatar, follow and fan counts, a follow
 * button, five community slots and a short topic list. onCreate reads the patient id, registers
 * listeners with the TaskManager and CommunityManager singletons, binds the views and calls
 * loadData. loadData starts five ForumTasks requests from a worker thread and keeps a loading
 * dialog open until all five callbacks, each run on the UI thread, have counted down a shared
 * latch. The listeners record follow and community changes in followCache and communityCache;
 * onResume reloads when either holds entries, then clears both. The follow button calls
 * TaskManager and passes the new state back to the caller through setResult.
 */
package com.belvimex.xy.patient.ui.cell.patient;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belvimex.localaltum.common.StringUtils;
import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.plugin.engine.request.RequestResult;
import com.belvimex.plugin.engine.util.StringUtils2;
import com.belvimex.plugin.engine.util.StringUtils2;
import com.belvimex.plugin.ui.adapter.AdapterBuilder;
import com.belvimex.plugin.ui.adapter.AdapterItem;
import com.belvimex.plugin.ui.adapter.AdapterRow;
import com.belvimex.plugin.ui.adapter.ImageItem;
import com.belvimex.plugin.ui.adapter.SimpleModeAdapter;
import com.belvimex.plugin.ui.adapter.TextItem;
import com.belvimex.plugin.ui.base.PluginBaseActivity;
import com.belvimex.plugin.ui.dialog.LoadingDialogBase;
import com.belvimex.plugin.ui.util.ResultMessages;
import com.belvimex.xy.common.engine.account.AccountManager;
import com.belvimex.xy.common.engine.community.CommunityChanges;
import com.belvimex.xy.common.engine.community.CommunityManager;
import com.belvimex.xy.common.engine.community.listener.CommunityJoinListener;
import com.belvimex.xy.common.engine.task.IdSelection;
import com.belvimex.xy.common.engine.task.TaskManager;
import com.belvimex.xy.common.engine.listener.ItemListener;
import com.belvimex.xy.common.engine.listener.ResultCallback;
import com.belvimex.xy.common.ui.cell.CellXiaojingBase;
import com.belvimex.xy.common.ui.cell.community.CellCommunitiyDetail;
import com.belvimex.xy.common.ui.cell.community.CellCommunityTopicDetail;
import com.belvimex.xy.common.ui.dialog.LoadingDialog;
import com.belvimex.xy.patient.R;
import com.belvimex.xy.patient.engine.forum.ForumTasks;
import com.belvimex.xy.patient.engine.forum.callback.CountCallback;
import com.belvimex.xy.patient.engine.forum.callback.IdCallback;
import com.belvimex.xy.patient.engine.forum.callback.UserGroupsCallback;
import com.belvimex.xy.patient.engine.forum.callback.UserInfoCallback;
import com.belvimex.xy.patient.engine.forum.callback.UserThreadsCallback;
import com.belvimex.xy.patient.engine.forum.bean.Getusergroups;
import com.belvimex.xy.patient.engine.forum.bean.Getuserinfo;
import com.belvimex.xy.patient.engine.forum.bean.Getuserthreads;
import com.nostra13.universalimageloader.core.ImageLoader;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;

/**
 * Also the single click handler for every clickable view here; onClick tells the views apart by
 * their resource id.
 */
public class CellPatientDetail extends CellXiaojingBase implements
		View.OnClickListener {
	/**
	 * Read from the launching intent, with 0 when the extra is absent; it is the id passed to
	 * every ForumTasks and TaskManager call.
	 */
	private int patientId;
	ImageView backButton;
	TextView attentionButton;

	TextView communityCountView;
	TextView noCommunityView;
	View communityTitle;
	LinearLayout communityLayout;

	RelativeLayout bottomLayout;

	/**
	 * These three lists are parallel: index i holds the row, avatar and name of slot i + 1 from
	 * the layout. Both the group binding and openCommunity rely on that order.
	 */
	List<View> communityItemViews = new ArrayList<View>();
	List<CircleImageView> communityAvatars = new ArrayList<CircleImageView>();
	List<TextView> communityNames = new ArrayList<TextView>();

	View topicsTitle;
	TextView topicCountView;
	ListView topicListView;

	/**
	 * This initial list is replaced, not filled, when the group request succeeds. openCommunity
	 * reads whatever list the field holds at click time.
	 */
	List<Getusergroups> userGroups = new CopyOnWriteArrayList<Getusergroups>();
	List<Getuserthreads> userThreads = new ArrayList<Getuserthreads>();

	/**
	 * The adapter keeps a reference to this exact list, so it must be cleared and refilled in
	 * place, never reassigned. Otherwise notifyDataSetChanged would redraw stale rows.
	 */
	List<AdapterRow> topicItems = new ArrayList<AdapterRow>();

	SimpleModeAdapter adapter;
	Getuserinfo userInfo;

	/**
	 * Filled by requestListener from TaskManager events while this screen is alive, including
	 * while another screen is in front; onResume reads it to decide whether to reload.
	 */
	IdSelection followCache = new IdSelection();

	/**
	 * The row index the caller passed in. It is sent back unchanged with the follow result so the
	 * caller can update that row.
	 */
	int position;

	// 用户加关注
	ItemListener requestListener = new ItemListener() {
		@Override
		public void onAdded(int id) {
			followCache.toggleSelected(id);
		}

		@Override
		public void onRemoved(int id) {
			followCache.toggleUnselected(id);
		}
	};

	/**
	 * Holds community joins and quits seen while this screen lives. It is read and cleared in
	 * onResume together with followCache.
	 */
	CommunityChanges communityCache = new CommunityChanges();
	// 社区加入、退出
	CommunityJoinListener communityListener = new CommunityJoinListener() {
		// Joins and quits are recorded only when this profile belongs to the signed-in user.
		// Another user's community list does not change when the current user joins or quits.
		@Override
		public void onJoined(int communityId) {
			// 加入社区
			if (patientId == AccountManager.getInstance().getUserToken()
					.getUid()) {
				communityCache.addJoined(communityId);
			}
		}

		@Override
		public void onQuit(int communityId) {
			// 退出社区
			if (patientId == AccountManager.getInstance().getUserToken()
					.getUid()) {
				communityCache.addQuit(communityId);
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cell_patient_detail);

		// The default of 0 for patientId is passed on to the requests as is; nothing here checks
		// it.
		patientId = getIntent().getIntExtra("patientId", 0);
		position = getIntent().getIntExtra("position", 0);

		// Registered before the first load so that changes made on screens opened from here are
		// caught. onDestroy removes both listeners.
		TaskManager.getInstance().addListener(requestListener);
		CommunityManager.getInstance().addListener(communityListener);

		backButton = (ImageView) findViewById(R.id.iv_back);
		backButton.setOnClickListener(this);

		communityTitle = findViewById(R.id.rl_community_title);
		communityCountView = (TextView) findViewById(R.id.tv_community_count);
		noCommunityView = (TextView) findViewById(R.id.no_community);
		communityLayout = (LinearLayout) findViewById(R.id.ll_community);
		bottomLayout = (RelativeLayout) findViewById(R.id.rl_bottom);

		// Slots are added in layout order 1 to 5, and the avatar and name lists below use the same
		// order.
		communityItemViews.add(findViewById(R.id.ll_community_1));
		communityItemViews.add(findViewById(R.id.ll_community_2));
		communityItemViews.add(findViewById(R.id.ll_community_3));
		communityItemViews.add(findViewById(R.id.ll_community_4));
		communityItemViews.add(findViewById(R.id.ll_community_5));

		communityTitle.setOnClickListener(this);

		topicsTitle = findViewById(R.id.rl_topics_title);
		topicCountView = (TextView) findViewById(R.id.tv_topic_count);
		topicListView = (ListView) findViewById(R.id.lv_topics);
		topicListView.setFocusable(false);

		topicsTitle.setOnClickListener(this);

		communityAvatars
				.add((CircleImageView) findViewById(R.id.cv_community_1));
		communityAvatars
				.add((CircleImageView) findViewById(R.id.cv_community_2));
		communityAvatars
				.add((CircleImageView) findViewById(R.id.cv_community_3));
		communityAvatars
				.add((CircleImageView) findViewById(R.id.cv_community_4));
		communityAvatars
				.add((CircleImageView) findViewById(R.id.cv_community_5));

		communityNames.add((TextView) findViewById(R.id.tv_community_1));
		communityNames.add((TextView) findViewById(R.id.tv_community_2));
		communityNames.add((TextView) findViewById(R.id.tv_community_3));
		communityNames.add((TextView) findViewById(R.id.tv_community_4));
		communityNames.add((TextView) findViewById(R.id.tv_community_5));

		attentionButton = (TextView) findViewById(R.id.tv_attention);
		attentionButton.setOnClickListener(this);
		// Stays hidden until the user info arrives. This keeps the follow branch of onClick and
		// refreshFollowButton from reading userInfo while it is still null.
		attentionButton.setVisibility(View.GONE);

		// Runs once here; onResume reloads only if a cache has entries, so the first onResume
		// after onCreate does not load a second time.
		loadData();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Without this, the singletons would keep calling, and holding, the listeners of a
		// destroyed activity.
		TaskManager.getInstance().removeListener(requestListener);
		CommunityManager.getInstance().removeListener(communityListener);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Example: the user follows someone on a topic screen opened from here; onAdded puts that
		// id in followCache, so on return the counts here are fetched again. If none of the four
		// sets has entries, nothing is reloaded.
		if (followCache.getUnselected().size() > 0
				|| followCache.getSelected().size() > 0
				|| communityCache.getJoined().size() > 0
				|| communityCache.getQuit().size() > 0) {
			loadData();
			// Clearing right after loadData starts does no harm, because loadData never reads the
			// caches.
			followCache.clear();
			communityCache.clear();
		}
	}

	/**
	 * Shows a blocking dialog, then waits on a worker thread for five requests. Each callback
	 * moves to the UI thread, updates its views or shows a toast on failure, and counts down the
	 * latch on both paths.
	 */
	private void loadData() {
		LoadingDialogBase.FinishOnCancelListener listener = new LoadingDialogBase.FinishOnCancelListener(
				this);
		final LoadingDialog dialog = new LoadingDialog(this, getResources()
				.getString(R.string.progress_wait), true, listener);
		dialog.show();

		// The wait has to run off the UI thread: every countDown is posted to the UI thread, so
		// awaiting there would block the very callbacks that release the latch.
		new Thread(new Runnable() {
			@Override
			public void run() {
				// Released once by each of the five requests below
				final CountDownLatch latch = new CountDownLatch(5);

				// Community count: a success shows the number; 0 shows the empty label and hides
				// the slot row, while 3 shows the row.
				ForumTasks.getInstance().fetchCount(patientId,
						new CountCallback() {
							@Override
							public void onResult(
									final RequestContentResult<Integer> result) {
								runOnUiThread(new Runnable() {
									@Override
									public void run() {
										if (result.getResultCode().isSuccess()) {
											communityCountView.setText(""
													+ result.getContent());
											if (result.getContent() == 0) {
												noCommunityView
														.setVisibility(View.VISIBLE);
												communityLayout
														.setVisibility(View.GONE);
											} else {
												noCommunityView
														.setVisibility(View.GONE);
												communityLayout
														.setVisibility(View.VISIBLE);
											}
										} else {
											PluginBaseActivity
													.showToast(ResultMessages
															.getMessage(result));
										}
										latch.countDown();
									}
								});
							}
						});

				// Whatever integer this request returns is written into the topic count label next
				// to the topic title.
				ForumTasks.getInstance().fetchId(patientId,
						new IdCallback() {
							@Override
							public void onResult(
									final RequestContentResult<Integer> result) {
								runOnUiThread(new Runnable() {
									@Override
									public void run() {
										if (result.getResultCode().isSuccess()) {
											topicCountView.setText(""
													+ result.getContent());
										} else {
											PluginBaseActivity
													.showToast(ResultMessages
															.getMessage(result));
										}
										latch.countDown();
									}
								});
							}
						});

				// Asks for page 1 with a size of 5, the same number as the community slots bound
				// in onCreate.
				ForumTasks.getInstance().fetchUserGroups(patientId, 1, 5,
						new UserGroupsCallback() {
							@Override
							public void onResult(
									final RequestContentResult<List<Getusergroups>> result) {
								runOnUiThread(new Runnable() {
									@Override
									public void run() {
										if (result.getResultCode().isSuccess()) {
											// The list returned by the request replaces the field,
											// and openCommunity reads that list.
											userGroups = result.getContent();
											List<Getusergroups> data = userGroups;
											// Every slot is hidden first, so a slot left from an
											// earlier load does not stay visible after a reload
											// that returns fewer groups.
											for (View view : communityItemViews) {
												view.setVisibility(View.GONE);
											}
											if (StringUtils2.isNotEmpty(data)) {
												// Item i of the list fills slot i: its default
												// background, its icon when one is present, its
												// name, visibility and click handler. With two
												// groups, slots 1 and 2 show and slots 3 to 5 stay
												// hidden.
												for (int index = 0; index < data
														.size(); index++) {
													Getusergroups group = data
															.get(index);
													CircleImageView iconView = communityAvatars
															.get(index);
													iconView.setBackgroundResource(R.drawable.group_default);
													if (group.getIcon() != null) {
														ImageLoader
																.getInstance()
																.displayImage(
																		group.getIcon()
																				.getImage_url_10(),
																		iconView);
													}
													communityNames.get(index)
															.setText(
																	group.getName());
													communityItemViews
															.get(index)
															.setVisibility(
																	View.VISIBLE);
													communityItemViews
															.get(index)
															.setOnClickListener(
																	CellPatientDetail.this);
												}
											}
										} else {
											PluginBaseActivity
													.showToast(ResultMessages
															.getMessage(result));
										}
										latch.countDown();
									}
								});
							}
						});

				// Asks for page 1 with a size of 2, so the list shows only a short preview; the
				// topic title opens the full list.
				ForumTasks.getInstance().fetchUserThreads(patientId, 1, 2,
						new UserThreadsCallback() {
							@Override
							public void onResult(
									final RequestContentResult<List<Getuserthreads>> result) {
								runOnUiThread(new Runnable() {
									@Override
									public void run() {
										if (result.getResultCode().isSuccess()) {
											if (StringUtils2
													.isNotEmpty(result
															.getContent())) {
												// Lists are rebuilt here for a non-empty result.
												// An empty success clears the earlier rows and
												// userThreads in the else branch below.
												userThreads.clear();
												userThreads.addAll(result
														.getContent());
												// Rows are built in the same order as userThreads,
												// so row position n in the list maps to
												// userThreads.get(n) in the click handler.
												topicItems.clear();
												for (Getuserthreads item : userThreads) {
													AdapterRow row = new AdapterRow();
													row.setLayoutId(R.layout.item_community_patient_topic);
													List<AdapterItem> items = new ArrayList<AdapterItem>();

													ImageItem pre = new ImageItem();
													pre.setViewId(R.id.iv_photo);
													if (StringUtils2
															.isNotEmpty(item
																	.getImage())) {
														// Only the first image of a topic is shown as its
														// preview; a topic with no images has its photo view
														// hidden.
														ImageItem.ImageSource source = pre.new ImageSource();
														source.setUrl(item
																.getImage()
																.get(0)
																.getImage_url_10());
														pre.setImageSource(source);
														pre.setVisibility(View.VISIBLE);
													} else {
														pre.setVisibility(View.GONE);
													}
													items.add(pre);

													TextItem titleItem = new TextItem();
													titleItem
															.setViewId(R.id.title);
													titleItem.setText(item
															.getSubject());
													items.add(titleItem);

													TextItem contentItem = new TextItem();
													contentItem
															.setViewId(R.id.content);
													contentItem.setText(item
															.getContent());
													items.add(contentItem);

													TextItem groupItem = new TextItem();
													groupItem
															.setViewId(R.id.tv_group);
													// The empty-string prefix turns the group name into
													// text before it is set on the item.
													groupItem.setText(""
															+ item.getGname());
													items.add(groupItem);

													row.setItems(items);
													topicItems.add(row);
												}
												// The adapter is created on the first non-empty
												// result only; later loads change topicItems in
												// place and just notify it.
												if (adapter == null) {
													AdapterBuilder builder = new AdapterBuilder();
													builder.setOnItemClickListener(new AdapterBuilder.OnItemClickListener() {
														@Override
														public void onClick(
																View sender,
																View view,
																ViewGroup parent,
																int position) {

															Intent intent = new Intent(
																	CellPatientDetail.this,
																	CellCommunityTopicDetail.class);
															// The list position indexes userThreads directly,
															// which holds only while userThreads and topicItems
															// are rebuilt together.
															intent.putExtra(
																	"tid",
																	userThreads
																			.get(position)
																			.getTid());
															intent.putExtra(
																	"fid",
																	userThreads
																			.get(position)
																			.getFid());
															startActivity(intent);
														}
													});
													adapter = new SimpleModeAdapter(
															CellPatientDetail.this,
															topicItems, builder);
													topicListView
															.setAdapter(adapter);
												} else {
													adapter.notifyDataSetChanged();
												}
											} else {
												// An empty success still clears both lists, so the
												// rows from an earlier load go away. If no adapter
												// exists yet, there is nothing to notify.
												userThreads.clear();
												topicItems.clear();
												if (adapter != null) {
													adapter.notifyDataSetChanged();
												}
											}
										} else {
											PluginBaseActivity
													.showToast(ResultMessages
															.getMessage(result));
										}
										latch.countDown();
									}
								});
							}
						});

				// Fills the header. Until it succeeds, userInfo stays null and the follow button
				// stays hidden.
				ForumTasks.getInstance().fetchUserInfo(patientId,
						new UserInfoCallback() {
							@Override
							public void onResult(
									final RequestContentResult<Getuserinfo> result) {
								runOnUiThread(new Runnable() {
									@Override
									public void run() {
										if (result.getResultCode().isSuccess()) {
											userInfo = result.getContent();
											// The bottom bar is hidden on the user's own profile
											// and shown on anyone else's.
											if (userInfo.getUid() == AccountManager
													.getInstance()
													.getUserToken().getUid()) {
												bottomLayout
														.setVisibility(View.GONE);
											} else {
												bottomLayout
														.setVisibility(View.VISIBLE);
											}

											TextView name = (TextView) findViewById(R.id.tv_name);
											CircleImageView head = (CircleImageView) findViewById(R.id.iv_header);
											// The default avatar is set first and is replaced only
											// when an image url is present and not empty.
											head.setImageResource(R.drawable.garvaty);
											if (userInfo.getHeadicon() != null && !StringUtils
															.isEmpty(userInfo
																	.getHeadicon()
																	.getImage_url_10())) {
												ImageLoader
														.getInstance()
														.displayImage(
																userInfo.getHeadicon()
																		.getImage_url_10(),
																head);
											}
											name.setText(userInfo.getNickname());
											TextView attentsNum = (TextView) findViewById(R.id.attents_num);
											attentsNum.setText(""
													+ userInfo.getFollows());
											TextView fansNum = (TextView) findViewById(R.id.fans_num);
											fansNum.setText(""
													+ userInfo.getFans());
											TextView address = (TextView) findViewById(R.id.address);
											address.setText(userInfo
													.getLocation_text());
											TextView level = (TextView) findViewById(R.id.tv_level);

											level.setText(userInfo
													.getLevel());

											// The button is shown only after userInfo is set,
											// which is why the click handler can read it without a
											// null check.
											attentionButton
													.setVisibility(View.VISIBLE);
											refreshFollowButton();
										} else {
											PluginBaseActivity
													.showToast(ResultMessages
															.getMessage(result));
										}
										latch.countDown();
									}
								});
							}
						});
				// The worker thread blocks here until all five callbacks have counted down. If it
				// is interrupted, it prints the trace and dismisses the dialog anyway.
				try {
					latch.await();
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				// Dialogs must be dismissed on the UI thread, so the dismiss is posted there.
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						dialog.dismiss();
					}
				});
			}
		}).start();
	}

	/**
	 * The button style follows userInfo.isfollowed(): the white style with green text and the
	 * cancel label when followed, the plain style with white text and the follow label when not.
	 * It requires userInfo to be set.
	 */
	final void refreshFollowButton() {
		if (userInfo.isfollowed()) {
			attentionButton
					.setBackgroundResource(R.drawable.common_white_button_selector);
			attentionButton.setTextColor(getResources().getColor(
					R.color.text_shallow_green_color));
			attentionButton.setText("取消关注");
		} else {
			attentionButton
					.setBackgroundResource(R.drawable.common_button_selector);
			attentionButton.setTextColor(getResources().getColor(
					R.color.white_text_color));
			attentionButton.setText("加关注");
		}
	}

	private void openCommunity(int index) {
		// index is the slot number minus one. No screen opens when getItem yields null, for
		// example when the slot has no loaded group behind it.
		Getusergroups group = StringUtils2.getItem(
				index, userGroups);
		if (group != null) {
			Intent intent = new Intent(CellPatientDetail.this,
					CellCommunitiyDetail.class);
			intent.putExtra("community_id", group.getFid());
			startActivity(intent);
		}
	}

	@Override
	public void onClick(View v) {
		// Created before the switch, but only the two title cases use it; the follow branch builds
		// its own result intents.
		Intent intent = new Intent();
		switch (v.getId()) {

		case R.id.iv_back:
			finish();
			break;

		case R.id.rl_community_title:
			intent.setClass(CellPatientDetail.this,
					CellUserPatientCommunity.class);
			intent.putExtra("patientId", patientId);
			startActivity(intent);
			break;

		case R.id.rl_topics_title:
			intent.setClass(CellPatientDetail.this,
					CellUserPatientTopic.class);
			intent.putExtra("patientId", patientId);
			startActivity(intent);
			break;

		case R.id.tv_attention:

			// Each branch shows a dialog that cannot be cancelled, calls TaskManager with
			// patientId and, on success, flips the local flag rather than fetching userInfo again.
			if (userInfo.isfollowed()) {
				final LoadingDialog dialog = new LoadingDialog(
						CellPatientDetail.this, getResources().getString(
								R.string.progress_wait), false, null);
				dialog.show();
				TaskManager.getInstance().removeDoctor(patientId,
						new ResultCallback() {
							@Override
							public void onResult(final RequestResult result) {
								runOnUiThread(new Runnable() {
									@Override
									public void run() {
										if (result.getResultCode().isSuccess()) {
											PluginBaseActivity.showToast("取消关注");
											// Only the local copy changes. The fan count in the
											// header is not updated until the next load.
											userInfo.setIsfollowed(false);
											refreshFollowButton();

											Intent intent = new Intent();
											// The follow state is sent as 1 or 0 together with the
											// caller's row position.
											intent.putExtra("isfollowed",
													userInfo.isfollowed() ? 1
															: 0);
											intent.putExtra("position", position);
											// Result code 1 is set on every success, so after
											// several toggles the caller receives only the last
											// state.
											setResult(1, intent);
										} else {
											PluginBaseActivity
													.showToast(ResultMessages
															.getMessage(result));
										}
										dialog.dismiss();
									}
								});
							}
						});
			} else {
				final LoadingDialog dialog = new LoadingDialog(
						CellPatientDetail.this, getResources().getString(
								R.string.progress_wait), false, null);
				dialog.show();
				TaskManager.getInstance().addDoctor(patientId,
						new ResultCallback() {
							@Override
							public void onResult(final RequestResult result) {
								runOnUiThread(new Runnable() {
									@Override
									public void run() {
										if (result.getResultCode().isSuccess()) {
											PluginBaseActivity.showToast("关注成功");
											userInfo.setIsfollowed(true);
											refreshFollowButton();

											Intent intent = new Intent();
											intent.putExtra("isfollowed",
													userInfo.isfollowed() ? 1
															: 0);
											intent.putExtra("position", position);
											setResult(1, intent);
										} else {
											PluginBaseActivity
													.showToast(ResultMessages
															.getMessage(result));
										}
										dialog.dismiss();
									}
								});
							}
						});
			}
			break;

		// The five slot ids map to indexes 0 to 4 in userGroups, in the same order the slots were
		// added in onCreate.
		case R.id.ll_community_1:
			openCommunity(0);
			break;

		case R.id.ll_community_2:
			openCommunity(1);
			break;

		case R.id.ll_community_3:
			openCommunity(2);
			break;

		case R.id.ll_community_4:
			openCommunity(3);
			break;

		case R.id.ll_community_5:
			openCommunity(4);
			break;
		}
	}
}
