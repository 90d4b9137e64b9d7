/*
 * Shows the medicine doses of one reminder plan as a list and lets the user mark doses as taken,
 * pick a take time, and send the changes to the server. onCreate copies the static medicineResults
 * into editableResults and builds one AdapterRow per entry, so medicineResults, editableResults
 * and adapterItems share index positions throughout. refreshList builds the adapter and footer
 * once, wiring the row clicks and footer buttons that edit the copies, and on later calls only
 * notifies the adapter. The OK button gathers entries newly marked as used, posts them with
 * planDate and planTime, and on success writes them back into medicineResults. Back presses go
 * through confirmDiscard, which asks before dropping unsent marks.
 */
package com.belvimex.xy.patient.ui.cell.message;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.belvimex.localaltum.common.StringUtils;
import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.plugin.ui.adapter.AdapterBuilder;
import com.belvimex.plugin.ui.adapter.AdapterItem;
import com.belvimex.plugin.ui.adapter.AdapterRow;
import com.belvimex.plugin.ui.adapter.SimpleModeAdapter;
import com.belvimex.plugin.ui.adapter.TextItem;
import com.belvimex.plugin.ui.adapter.VisibilityItem;
import com.belvimex.plugin.ui.util.ResultMessages;
import com.belvimex.plugin.ui.title.TitleBar;
import com.belvimex.plugin.ui.base.PluginBaseActivity;
import com.belvimex.xy.common.ui.cell.CellXiaojingBase;
import com.belvimex.xy.common.ui.compont.TimePickerDialog;
import com.belvimex.xy.common.ui.dialog.ConfirmDialog2;
import com.belvimex.xy.common.ui.dialog.LoadingDialog;
import com.belvimex.xy.common.ui.refresh.TitleBarHelper;
import com.belvimex.xy.patient.R;
import com.belvimex.xy.patient.engine.personal.PersonalTaskLauncher;
import com.belvimex.xy.patient.engine.personal.bean.PwEyUserMedicineResult;
import com.belvimex.xy.patient.engine.personal.callback.IntegerResultCallback;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.cell_pharmacy_remind)
public class CellMessagePharmacy extends CellXiaojingBase {

	/**
	 * Bound by the xUtils injection in onCreate, so it is null until that call has run.
	 */
	@ViewInject(R.id.pharmacy_list)
	private ListView pharmacyList;
	/**
	 * One row per editableResults entry, in the same order, so a row's index is also its entry's
	 * index.
	 */
	List<AdapterRow> adapterItems = new ArrayList<AdapterRow>();

	/**
	 * Server state for the list. onCreate iterates it without a null check, so it must hold the
	 * entries before the activity is created. It is compared with editableResults to find what the
	 * user changed, and it is updated in place after a successful save.
	 */
	public static List<PwEyUserMedicineResult> medicineResults;
	/**
	 * Working copies made field by field in onCreate, so edits do not touch medicineResults until
	 * a save succeeds.
	 */
	List<PwEyUserMedicineResult> editableResults = new ArrayList<PwEyUserMedicineResult>();
	/**
	 * Rebuilt on each OK press with one slot per entry: a copy when the entry is newly marked as
	 * used, null otherwise. This keeps indexes aligned with medicineResults in the success
	 * callback.
	 */
	List<PwEyUserMedicineResult> changedResults = new ArrayList<PwEyUserMedicineResult>();
	private SimpleModeAdapter adapter;
	/**
	 * Read from the intent extras "plan_date" and "plan_time" and passed unchanged to
	 * updateMedicineResults.
	 */
	private String planDate;
	private String planTime;

	/**
	 * The first call builds the adapter, listeners and footer. Later calls only call
	 * notifyDataSetChanged, so changes made in place to row items become visible. It needs
	 * adapterItems filled and pharmacyList injected first.
	 */
	final void refreshList() {
		if (adapter == null) {// 创建adapter
			AdapterBuilder adapterBuilder = new AdapterBuilder();
			adapterBuilder
					.setOnItemClickListener(new AdapterBuilder.OnItemClickListener() {// 添加监听事件
						public void onClick(View v, View convertView,
								ViewGroup parent, final int position) {
							// position indexes adapterItems, editableResults and medicineResults
							// alike.
							AdapterRow adapterRow = adapterItems.get(position);
							final VisibilityItem ri_use = (VisibilityItem) AdapterItem
									.findById(adapterRow.getItems(),
											R.id.rl_use);
							final VisibilityItem ri_unuse = (VisibilityItem) AdapterItem
									.findById(adapterRow.getItems(),
											R.id.rl_unuse);
							PwEyUserMedicineResult editRes = editableResults
									.get(position);

							switch (v.getId()) {
							case R.id.tv_time:// 时间段点击事件
								// Entries the server already holds as used ("1") keep their time.
								// The picker opens only when the server value is empty or "0".
								if (!StringUtils.isEmpty(medicineResults.get(
										position).getUse_result())
										&& medicineResults.get(position)
												.getUse_result().equals("1")) {
									break;
								}
								SimpleDateFormat format = new SimpleDateFormat(
										"yyyy-MM-dd HH:mm");
								Date curDate = new Date();
								String currentDate = format.format(curDate);

								// Splitting on the space gives the date part and the "HH:mm" part,
								// for example "08:30". strs[1] is the picker's initial value, and
								// it sits in an array so the listener can overwrite it.
								final String strs[] = {
										currentDate.split(" ")[0],
										currentDate.split(" ")[1] };
								TimePickerDialog timePickerDialog = new TimePickerDialog(
										CellMessagePharmacy.this,
										R.style.ActionSheetDialogStyle,
										new TimePickerDialog.OnTimePickedListener() {
											public void onTimePicked(String date) {
												// 时间选择事件
												strs[1] = date;
												// A position of -1 is treated as apply-to-all: every
												// entry still unused on the server is marked "1" and
												// gets the picked time.
												if (position == -1) {// 全部选择
													for (AdapterRow adapterRow : adapterItems) {
														VisibilityItem ri_use = (VisibilityItem) AdapterItem
																.findById(
																		adapterRow
																				.getItems(),
																		R.id.rl_use);
														VisibilityItem ri_unuse = (VisibilityItem) AdapterItem
																.findById(
																		adapterRow
																				.getItems(),
																		R.id.rl_unuse);
														PwEyUserMedicineResult editRes = editableResults
																.get(adapterItems
																		.indexOf(adapterRow));
														TextItem ti_time = (TextItem) AdapterItem
																.findById(
																		adapterRow
																				.getItems(),
																		R.id.tv_time);
														String use_result = medicineResults
																.get(adapterItems
																		.indexOf(adapterRow))
																.getUse_result();
														if (StringUtils
																.isEmpty(use_result)
																|| use_result
																		.equals("0")) {// 未用药
															editRes.setUse_result("1");
															ri_unuse.setVisibility(View.GONE);
															ri_use.setVisibility(View.VISIBLE);
															editRes.setTake_time(strs[1]);
															ti_time.setText(editRes
																	.getTake_time());
															editableResults
																	.set(position,
																			editRes);
														}
													}
													refreshList();// 刷新列表
												} else {// 单个选择
													// For a single entry only the take time changes and
													// use_result is left as it is. isMarkedUsed checks
													// only use_result, so a time change on its own is
													// not counted as a change by OK or confirmDiscard.
													PwEyUserMedicineResult editRes = editableResults
															.get(position);
													TextItem ti_time = (TextItem) AdapterItem
															.findById(
																	adapterItems
																			.get(position)
																			.getItems(),
																	R.id.tv_time);
													editRes.setTake_time(strs[1]);
													ti_time.setText(editRes
															.getTake_time());
													editableResults.set(
															position, editRes);
													refreshList();// 刷新列表
												}
											}
										}, strs[1]);
								timePickerDialog.show();
								break;
							// Marks the edit copy "1" and shows rl_use instead of rl_unuse. When
							// the server value is empty or "0", this makes isMarkedUsed true for
							// the row.
							case R.id.tv_use:// 已用药点击事件
								ri_use.setVisibility(View.VISIBLE);
								ri_unuse.setVisibility(View.GONE);
								editRes.setUse_result("1");
								editableResults.set(position, editRes);
								refreshList();
								break;
							// Restores use_result from medicineResults, which undoes a mark so
							// that isMarkedUsed becomes false again.
							case R.id.tv_unuse:// 未用药点击事件
								ri_use.setVisibility(View.GONE);
								ri_unuse.setVisibility(View.VISIBLE);
								editRes.setUse_result(medicineResults.get(
										position).getUse_result());
								editableResults.set(position, editRes);
								refreshList();
								break;
							}
						}
					});
			// 创建adapter
			adapter = new SimpleModeAdapter(CellMessagePharmacy.this,
					adapterItems, adapterBuilder);
			// The footer is inflated with no parent and holds the tv_all and tv_ok buttons.
			LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			LinearLayout layout = (LinearLayout) inflater.inflate(
					R.layout.item_pharmacy_remind_footer, null);
			TextView tv_all = (TextView) layout.findViewById(R.id.tv_all);
			tv_all.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Marks every entry whose server value is empty or "0" as used. Entries
					// already "1" are left untouched. refreshList runs once per marked row, and
					// each call only notifies the adapter.
					for (AdapterRow adapterRow : adapterItems) {
						VisibilityItem ri_use = (VisibilityItem) AdapterItem
								.findById(adapterRow.getItems(), R.id.rl_use);
						VisibilityItem ri_unuse = (VisibilityItem) AdapterItem
								.findById(adapterRow.getItems(), R.id.rl_unuse);
						PwEyUserMedicineResult editRes = editableResults
								.get(adapterItems.indexOf(adapterRow));
						String use_result = medicineResults.get(
								adapterItems.indexOf(adapterRow)).getUse_result();
						if (StringUtils.isEmpty(use_result)
								|| use_result.equals("0")) {// 未用药
							editRes.setUse_result("1");
							ri_unuse.setVisibility(View.GONE);
							ri_use.setVisibility(View.VISIBLE);
							editableResults.set(
									adapterItems.indexOf(adapterRow), editRes);
							refreshList();// 刷新列表
						}
					}
				}
			});
			TextView tv_ok = (TextView) layout.findViewById(R.id.tv_ok);
			tv_ok.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Cleared so that the list gets exactly one slot per entry on this press.
					changedResults.clear();
					PwEyUserMedicineResult editRes;
					boolean isChanged = false;
					for (int i = 0; i < editableResults.size(); i++) {
						// An entry still unused in the edit copy gets a null slot, so nothing is
						// sent for it.
						if (StringUtils.isEmpty(editableResults.get(i)
								.getUse_result())
								|| editableResults.get(i).getUse_result()
										.equals("0")) {// 未用药
							changedResults.add(null);
							continue;
						}
						// A fresh copy is queued instead of the edit object itself.
						if (isMarkedUsed(i)) {// 把需修改的项记下来
							isChanged = true;
							editRes = new PwEyUserMedicineResult();
							editRes.setUmr_id(editableResults.get(i)
									.getUmr_id());
							editRes.setMedicine_id(editableResults.get(i)
									.getMedicine_id());
							editRes.setMedicine_name(editableResults.get(i)
									.getMedicine_name());
							editRes.setPic_url(editableResults.get(i)
									.getPic_url());
							editRes.setPlan_time(editableResults.get(i)
									.getPlan_time());
							editRes.setTake_time(editableResults.get(i)
									.getTake_time());
							editRes.setFactory_name(editableResults.get(i)
									.getFactory_name());
							editRes.setUse_result(editableResults.get(i)
									.getUse_result());
							changedResults.add(editRes);
						} else {
							changedResults.add(null);
						}
					}
					// If nothing was newly marked, only a toast is shown and no request is made.
					if (isChanged) {// 判断是否有修改项
						// Nulls are dropped here, so the request carries only changed entries,
						// while changedResults keeps its aligned slots for the write-back.
						List<PwEyUserMedicineResult> reqChangedResults = new ArrayList<PwEyUserMedicineResult>();
						for (int i = 0; i < changedResults.size(); i++) {
							if (changedResults.get(i) != null)
								reqChangedResults.add(changedResults.get(i));
						}
						// The loading dialog stays up until the callback dismisses it, on success
						// and failure alike.
						final LoadingDialog progressDialog = new LoadingDialog(
								CellMessagePharmacy.this, getResources()
										.getString(R.string.progress_wait),
								false, null);
						progressDialog.show();
						PersonalTaskLauncher.getInstance()
								.updateMedicineResults(planDate, planTime,
										reqChangedResults,
										new IntegerResultCallback() {
											@Override
											public void onResult(
													final RequestContentResult<Integer> response) {
												// The result is handled on the UI thread because it
												// updates views and the adapter.
												runOnUiThread(new Runnable() {
													@Override
													public void run() {
														if (response
																.getResultCode()
																.isSuccess()) {// 修改成功
															PluginBaseActivity.showToast("修改成功");
															int umr_id = response
																	.getContent();
															// Copies each saved entry back into medicineResults
															// at the same index. The server value now reads "1",
															// so isMarkedUsed turns false and the entry's time
															// is locked.
															for (PwEyUserMedicineResult old : medicineResults) {
																int index = medicineResults
																		.indexOf(old);
																if (changedResults
																		.get(index) != null) {
																	old.setUmr_id(changedResults
																			.get(index)
																			.getUmr_id());
																	old.setMedicine_id(changedResults
																			.get(index)
																			.getMedicine_id());
																	old.setMedicine_name(changedResults
																			.get(index)
																			.getMedicine_name());
																	old.setPic_url(changedResults
																			.get(index)
																			.getPic_url());
																	old.setPlan_time(changedResults
																			.get(index)
																			.getPlan_time());
																	old.setTake_time(changedResults
																			.get(index)
																			.getTake_time());
																	old.setFactory_name(changedResults
																			.get(index)
																			.getFactory_name());
																	old.setUse_result(changedResults
																			.get(index)
																			.getUse_result());
																}
															}
															// After the save each row is reset to the onCreate
															// layout: rl_use is hidden, rows still unused show
															// rl_unuse, and used rows show rl_no_change.
															for (AdapterRow adapterRow : adapterItems) {
																VisibilityItem ri_use = (VisibilityItem) AdapterItem
																		.findById(adapterRow.getItems(), R.id.rl_use);
																ri_use.setVisibility(View.GONE);
																VisibilityItem ri_unuse = (VisibilityItem) AdapterItem
																		.findById(adapterRow.getItems(), R.id.rl_unuse);
																VisibilityItem ri_no_change = (VisibilityItem) AdapterItem
																		.findById(adapterRow.getItems(), R.id.rl_no_change);
																PwEyUserMedicineResult editRes = editableResults
																		.get(adapterItems.indexOf(adapterRow));
																if (StringUtils.isEmpty(editRes.getUse_result())
																		|| editRes.getUse_result()
																		.equals("0")) {// 未用药
																	ri_unuse.setVisibility(View.VISIBLE);
																	ri_no_change.setVisibility(View.GONE);
																} else {
																	ri_unuse.setVisibility(View.GONE);
																	ri_no_change.setVisibility(View.VISIBLE);
																}
															}
															refreshList();// 刷新列表
														} else {
															// On failure the error text comes from
															// ResultMessages. The edits are kept, so pressing OK
															// again resends them.
															PluginBaseActivity.showToast(ResultMessages
																	.getMessage(response));
														}
														progressDialog
																.dismiss();
													}
												});
											}
										});
					} else {
						PluginBaseActivity.showToast("您还没有修改");
					}
				}
			});
			// The footer is added before setAdapter, because older ListView versions require this
			// order.
			pharmacyList.addFooterView(layout);
			pharmacyList.setAdapter(adapter);
		} else {// 更新adapter
			adapter.notifyDataSetChanged();
		}
	}

	/**
	 * True only when the server value is empty or "0" and the edit copy is "1". For example, "0"
	 * to "1" is true, "1" to "1" is false, and "0" to "0" is false.
	 */
	private boolean isMarkedUsed(int index) {
		return (StringUtils.isEmpty(medicineResults.get(index).getUse_result())
				|| medicineResults.get(index).getUse_result().equals("0"))
				&& !StringUtils.isEmpty(editableResults.get(index)
						.getUse_result())
				&& editableResults.get(index).getUse_result().equals("1");
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Binds the @ContentView layout and pharmacyList. It must run before refreshList touches
		// the list.
		x.view().inject(CellMessagePharmacy.this);
		// Each field is copied into a new object, so the edits and the server state are held in
		// separate objects.
		for (PwEyUserMedicineResult result : medicineResults) {
			PwEyUserMedicineResult newResult = new PwEyUserMedicineResult();
			newResult.setUmr_id(result.getUmr_id());
			newResult.setMedicine_id(result.getMedicine_id());
			newResult.setMedicine_name(result.getMedicine_name());
			newResult.setPic_url(result.getPic_url());
			newResult.setPlan_time(result.getPlan_time());
			newResult.setTake_time(result.getTake_time());
			newResult.setFactory_name(result.getFactory_name());
			newResult.setUse_result(result.getUse_result());
			editableResults.add(newResult);
		}
		planDate = getIntent().getStringExtra("plan_date");
		planTime = getIntent().getStringExtra("plan_time");
		TitleBarHelper.setupTitleWithRight(this, "用药提醒", "",
		new TitleBar.TitleBarClickListener() {
			@Override
			protected void onClickBack(Activity activity) {
				// A true result means a dialog is open that will finish the activity on confirm,
				// so the activity closes here only when there is nothing to lose.
				if (!confirmDiscard()) {
					activity.finish();
				}
			}
			@Override
			protected void onClickRight() {
			}
		});
		// Cleared so that the rows are rebuilt as exactly one per entry.
		adapterItems.clear();
		for (PwEyUserMedicineResult result : editableResults) {
			AdapterRow row = new AdapterRow();
			row.setLayoutId(R.layout.item_pharmacy_remind);
			List<AdapterItem> adapterItem = new ArrayList<AdapterItem>();
			{
				TextItem item = new TextItem();
				item.setViewId(R.id.tv_name);
				item.setText(result.getMedicine_name());
				adapterItem.add(item);
			}
			{
				TextItem item = new TextItem();// 时间段
				item.setViewId(R.id.tv_time);
				item.setText(result.getTake_time());
				item.setBold(true);
				adapterItem.add(item);
			}
			{
				TextItem item = new TextItem();
				item.setViewId(R.id.tv_use);
				item.setText("已用药");
				item.setBold(true);
				adapterItem.add(item);
			}
			{
				TextItem item = new TextItem();
				item.setViewId(R.id.tv_unuse);
				item.setBold(true);
				item.setText("未用药");
				adapterItem.add(item);
			}
			{
				// rl_use starts hidden on every row and is shown only after a tap on tv_use or
				// tv_all.
				VisibilityItem item = new VisibilityItem();
				item.setViewId(R.id.rl_use);
				item.setVisibility(View.GONE);
				adapterItem.add(item);
			}
			{
				VisibilityItem item = new VisibilityItem();
				item.setViewId(R.id.rl_unuse);
				// Visible for an empty value or "0". Together with rl_no_change below, which shows
				// only for "1", any other value shows neither.
				if (StringUtils.isEmpty(result.getUse_result())
						|| result.getUse_result().equals("0")) {
					item.setVisibility(View.VISIBLE);
				} else {
					item.setVisibility(View.GONE);
				}
				adapterItem.add(item);
			}
			{
				VisibilityItem item = new VisibilityItem();// 显示已修改
				item.setViewId(R.id.rl_no_change);
				if (!StringUtils.isEmpty(result.getUse_result())
						&& result.getUse_result().equals("1")){
					item.setVisibility(View.VISIBLE);
				} else {
					item.setVisibility(View.GONE);
				}
				adapterItem.add(item);
			}
			row.setItems(adapterItem);
			adapterItems.add(row);
		}
		refreshList();
	}

	/**
	 * Returns true when it has shown the dialog, and the caller must then not close the activity
	 * itself. Returns false when no entry is newly marked.
	 */
	final boolean confirmDiscard() {
		boolean isChanged = false;
		for (int i = 0; i < editableResults.size(); i++) {
			if (isMarkedUsed(i)) {
				isChanged = true;
				break;
			}
		}
		if (isChanged) {// 判断是否有修改项
			final ConfirmDialog2 dialog = new ConfirmDialog2(
					CellMessagePharmacy.this, "您确定要放弃修改用药信息吗？", "", "确定", "取消");
			dialog.setCancelable(true);
			dialog.setListener(new ConfirmDialog2.ConfirmDialogListener() {
				@Override
				public void onConfirm() {
					// Confirming closes the activity, which drops the unsent marks held in
					// editableResults.
					finish();
					dialog.dismiss();
				}
				@Override
				public void onCancel() {
					dialog.dismiss();
				}
			});
			dialog.show();
			return true;
		} else {
			return false;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key is consumed when confirmDiscard shows its dialog. Otherwise default
		// handling closes the activity.
		if (keyCode == KeyEvent.KEYCODE_BACK && confirmDiscard()) {
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

}
