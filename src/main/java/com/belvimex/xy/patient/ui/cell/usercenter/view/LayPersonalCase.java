/*
 * Shows the user's case records in a ListView inside an inflated LinearLayout. It loads them
 * through PersonalTaskLauncher and switches between the list, a retry view and a no-data view
 * depending on the result. loadCases or the retry button call requestCases, whose callback moves
 * to the UI thread, stores the returned list in caseList and calls refreshList to rebuild the
 * adapter rows. Tapping a row either posts a PharmacyPlanSlot event on the default EventBus or
 * opens a web view, and a long press confirms and then deletes the case. The context must be an
 * Activity, because it is cast to one for dialogs, runOnUiThread and startActivity.
 */
package com.belvimex.xy.patient.ui.cell.usercenter.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.belvimex.plugin.engine.request.RequestCallback;
import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.plugin.engine.request.RequestResult;
import com.belvimex.plugin.engine.util.StringUtils2;
import com.belvimex.plugin.ui.adapter.AdapterBuilder;
import com.belvimex.plugin.ui.adapter.AdapterItem;
import com.belvimex.plugin.ui.adapter.AdapterRow;
import com.belvimex.plugin.ui.adapter.SimpleModeAdapter;
import com.belvimex.plugin.ui.adapter.TextItem;
import com.belvimex.plugin.ui.base.PluginBaseActivity;
import com.belvimex.plugin.ui.dialog.LoadingDialogBase;
import com.belvimex.plugin.ui.util.ResultMessages;
import com.belvimex.xy.common.engine.illcase.bean.CaseList;
import com.belvimex.xy.common.ui.cell.CellWebViewBase;
import com.belvimex.xy.common.ui.dialog.ConfirmDialog2;
import com.belvimex.xy.common.ui.dialog.LoadingDialog;
import com.belvimex.xy.common.ui.refresh.EmptyViewHelper;
import com.belvimex.xy.common.ui.refresh.NoDataHelper;
import com.belvimex.xy.patient.R;
import com.belvimex.xy.patient.engine.personal.PersonalTaskLauncher;
import com.belvimex.xy.patient.engine.personal.callback.CaseListBatchCallback;
import com.belvimex.xy.patient.ui.cell.usercenter.mycase.CellCaseDetial;
import com.belvimex.xy.patient.ui.cell.usercenter.mycase.PharmacyPlanSlot;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

public class LayPersonalCase extends LinearLayout {

	/**
	 * Holds the last event posted to EventBus; a new instance replaces it on each add, question or
	 * detail action.
	 */
	PharmacyPlanSlot caseEvent;

	/**
	 * Lets loadCases start only one request. requestCases never clears this flag, so the owner
	 * must call resetLoading before another loadCases call can load.
	 */
	private AtomicBoolean requesting = new AtomicBoolean(false);
	Context context;
	ConfirmDialog2 dialog;
	/**
	 * Set by the caller; the value 100 sends row taps down the case_question path instead of the
	 * detail path.
	 */
	int mode;
	ListView listView;
	SimpleModeAdapter adapter;
	/**
	 * Row models shared with the adapter; refreshList clears and refills this same instance so the
	 * adapter stays bound to it.
	 */
	List<AdapterRow> items = new CopyOnWriteArrayList<AdapterRow>();
	/**
	 * Cases from the last successful non-empty response, in the same order as items, which the
	 * click handlers rely on when they index by position.
	 */
	List<CaseList> caseList;

	public LayPersonalCase(Context context, int mode) {
		super(context);
		this.context = context;
		this.mode = mode;
		LayoutInflater.from(this.context).inflate(R.layout.cell_personal_case,
				this, true);
		listView = (ListView) findViewById(R.id.personal_case_list);
		// Empty header and footer views are added here, before refreshList ever sets an adapter,
		// which older ListView versions require.
		listView.addHeaderView(new View(this.context), null, true);
		listView.addFooterView(new View(this.context), null, true);

		// The retry button skips the requesting flag and always starts a new request, showing a
		// cancellable loading dialog with a FinishOnCancelListener for the host Activity.
		EmptyViewHelper.setRetryListener(this, new OnClickListener() {
			@Override
			public void onClick(View view) {
				LoadingDialog loading = new LoadingDialog(context,
						getResources().getString(R.string.progress_wait), true,
						new LoadingDialogBase.FinishOnCancelListener(
								(Activity) context));
				loading.show();
				requestCases(loading);
			}
		});
		// Sets up the no-data view; its button posts a case_add event with position 1 for
		// whichever subscriber handles it.
		NoDataHelper
				.showNoDataCustom((Activity) this.context, this, "暂无您的病历，赶快去填病历吧！",
						"病历填写以后，就会出现在这里哦！", "去添加",
						R.style.greenButtonStyle, R.drawable.common_button_selector, new OnClickListener() {

							@Override
							public void onClick(View view) {
								caseEvent = new PharmacyPlanSlot();
								caseEvent.setPosition(1);
								caseEvent.setLabel("case_add");
								EventBus.getDefault().post(caseEvent);
							}
						});

	}

	/**
	 * Builds one row per case with seven text items: the key and value of the first three params,
	 * then the creation time. When caseList is empty it only hides the list and leaves items and
	 * the adapter unchanged.
	 */
	private void refreshList() {
		if (!StringUtils2.isNotEmpty((List<?>) caseList)) {
			listView.setVisibility(View.GONE);
		} else {

			items.clear();
			for (int i = 0; i < caseList.size(); i++) {
				CaseList caseItem = caseList.get(i);
				final AdapterRow row = new AdapterRow();
				row.setLayoutId(R.layout.item_my_case_list);

				List<AdapterItem> applicationList = new ArrayList<AdapterItem>();
				TextItem menuKey = new TextItem();
				menuKey.setViewId(R.id.tv_01);
				// Keys get a trailing ": ", so a key "Age" is shown as "Age: " beside its value.
				menuKey.setText(caseItem.getFrist_param().getKey() + ": ");
				applicationList.add(menuKey);

				TextItem menuValue = new TextItem();
				menuValue.setViewId(R.id.tv_02);
				menuValue.setText(caseItem.getFrist_param().getValue());
				applicationList.add(menuValue);

				TextItem menuKey2 = new TextItem();
				menuKey2.setViewId(R.id.tv_03);
				menuKey2.setText(caseItem.getSecond_param().getKey() + ": ");
				applicationList.add(menuKey2);

				TextItem menuValue2 = new TextItem();
				menuValue2.setViewId(R.id.tv_04);
				menuValue2.setText(caseItem.getSecond_param().getValue());
				applicationList.add(menuValue2);

				TextItem menuKey3 = new TextItem();
				menuKey3.setViewId(R.id.tv_05);
				menuKey3.setText(caseItem.getThird_param().getKey() + ": ");
				applicationList.add(menuKey3);

				TextItem menuValue3 = new TextItem();
				menuValue3.setViewId(R.id.tv_06);
				menuValue3.setText(caseItem.getThird_param().getValue());
				applicationList.add(menuValue3);

				TextItem menuTime = new TextItem();
				menuTime.setViewId(R.id.tv_time);
				menuTime.setText(caseItem.getCreate_time());
				applicationList.add(menuTime);
				row.setItems(applicationList);

				items.add(row);
			}
			// The adapter and its click handlers are created only on the first non-empty call.
			// Later calls just notify the adapter, and the handlers read the current caseList
			// field, so they see replaced lists.
			if (adapter == null) {
				AdapterBuilder builder = new AdapterBuilder();
				builder.setOnItemClickListener(new AdapterBuilder.OnItemClickListener() {

					@Override
					public void onClick(View adapterView, View view,
										ViewGroup viewGroup, final int position) {
						// Copies the tapped case into static fields of CellCaseDetial for later
						// use; the size check skips this when position is past the end of the
						// list.
						if (caseList != null && caseList.size() > position) {
							CellCaseDetial.caseList = caseList.get(position);
							CellCaseDetial.caseListCopy = caseList.get(position);
						}

						// With mode 100 a case_question event carries the case id. Otherwise a
						// case of type 1 posts case_detial, and any other type opens
						// CellWebViewBase.
						if (mode == 100) {
							caseEvent = new PharmacyPlanSlot();
							caseEvent.setPosition(1);
							caseEvent.setLevel(caseList.get(position).getId());
							caseEvent.setLabel("case_question");
							EventBus.getDefault().post(caseEvent);
						} else {
							if (caseList.get(position).getType() == 1) {
								caseEvent = new PharmacyPlanSlot();
								caseEvent.setPosition(1);
								caseEvent.setLevel(caseList.get(position)
										.getId());
								caseEvent.setLabel("case_detial");
								EventBus.getDefault().post(caseEvent);
							} else {
								Intent intent = new Intent(context,
										CellWebViewBase.class);
								// The case id is appended as the dsno query value, and the page
								// title goes in the title extra.
								intent.putExtra("url", "https://api.caseapp.example/xy/index.php?m=app&app=app&c=casehistory&a=fetchmrtitlebydsno&dsno="+ caseList.get(position).getId());
								intent.putExtra("title", "病历详情");
								((Activity) context).startActivity(intent);
							}
						}
					}
				});
				builder.setOnItemLongClickListener(new AdapterBuilder.OnItemLongClickListener() {

					@Override
					public void onLongClick(View adapterView, View view,
							ViewGroup viewGroup, final int position) {
						// A new dialog is made for each long press; the listener's dismiss calls
						// use this field.
						dialog = null;
						dialog = new ConfirmDialog2(
								context,
								"你确定要删除此条病历吗？",
								"", "确定",
								"取消");
						dialog.setCancelable(true);
						dialog.setListener(new ConfirmDialog2.ConfirmDialogListener() {
							@Override
							public void onConfirm() {
								dialog.dismiss();
								// The case is looked up by position when the user confirms. After
								// a removal, refreshList rebuilds the rows, so later cases move up
								// one position.
								final CaseList list = caseList
										.get(position);

								// 显示加载进度条
								final LoadingDialog loading = new LoadingDialog(context, getResources().getString(R.string.progress_wait), false, null);
								loading.show();
								// The delete result is moved onto the UI thread before any view is
								// changed.
								PersonalTaskLauncher.getInstance().deleteCase(list.getId(), new RequestCallback() {
											@Override
											public void onResult(
											final RequestResult aResult) {
												((Activity) context).runOnUiThread(new Runnable() {
													@Override
													public void run() {
														if (aResult.getResultCode().isSuccess()) {
															// Removal is by object, not by position. If this
															// empties the list, refreshList only hides it, and
															// the block below shows the no-data view.
															caseList.remove(list);
															refreshList();
															if (!StringUtils2.isNotEmpty((List<?>) caseList)) {
																listView.setVisibility(View.GONE);
																EmptyViewHelper.gone(LayPersonalCase.this);
																NoDataHelper.visible(LayPersonalCase.this);
															}
														} else {
															PluginBaseActivity
																	.showToast(ResultMessages
																			.getMessage(aResult));
														}
														// Dismissed after both success and failure.
														loading.dismiss();
													}
												});
											}
										});

							}

							@Override
							public void onCancel() {
								dialog.dismiss();
							}
						});
						dialog.show();
					}
				});

				adapter = new SimpleModeAdapter(context, items, builder);
				listView.setAdapter(adapter);
			} else {
				adapter.notifyDataSetChanged();
			}
		}
	}

	/**
	 * The dialog is built on every call but shown only when the flag changes from false to true,
	 * that is, when a request actually starts.
	 */
	public void loadCases() {
		// 显示加载进度条
		LoadingDialog loading = new LoadingDialog(context, getResources().getString(R.string.progress_wait), false, new LoadingDialogBase.FinishOnCancelListener((Activity) context));
		if (requesting.compareAndSet(false, true)) {
			loading.show();
			requestCases(loading);
		}

	}

	/**
	 * Three outcomes. Success with cases shows the list; success with no cases shows the no-data
	 * view; failure shows a toast and the retry view. The loading dialog is dismissed in all
	 * three.
	 */
	public void requestCases(final LoadingDialog loading) {
		PersonalTaskLauncher.getInstance().requestCaseList(
				new CaseListBatchCallback() {
					@Override
					public void onResult(
							final RequestContentResult<List<CaseList>> aResult) {
						((Activity) context)
								.runOnUiThread(new Runnable() {
									@Override
									public void run() {
										if (aResult.getResultCode().isSuccess()) {
											// 判断是否为空
											if (StringUtils2
													.isNotEmpty((List<?>) aResult
															.getContent())) {
												if (caseList != null) {
													caseList
															.clear();
												}
												caseList = aResult
														.getContent();
												refreshList();

												listView.setVisibility(View.VISIBLE);
												EmptyViewHelper
														.gone(LayPersonalCase.this);
												NoDataHelper
														.gone(LayPersonalCase.this);
											} else {
												listView.setVisibility(View.GONE);
												EmptyViewHelper.gone(LayPersonalCase.this);
												NoDataHelper.visible(LayPersonalCase.this);
											}

										} else {
											PluginBaseActivity
													.showToast(ResultMessages
															.getMessage(aResult));
											listView.setVisibility(View.GONE);
											EmptyViewHelper.visible(LayPersonalCase.this);
											NoDataHelper.gone(LayPersonalCase.this);
										}
										loading.dismiss();
									}
								});
					}
				});
	}

	/**
	 * Clears the flag so the next loadCases call can start a request.
	 */
	public void resetLoading() {
		requesting.set(false);
	}
}
