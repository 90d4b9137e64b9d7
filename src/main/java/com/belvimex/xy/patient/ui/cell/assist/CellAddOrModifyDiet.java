/*
 * Lets the user build or edit one meal record by picking foods grouped by food type, then choosing
 * a date and time and sending the record to the server. The intent extra under statusKey selects
 * add (0) or edit (1). Edit mode reads the record from the static editingFoods, which must be set
 * before launch. loadFoodTypes fetches the types asynchronously, fills the left type list and one
 * LayAddOrModifyDiet panel per type, and selectFoodType swaps which panel is shown.
 * getSelectedFoods merges the picks from all panels, and the title back button and back key
 * compare that result with the snapshot in originalFoods to decide whether to offer saving.
 */
package com.belvimex.xy.patient.ui.cell.assist;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.belvimex.plugin.engine.util.StringUtils2;
import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.plugin.ui.adapter.AdapterBuilder;
import com.belvimex.plugin.ui.adapter.AdapterBuilder.OnItemClickListener;
import com.belvimex.plugin.ui.adapter.AdapterItem;
import com.belvimex.plugin.ui.adapter.AdapterRow;
import com.belvimex.plugin.ui.adapter.SimpleModeAdapter;
import com.belvimex.plugin.ui.adapter.TextItem;
import com.belvimex.plugin.ui.util.ResultMessages;
import com.belvimex.plugin.ui.title.TitleBar.TitleBarClickListener;
import com.belvimex.plugin.ui.base.PluginBaseActivity;
import com.belvimex.plugin.ui.dialog.LoadingDialogBase.FinishOnCancelListener;
import com.belvimex.xy.common.ui.cell.CellXiaojingBase;
import com.belvimex.xy.common.ui.compont.BirthdayPickerDialog;
import com.belvimex.xy.common.ui.compont.BirthdayPickerDialog.OnBirthdayPickedListener;
import com.belvimex.xy.common.ui.compont.TimePickerDialog;
import com.belvimex.xy.common.ui.dialog.ConfirmDialog2;
import com.belvimex.xy.common.ui.dialog.LoadingDialog;
import com.belvimex.xy.common.ui.refresh.EmptyViewHelper;
import com.belvimex.xy.common.ui.refresh.NoDataHelper;
import com.belvimex.xy.common.ui.refresh.TitleBarHelper;
import com.belvimex.xy.patient.R;
import com.belvimex.xy.patient.engine.life.LifeManager;
import com.belvimex.xy.patient.engine.life.bean.FoodType;
import com.belvimex.xy.patient.engine.life.bean.PwEyFoods;
import com.belvimex.xy.patient.engine.life.bean.PwEyUserFoods;
import com.belvimex.xy.patient.engine.life.bean.PwEyUserFoodsRelation;
import com.belvimex.xy.patient.engine.life.callbacks.FoodTypeListCallback;
import com.belvimex.xy.patient.engine.life.callbacks.UserFoodCallback;
import com.belvimex.xy.patient.engine.life.callbacks.UserFoodDetailCallback;
import com.belvimex.xy.patient.ui.cell.assist.LayAddOrModifyDiet.DietChangeListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/** 添加、修改每餐信息 **/
public class CellAddOrModifyDiet extends CellXiaojingBase {
	/**
	 * Record under edit in mode 1, read by loadFoodTypes and by both save flows. After a
	 * successful add or modify it is replaced with the record the server returns, so it is still
	 * set after this screen finishes.
	 */
	public static PwEyUserFoods editingFoods;

	/**
	 * Intent extra key for the mode; when the extra is missing, mode defaults to 0, which is add.
	 */
	public static String statusKey = "status";//0添加，1修改
	int mode;
	/**
	 * Copy of the edited record's relations, taken in loadFoodTypes. It is only assigned in mode
	 * 1, so it stays null when adding.
	 */
	List<PwEyUserFoodsRelation> originalFoods;

	@ViewInject(R.id.all)
	LinearLayout allLayout;
	@ViewInject(R.id.food_type_list)
	ListView foodTypeList;
	@ViewInject(R.id.diet_select_layout)
	LinearLayout dietSelectLayout;

	/**
	 * Types returned by the server. Row i of typeItems and panel i of dietLayouts both belong to
	 * foodTypes[i], so all three lists share indices.
	 */
	List<FoodType> foodTypes;
	SimpleModeAdapter adapter;
	List<AdapterRow> typeItems = new ArrayList<AdapterRow>();
	List<LayAddOrModifyDiet> dietLayouts = new ArrayList<LayAddOrModifyDiet>();
	/**
	 * Index of the type whose panel is attached. onChanged updates the badge of this row.
	 */
	int selectedIndex = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cell_add_or_modify_diet);
		x.view().inject(this);
		mode = getIntent().getIntExtra(statusKey, 0);
		// Tapping retry on the error view reruns the whole load, including the edit-mode grouping.
		EmptyViewHelper.setRetryListener(this, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				loadFoodTypes();
			}
		});
		NoDataHelper.showDefaultNoData(this, null, null, null);
		TitleBarHelper.setupTitleWithRight(this, mode == 0 ? "添加用餐" : "编辑用餐", "确定", new TitleBarClickListener() {
			@Override
			protected void onClickBack(Activity v) {
				// Leaves at once when the current picks match the snapshot; otherwise it asks
				// whether to save first.
				List<PwEyUserFoodsRelation> list = getSelectedFoods();
				if (PwEyUserFoodsRelation.isEqual(list, originalFoods)) {//没变化
					finish();
				} else {//有变化，提示保存
					showSaveConfirm();
				}
			}

			@Override
			protected void onClickRight() {
				// This format yields the date, a space and HH:mm, so splitting nowStr on the space
				// gives the date part and the time part used as picker defaults.
				final SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
				final String nowStr = sdf.format(new Date());

				final List<PwEyUserFoodsRelation> relations = getSelectedFoods();
				// Nothing is picked in any panel, so the method stops with a toast before any
				// dialog opens.
				if (!StringUtils2.isNotEmpty(relations)) {
					PluginBaseActivity.showToast("请选择用餐");
				} else {
					// A final array lets the picker callbacks overwrite the date in [0] and the
					// time in [1] once the user chooses.
					final String[] timeStr = new String[2];
					String in = null;
					if(mode == 1) in = editingFoods.getReal_time();
					// When editing a record with a stored time, each picker defaults to that part,
					// falling back to the current date or time per part. For example, a stored
					// value with no space makes split(" ")[1] throw; the catch leaves timeStr[1]
					// null, and it is then filled from nowStr.
					if (StringUtils2.isNotEmpty(in)) {//修改的情况
						try {
							timeStr[0] = in.split(" ")[0];
						} catch (Exception e) {
							e.printStackTrace();
						}
						try {
							if (!StringUtils2.isNotEmpty(timeStr[0]))
								timeStr[0] = nowStr.split(" ")[0];
							try {
								timeStr[1] = in.split(" ")[1];
							} catch (Exception e) {
								e.printStackTrace();
							}
							if (!StringUtils2.isNotEmpty(timeStr[1]))
								timeStr[1] = nowStr.split(" ")[1];
						} catch (Exception e) {
							e.printStackTrace();
						}
					} else {//默认情况
						timeStr[0] = nowStr.split(" ")[0];
						timeStr[1] = nowStr.split(" ")[1];
					}
					// The date picker opens first, preset to timeStr[0]. Its callback opens the
					// time picker, preset to timeStr[1], whose callback joins both parts with a
					// space and saves, so the request only starts after both choices are made.
					BirthdayPickerDialog birthdayPickerDialog = new BirthdayPickerDialog(CellAddOrModifyDiet.this,
							R.style.ActionSheetDialogStyle, 
							new OnBirthdayPickedListener() {
								@Override
								public void onBirthdayPicked(String birthday) {
									timeStr[0] = birthday;

									TimePickerDialog timePickerDialog = new TimePickerDialog(CellAddOrModifyDiet.this,
											R.style.ActionSheetDialogStyle, new TimePickerDialog.OnTimePickedListener() {
										@Override
										public void onTimePicked(String time) {
											timeStr[1] = time;
											final String s = timeStr[0] + " " + timeStr[1];

											// Shown before the request and dismissed in the
											// UI-thread callback whether the save succeeds or
											// fails.
											final LoadingDialog loadingDialog = new LoadingDialog(CellAddOrModifyDiet.this,
													getResources().getString(R.string.progress_wait), true,
														new FinishOnCancelListener(CellAddOrModifyDiet.this));
											loadingDialog.show();
											// Add mode builds a new record, while edit mode
											// changes editingFoods in place before sending it.
											if (mode == 0) {
												PwEyUserFoods foods = new PwEyUserFoods();
												foods.setReal_time(s);
												foods.setFoods(relations);

												LifeManager.getInstance().addUserFoods(foods, new UserFoodDetailCallback() {
													@Override
													public void onUserFoodDetailLoaded(RequestContentResult<PwEyUserFoods> result) {
														final RequestContentResult<PwEyUserFoods> rcr = result;
														// The result is handled on the UI thread because it
														// shows toasts, dismisses the dialog and finishes
														// the activity.
														runOnUiThread(new Runnable() {
															public void run() {
																if (rcr.getResultCode().isSuccess()) {
																	editingFoods = rcr.getContent();
																	PluginBaseActivity.showToast("添加成功");
																	// RESULT_OK tells the caller a record was saved. On
																	// failure the screen stays open and shows the
																	// server's message.
																	setResult(RESULT_OK);
																	finish();
																} else {
																	PluginBaseActivity.showToast(ResultMessages
																			.getMessage(rcr));
																}
																loadingDialog.dismiss();
															}
														});
													}
												});
											} else if (mode == 1) {
												// The shared record is changed before the request,
												// so it holds the new time and foods even if the
												// modify call fails.
												editingFoods.setReal_time(s);
												editingFoods.setFoods(relations);
												LifeManager.getInstance().modifyUserFoods(editingFoods, new UserFoodCallback() {
													@Override
													public void onUserFoodLoaded(RequestContentResult<PwEyUserFoods> result) {
														final RequestContentResult<PwEyUserFoods> rcr = result;
														runOnUiThread(new Runnable() {
															public void run() {
																if (rcr.getResultCode().isSuccess()) {
																	editingFoods = rcr.getContent();
																	PluginBaseActivity.showToast("修改成功");
																	setResult(RESULT_OK);
																	finish();
																} else {
																	PluginBaseActivity.showToast(ResultMessages
																			.getMessage(rcr));
																}
																loadingDialog.dismiss();
															}
														});
													}
												});
											}
										}
									}, timeStr[1]);
									timePickerDialog.show();
								}
							}, timeStr[0]);
					birthdayPickerDialog.show();
				}
			}
		});
		loadFoodTypes();
	}

	/**
	 * The search button opens CellSearchFood, and the food chosen there comes back in
	 * onActivityResult with request code 0.
	 */
	@Event(value = { R.id.search_doctor })
	private void event(View v) {
		switch (v.getId()) {
		case R.id.search_doctor:
			Intent intent = new Intent(CellAddOrModifyDiet.this, CellSearchFood.class);
			startActivityForResult(intent, 0);
			break;

		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		switch (resultCode) {
			case RESULT_OK:
				switch (requestCode) {
					case 0:
						// The result is ignored until the food types are loaded, because selection
						// needs the panels. The extras food_id and food_type, both defaulting to
						// 0, identify the chosen food.
						if (foodTypes != null) {
							if (intent != null) {
								int id = intent.getIntExtra("food_id", 0);
								int foodType = intent.getIntExtra("food_type", 0);
	
								// Each type is scanned: the type whose id equals food_type becomes
								// selected and its panel is shown. The food whose id equals
								// food_id is then selected, by its index in the type's food list,
								// in the panel taken from that matching type.
								for (int i = 0; i < foodTypes.size(); i++) {
									FoodType item = foodTypes.get(i);
									LayAddOrModifyDiet layAddOrModifyDiet = null;
									if (foodType == item.getId()) {
										selectFoodType(i);
										layAddOrModifyDiet = dietLayouts.get(i);
									}

									List<PwEyFoods> list = item.getFoods();
									if (list != null) {
										for (int j = 0; j < list.size(); j++) {
											if(id == list.get(j).getId()){
												layAddOrModifyDiet.selectPosition(j);
											}
										}
									}
								}
							}
						}
						break;
					default:
						break;
				}
			default:
				break;
		}
	}

	/** 加载食物分类及饮食 **/
	final void loadFoodTypes() {
		// In edit mode the stored relations are grouped by food_type into a map from type id to
		// relations, so each panel receives only its own picks. With no stored relations the map
		// stays null.
		final Map<Integer, List<PwEyUserFoodsRelation>> foodsByType;
		/** 编辑饮食 **/
		if (mode == 1) {
			List<PwEyUserFoodsRelation> list = editingFoods.getFoods();
			// The snapshot is taken before any panel exists, so later comparisons measure the
			// user's changes against the stored record.
			originalFoods = PwEyUserFoodsRelation.copy(list);
			Map<Integer, List<PwEyUserFoodsRelation>> map = null;
			if (StringUtils2.isNotEmpty(list)) {
				map = new HashMap<Integer, List<PwEyUserFoodsRelation>>();
				for (PwEyUserFoodsRelation i : list) {
					List<PwEyUserFoodsRelation> foods = map.get(i.getFood_type());
					if (foods == null)
						foods = new ArrayList<PwEyUserFoodsRelation>();
					foods.add(i);
					map.put(i.getFood_type(), foods);
				}
			}
			foodsByType = map;
		} else
			foodsByType = null;

		final LoadingDialog loadingDialog = new LoadingDialog(CellAddOrModifyDiet.this, getResources().getString(
				R.string.progress_wait), true, new FinishOnCancelListener(CellAddOrModifyDiet.this));
		loadingDialog.show();
		// The request runs asynchronously, and all view work below is posted to the UI thread.
		LifeManager.getInstance().getFoodTypes(new FoodTypeListCallback() {
			@Override
			public void onFoodTypesLoaded(RequestContentResult<List<FoodType>> result) {
				final RequestContentResult<List<FoodType>> rcr = result;
				runOnUiThread(new Runnable() {
					public void run() {
						// There are three outcomes. Types present shows the content; success with
						// an empty list shows the no-data layout; failure shows the retry view
						// plus the server message.
						if (rcr.getResultCode().isSuccess()) {
							foodTypes = rcr.getContent();
							if (StringUtils2.isNotEmpty(foodTypes)) {
								allLayout.setVisibility(View.VISIBLE);
								EmptyViewHelper.hideEmptyView(CellAddOrModifyDiet.this);
								NoDataHelper.hideNoDataLayout(CellAddOrModifyDiet.this);
	
								// Rows are rebuilt from scratch, one per type. Each holds a check
								// item, the type name and a count badge that stays hidden until
								// the panel reports picks. Row 0 is checked to match the initial
								// selectedIndex of 0.
								typeItems.clear();
								if (StringUtils2.isNotEmpty(foodTypes)) {
									for (int i = 0; i < foodTypes.size(); i++) {
										FoodType item = foodTypes.get(i);
										AdapterRow row = new AdapterRow();
										List<AdapterItem> items = new ArrayList<AdapterItem>();
										row.setLayoutId(R.layout.item_food_type);
										
										AdapterItem all_foodType = new AdapterItem();
										all_foodType.setViewId(R.id.all_food_type);
										if (i == 0) {
											all_foodType.setChecked(true);
										}
										items.add(all_foodType);
										
										TextItem foodType = new TextItem();
										foodType.setViewId(R.id.food_type);
										foodType.setText(item.getName());
										items.add(foodType);
										
										TextItem foodCount = new TextItem();
										foodCount.setViewId(R.id.foodCount);
										foodCount.setVisibility(View.GONE);
										items.add(foodCount);
										
										row.setItems(items);
										
										typeItems.add(row);
									}
									refreshTypeList();
								}
	
								// One panel is built per type, in the same order. Each gets the
								// type's foods, its taste flag, the mode and, when editing, that
								// type's stored relations. Only panel 0 is attached at first.
								dietLayouts.clear();
								if (StringUtils2.isNotEmpty(foodTypes)) {
									for (int i = 0; i < foodTypes.size(); i++) {
										// Captured so the listener updates the badge of its own
										// row.
										final int position = i;
										FoodType item = foodTypes.get(i);
	
										List<PwEyUserFoodsRelation> relations = null;
										if (mode == 1 && foodsByType != null)
											relations = foodsByType.get(item.getId());
	
	
										LayAddOrModifyDiet layAddOrModifyDiet = new LayAddOrModifyDiet(CellAddOrModifyDiet.this,
												item.getFoods(), item.getHave_taste(), mode, relations,
												new DietChangeListener() {
													@Override
													public void onRelationsChanged(List<PwEyUserFoodsRelation> list) {
														// Only a non-empty list updates the badge; an empty
														// list leaves the previous count showing.
														if (StringUtils2.isNotEmpty(list)) {
															int count = list.size();
															
															TextItem foodCount = (TextItem) AdapterItem.findById(typeItems
																	.get(position).getItems(), R.id.foodCount);
															foodCount.setText("" + count);
															if (count == 0)
																foodCount.setVisibility(View.GONE);
															else
																foodCount.setVisibility(View.VISIBLE);
															refreshTypeList();
														}
													}
													@Override
													public void onChanged() {
														// Recounts from the currently shown panel rather
														// than from this panel's position, so the selected
														// row's badge is updated whichever panel raised the
														// event.
														int count = dietLayouts.get(selectedIndex).collectRelations().size();
														
														TextItem foodCount = (TextItem) AdapterItem.findById(typeItems.get(selectedIndex)
																.getItems(), R.id.foodCount);
														foodCount.setText("" + count);
														if (count == 0)
															foodCount.setVisibility(View.GONE);
														else
															foodCount.setVisibility(View.VISIBLE);
														refreshTypeList();
													}
												});
										dietLayouts.add(layAddOrModifyDiet);
									}
									dietSelectLayout.addView(dietLayouts.get(0));
								}
							} else {
								allLayout.setVisibility(View.GONE);
								EmptyViewHelper.hideEmptyView(CellAddOrModifyDiet.this);
								NoDataHelper.showNoDataLayout(CellAddOrModifyDiet.this);
							}
						} else {
							allLayout.setVisibility(View.GONE);
							EmptyViewHelper.showEmptyView(CellAddOrModifyDiet.this);
							NoDataHelper.hideNoDataLayout(CellAddOrModifyDiet.this);
							PluginBaseActivity.showToast(ResultMessages.getMessage(rcr));
						}
						loadingDialog.dismiss();
					}
				});
			}
		});
	}


	/** 点击食物分类时切换右边的饮食列表 **/
	private void selectFoodType(int index) {
		// Any exception is caught and printed, for example an index beyond typeItems or
		// dietLayouts.
		try {
			// Checks are cleared on every row and set on the new row only when the index changes.
			// The list refresh and the panel swap run either way.
			if (selectedIndex != index) {
				List<AdapterRow> rows = typeItems;
				List<AdapterItem> checkItems = new ArrayList<AdapterItem>();

				if (StringUtils2.isNotEmpty(rows)) {
					for (AdapterRow row : rows) {
						checkItems.add(AdapterItem.findById(row.getItems(), R.id.all_food_type));
					}
				}

				for (AdapterItem item : checkItems) {
					item.setChecked(false);
				}
				AdapterItem.findById(typeItems.get(index).getItems(), R.id.all_food_type).setChecked(true);
			}

			refreshTypeList();
			dietSelectLayout.removeAllViews();
			dietSelectLayout.addView(dietLayouts.get(index));
			selectedIndex = index;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	final void refreshTypeList() {
		// Only the first call uses this builder: it creates the adapter over typeItems with a
		// click listener that calls selectFoodType. Later calls just notify the existing adapter,
		// which works because typeItems is changed in place.
		AdapterBuilder adapterBuilder = new AdapterBuilder();
		adapterBuilder.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onClick(View convertView, View clickedView, ViewGroup viewGroup, int position) {
				selectFoodType(position);
			}
		});
		/** 刷新或set adapter **/
		if (adapter == null) {
			adapter = new SimpleModeAdapter(this, typeItems, adapterBuilder);
			foodTypeList.setAdapter(adapter);
		} else
			adapter.notifyDataSetChanged();
	}

	/** 遍历找出每餐已经选中的食物 **/
	final List<PwEyUserFoodsRelation> getSelectedFoods() {
		// Concatenates the relations of each panel in food-type order, skipping panels that report
		// none.
		List<PwEyUserFoodsRelation> list = new ArrayList<PwEyUserFoodsRelation>();
		for (LayAddOrModifyDiet laydt : dietLayouts) {
			if (StringUtils2.isNotEmpty(laydt.collectRelations())) {
				list.addAll(laydt.collectRelations());
			}
		}
		return list;
	}

	final void showSaveConfirm() {
		// Confirm runs the same pick-date, pick-time and save flow as the title's right button.
		// Cancel discards the changes and finishes.
		final ConfirmDialog2 confirmDialog = new ConfirmDialog2(this, "您确定要保存饮食信息吗？", "", "确定", "取消");
		confirmDialog.setCancelable(true);
		confirmDialog.setListener(new ConfirmDialog2.ConfirmDialogListener() {

			@Override
			public void onConfirm() {
				// The dialog is dismissed first; if nothing is selected, the toast shows and the
				// screen stays open.
				confirmDialog.dismiss();

				final SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
				final String nowStr = sdf.format(new Date());

				final List<PwEyUserFoodsRelation> relations = getSelectedFoods();
				if (!StringUtils2.isNotEmpty(relations)) {
					PluginBaseActivity.showToast("请选择用餐");
				} else {
					final String[] timeStr = new String[2];
					String in = null;
					if(mode == 1) in = editingFoods.getReal_time();
					// Same defaulting as the right-button flow: the stored date and time parts are
					// used, each falling back to the current time when missing.
					if (StringUtils2.isNotEmpty(in)) {//修改的情况
						try {
							timeStr[0] = in.split(" ")[0];
						} catch (Exception e) {
							e.printStackTrace();
						}
						try {
							if (!StringUtils2.isNotEmpty(timeStr[0]))
								timeStr[0] = nowStr.split(" ")[0];
							try {
								timeStr[1] = in.split(" ")[1];
							} catch (Exception e) {
								e.printStackTrace();
							}
							if (!StringUtils2.isNotEmpty(timeStr[1]))
								timeStr[1] = nowStr.split(" ")[1];
						} catch (Exception e) {
							e.printStackTrace();
						}
					} else {//默认情况
						timeStr[0] = nowStr.split(" ")[0];
						timeStr[1] = nowStr.split(" ")[1];
					}
					BirthdayPickerDialog birthdayPickerDialog = new BirthdayPickerDialog(CellAddOrModifyDiet.this,
							R.style.ActionSheetDialogStyle,
							new OnBirthdayPickedListener() {
								@Override
								public void onBirthdayPicked(String birthday) {
									timeStr[0] = birthday;

									TimePickerDialog timePickerDialog = new TimePickerDialog(CellAddOrModifyDiet.this,
											R.style.ActionSheetDialogStyle, new TimePickerDialog.OnTimePickedListener() {
										@Override
										public void onTimePicked(String time) {
											timeStr[1] = time;
											final String s = timeStr[0] + " " + timeStr[1];

											final LoadingDialog loadingDialog = new LoadingDialog(CellAddOrModifyDiet.this,
													getResources().getString(R.string.progress_wait), true,
													new FinishOnCancelListener(CellAddOrModifyDiet.this));
											loadingDialog.show();
											// Results are handled as in the right-button flow:
											// success stores the server record in editingFoods,
											// sets RESULT_OK and finishes.
											if (mode == 0) {
												PwEyUserFoods foods = new PwEyUserFoods();
												foods.setReal_time(s);
												foods.setFoods(relations);

												LifeManager.getInstance().addUserFoods(foods, new UserFoodDetailCallback() {
													@Override
													public void onUserFoodDetailLoaded(RequestContentResult<PwEyUserFoods> result) {
														final RequestContentResult<PwEyUserFoods> rcr = result;
														runOnUiThread(new Runnable() {
															public void run() {
																if (rcr.getResultCode().isSuccess()) {
																	editingFoods = rcr.getContent();
																	PluginBaseActivity.showToast("添加成功");
																	setResult(RESULT_OK);
																	finish();
																} else {
																	PluginBaseActivity.showToast(ResultMessages
																			.getMessage(rcr));
																}
																loadingDialog.dismiss();
															}
														});
													}
												});
											} else if (mode == 1) {
												editingFoods.setReal_time(s);
												editingFoods.setFoods(relations);
												LifeManager.getInstance().modifyUserFoods(editingFoods, new UserFoodCallback() {
													@Override
													public void onUserFoodLoaded(RequestContentResult<PwEyUserFoods> result) {
														final RequestContentResult<PwEyUserFoods> rcr = result;
														runOnUiThread(new Runnable() {
															public void run() {
																if (rcr.getResultCode().isSuccess()) {
																	editingFoods = rcr.getContent();
																	PluginBaseActivity.showToast("修改成功");
																	setResult(RESULT_OK);
																	finish();
																} else {
																	PluginBaseActivity.showToast(ResultMessages
																			.getMessage(rcr));
																}
																loadingDialog.dismiss();
															}
														});
													}
												});
											}
										}
									}, timeStr[1]);
									timePickerDialog.show();
								}
							}, timeStr[0]);
					birthdayPickerDialog.show();
				}
			}

			@Override
			public void onCancel() {
				confirmDialog.dismiss();
				// Declining the save question leaves without saving.
				finish();
			}
		});
		confirmDialog.show();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the back key is intercepted, and only when the picks differ from the snapshot.
		// Returning true consumes the key while the save dialog is shown.
		List<PwEyUserFoodsRelation> list = getSelectedFoods();
		if (keyCode != KeyEvent.KEYCODE_BACK || PwEyUserFoodsRelation.isEqual(list, originalFoods)) {
			return super.onKeyDown(keyCode, event);
		} else {
			showSaveConfirm();
			return true;
		}
	}

}
