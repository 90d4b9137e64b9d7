/*
 * Shows the user's diet records as a list of days, each day holding a nested list of meals, and
 * each meal a grid of foods. loadDietRecords fetches every record through LifeManager and regroups
 * them into the shared recordsByDay map with DietFoodUtils.groupFoodsByDate, and the day adapter
 * reads that same map. Adding or editing opens CellAddOrModifyDiet for a result, with request code
 * 0 for add and 1 for edit, and the record to edit is passed through the static
 * CellAddOrModifyDiet.editingFoods field. Long-pressing a meal deletes it on the server, then
 * removes it from the local list and regroups without refetching.
 */
package com.belvimex.xy.patient.ui.cell.assist;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.belvimex.plugin.engine.util.StringUtils2;
import com.belvimex.plugin.engine.request.RequestCallback;
import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.plugin.engine.request.RequestResult;
import com.belvimex.plugin.ui.util.ResultMessages;
import com.belvimex.plugin.ui.title.TitleBar;
import com.belvimex.plugin.ui.base.PluginBaseActivity;
import com.belvimex.plugin.ui.dialog.LoadingDialogBase;
import com.belvimex.xy.common.ui.cell.CellXiaojingBase;
import com.belvimex.xy.common.ui.dialog.ConfirmDialog2;
import com.belvimex.xy.common.ui.dialog.LoadingDialog;
import com.belvimex.xy.common.ui.refresh.EmptyViewHelper;
import com.belvimex.xy.common.ui.refresh.NoDataHelper;
import com.belvimex.xy.common.ui.refresh.TitleBarHelper;
import com.belvimex.xy.patient.R;
import com.belvimex.xy.patient.engine.life.LifeManager;
import com.belvimex.xy.patient.engine.life.bean.PwEyUserFoods;
import com.belvimex.xy.patient.engine.life.bean.PwEyUserFoodsRelation;
import com.belvimex.xy.patient.engine.life.callbacks.UserFoodsCallback;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 饮食记录 - 列表页面
 * 
 */
public class CellDietRecordList extends CellXiaojingBase {

    /**
     * Both request codes refetch only on RESULT_OK. editingFoods is cleared on every branch, so
     * the add flow, which never sets it, sees null rather than the last edited record.
     */
    @Override

	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case 0:
			if (resultCode==RESULT_OK) {
				loadDietRecords();
			}
			CellAddOrModifyDiet.editingFoods=null;
			break;
		
		case 1:
			if (resultCode==RESULT_OK) {
				loadDietRecords();
			}
			CellAddOrModifyDiet.editingFoods=null;
			break;
		default:
			CellAddOrModifyDiet.editingFoods=null;
			break;
		}
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cell_diet_record_list);
		x.view().inject(this);
		loadDietRecords();
		
		// The retry view shown after a failed load simply runs the whole load again.
		EmptyViewHelper.setRetryListener(this,new View.OnClickListener() {
			public void onClick(View v) {
				loadDietRecords();
			}
		});
		NoDataHelper.showDefaultNoData(this, null, null, null);
		
		// The right title button opens the add screen with status 0 under request code 0, which
		// onActivityResult handles.
		TitleBarHelper.setupTitleWithRight(this, "饮食记录", "添加用餐", new TitleBar.TitleBarClickListener() {
			@Override
			protected void onClickRight() {
				Intent intent=new Intent(CellDietRecordList.this, CellAddOrModifyDiet.class);
				intent.putExtra(CellAddOrModifyDiet.statusKey, 0);
				startActivityForResult(intent, 0);
			}
		}); 
	}
	
	/**
	 * The callback is marshalled onto the UI thread before it touches views. The progress dialog
	 * is dismissed on both the success path and the failure path.
	 */
	final void loadDietRecords() {
		final LoadingDialog progressDialog = new LoadingDialog(this, getResources().getString(R.string.progress_wait), true,
				new LoadingDialogBase.FinishOnCancelListener(this));
		progressDialog.show();
		LifeManager.getInstance().enqueueDataV(new UserFoodsCallback() {
			@Override
			public void onUserFoodsLoaded(final RequestContentResult<List<PwEyUserFoods>> result) {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						if (result.getResultCode().isSuccess()) {
							records=result.getContent();
							// recordsByDay is never reassigned, so an adapter built once keeps
							// reading the map that groupFoodsByDate is handed, and
							// notifyDataSetChanged is enough to redraw it.
							DietFoodUtils.groupFoodsByDate(recordsByDay,records);
							if (dayAdapter==null) {
								dayAdapter=new DietDayAdapter(CellDietRecordList.this, recordsByDay);
								dietList.setAdapter(dayAdapter);
							} else {
								dayAdapter.notifyDataSetChanged();
							}
							
							// An empty grouping hides the content and shows the no-data layout. A
							// failed request instead shows the retry view and a toast with the
							// server message.
							if (recordsByDay==null||recordsByDay.size()<=0) {
								contentView.setVisibility(View.GONE);
								EmptyViewHelper.hideEmptyView(CellDietRecordList.this);
								NoDataHelper.showNoDataLayout(CellDietRecordList.this);
							} else {
								contentView.setVisibility(View.VISIBLE);
								EmptyViewHelper.hideEmptyView(CellDietRecordList.this);
								NoDataHelper.hideNoDataLayout(CellDietRecordList.this);
							}
						} else {
							contentView.setVisibility(View.GONE);
							EmptyViewHelper.showEmptyView(CellDietRecordList.this);
							NoDataHelper.hideNoDataLayout(CellDietRecordList.this);
							PluginBaseActivity.showToast(ResultMessages.getMessage(result));
						}
						progressDialog.dismiss();
					}
				});
			};
		});
	}
	
	@ViewInject(R.id.all)
	View contentView;
	@ViewInject(R.id.diet_list)
	ListView dietList;
	List<PwEyUserFoods> records;
	DietDayAdapter dayAdapter;
	/**
	 * LinkedHashMap keeps keys in insertion order, and the day adapter maps list positions to that
	 * order.
	 */
	Map<String, List<PwEyUserFoods>> recordsByDay=new LinkedHashMap<String, List<PwEyUserFoods>>();
	
	/**
	 * This field is replaced on each long press. The confirm and cancel listeners dismiss through
	 * it, so they act on the most recent dialog.
	 */
	ConfirmDialog2 confirmDialog;
	
	/**
	 * Gives one row per day key. The position indexes into the key set's iteration order; with
	 * keys "a" and "b", position 1 binds "b" and its meals.
	 */
	public final class DietDayAdapter extends BaseAdapter {
		private Context context;
		private Map<String, List<PwEyUserFoods>> recordsByDay;

		public DietDayAdapter(Context mContext,Map<String, List<PwEyUserFoods>> dayRecord) {
			context = mContext;
			recordsByDay=dayRecord;
		}

		@Override
		public int getCount() {
			return recordsByDay.size();
		}

		@Override
		public Object getItem(int position) {
			// The key array is rebuilt on every call, so each lookup costs time proportional to
			// the number of days.
			Object[] keys=recordsByDay.keySet().toArray();
			return recordsByDay.get(keys[position]);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			Object[] keys=recordsByDay.keySet().toArray();
			final String dayKey=(String)keys[position];
			final List<PwEyUserFoods> dayFoods = recordsByDay.get(keys[position]);
			DayViewHolder holder;
			if (convertView == null) {
				holder = new DayViewHolder();
				convertView = LayoutInflater.from(context).inflate(
						R.layout.item_diet_day_record, null);
				holder.dayText=(TextView) convertView.findViewById(R.id.day);
				holder.timeList = (ListView) convertView
						.findViewById(R.id.time_list);
				convertView.setTag(holder);
			} else {
				holder = (DayViewHolder) convertView.getTag();
			}
			
			// A fresh meal adapter is built on each bind because a recycled row may previously
			// have shown another day's meals.
			DietTimeAdapter timeAdapter=new DietTimeAdapter(context, dayFoods);
			holder.timeList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					System.out.print("");
				}
			});
			// The position here indexes the meals of this day, and it is captured so the confirm
			// handler can pick the same record from dayFoods.
			holder.timeList.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
				@Override
				public boolean onItemLongClick(AdapterView<?> parent,
						View view, final int position, long id) {
					confirmDialog=null;
					confirmDialog	= new ConfirmDialog2(CellDietRecordList.this,
							"您确定要删除此条饮食记录吗？", "", "确定", "取消");
					confirmDialog.setCancelable(true);
					confirmDialog.setListener(new ConfirmDialog2.ConfirmDialogListener() {
						@Override
						public void onConfirm() {
							confirmDialog.dismiss();
							///进行删除
							final PwEyUserFoods foods=dayFoods.get(position);
							final LoadingDialog loadingDialog=new LoadingDialog(CellDietRecordList.this, getResources().getString(R.string.progress_wait), false, null);
							loadingDialog.show();
							LifeManager.getInstance().enqueueStringJ(foods.getUf_id(), new RequestCallback() {
								@Override
								public void onResult(final RequestResult result) {
									runOnUiThread(new Runnable() {
										@Override
										public void run() {
											if (result.getResultCode().isSuccess()) {
												//本地删除
												records.remove(foods);
												DietFoodUtils.groupFoodsByDate(recordsByDay,records);
												// When the last record is gone, the content is
												// hidden and the no-data layout is shown. Otherwise
												// visibility is left unchanged.
												if (recordsByDay==null ||recordsByDay.size()==0) {
													contentView.setVisibility(View.GONE);
													EmptyViewHelper.hideEmptyView(CellDietRecordList.this);
													NoDataHelper.showNoDataLayout(CellDietRecordList.this);
												} 
												if (dayAdapter==null) {
													dayAdapter= new DietDayAdapter(CellDietRecordList.this, recordsByDay);
													dietList.setAdapter(dayAdapter);
												} else {
													dayAdapter.notifyDataSetChanged();
												}
												PluginBaseActivity.showToast("删除成功");
												
											} else {
												PluginBaseActivity.showToast(ResultMessages
														.getMessage(result));
											}
											loadingDialog.dismiss();
										}
									});
								}
							});
							
						}
						
						@Override
						public void onCancel() {
							confirmDialog.dismiss();
						}
					});
					confirmDialog.show();
					// Returning false reports the long press as not consumed.
					return false;
				}
			});
			holder.timeList.setAdapter(timeAdapter);
			holder.timeAdapter=timeAdapter;
			holder.dayText.setText(dayKey);
			return convertView;
		}

		final class DayViewHolder {
			TextView dayText;
			ListView timeList;
			DietTimeAdapter timeAdapter;
		}
	}

	
	/**
	 * Gives one row per meal record of a single day, each row showing its time, a grid of its
	 * foods and an edit button.
	 */
	public final class DietTimeAdapter extends BaseAdapter {
		private Context context;
		private List<PwEyUserFoods> foods;

		public DietTimeAdapter(Context mContext,List<PwEyUserFoods> foods) {
			context = mContext;
			this.foods=foods;
		}

		@Override
		public int getCount() {
			return foods.size();
		}

		@Override
		public Object getItem(int position) {
			return foods.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			final PwEyUserFoods food = foods.get(position);
			TimeViewHolder holder;
			if (convertView == null) {
				holder = new TimeViewHolder();
				convertView = LayoutInflater.from(context).inflate(
						R.layout.item_diet_time_record, null);
				holder.gridView = (GridView) convertView
						.findViewById(R.id.diet_gridview);
				holder.timeText = (TextView) convertView
						.findViewById(R.id.diet_time);
				holder.editButton = (TextView) convertView
						.findViewById(R.id.edit);
				convertView.setTag(holder);
			} else {
				holder = (TimeViewHolder) convertView.getTag();
			}
			// The food grid is rebuilt per bind and then made unclickable and disabled, so it only
			// displays foods and does not react to touches.
			FoodRelationAdapter adapter = new FoodRelationAdapter(context,
					food.getFoods());
			holder.gridView.setAdapter(adapter);
			holder.gridView.setClickable(false);
			holder.gridView.setPressed(false);
			holder.gridView.setEnabled(false);
			holder.adapter = adapter;
			// Shows the part of real_time after the first space, so "x 08:15" becomes "08:15". The
			// value must contain a space, or indexing [1] throws.
			holder.timeText.setText(food.getReal_time().split(" ")[1]);
			holder.editButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The record is handed over through the static editingFoods field before the
					// edit screen starts, and onActivityResult clears it afterwards.
					Intent intent=new Intent(CellDietRecordList.this, CellAddOrModifyDiet.class);
					intent.putExtra(CellAddOrModifyDiet.statusKey, 1);
					CellAddOrModifyDiet.editingFoods=food;
					startActivityForResult(intent, 1);
				}
			});
			return convertView;
		}

		final class TimeViewHolder {
			TextView timeText;
			GridView gridView;
			FoodRelationAdapter adapter;
			TextView editButton;
		}
	}

	/**
	 * Gives one grid cell per food in a meal, with the image loaded by URL and the name colored
	 * according to food type.
	 */
	public final class FoodRelationAdapter extends BaseAdapter {
		private Context context;
		private List<PwEyUserFoodsRelation> relations;

		public FoodRelationAdapter(Context mContext,
				List<PwEyUserFoodsRelation> foods) {
			context = mContext;
			relations = foods;
		}

		@Override
		public int getCount() {
			return relations.size();
		}

		@Override
		public Object getItem(int position) {
			return relations.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			PwEyUserFoodsRelation relation = relations.get(position);
			FoodViewHolder holder;
			if (convertView == null) {
				holder = new FoodViewHolder();
				convertView = LayoutInflater.from(context).inflate(
						R.layout.item_diet_record, null);
				holder.foodImage = (ImageView) convertView
						.findViewById(R.id.food_image);
				holder.foodName = (TextView) convertView
						.findViewById(R.id.food);
				holder.foodStyle = (TextView) convertView
						.findViewById(R.id.food_style);
				holder.foodWeight = (TextView) convertView
						.findViewById(R.id.food_weight);
				convertView.setTag(holder);
			} else {
				holder = (FoodViewHolder) convertView.getTag();
			}

			PwEyUserFoodsRelation food=relations.get(position);
			ImageLoader.getInstance().displayImage(food.getImage_url(), holder.foodImage);
			holder.foodName.setText(food.getFood_name());
			// The text color comes from DietFoodUtils.getPlanColor for this food's type.
			holder.foodName.setTextColor(DietFoodUtils.getPlanColor(CellDietRecordList.this, food.getFood_type()));
			// Only food type 2 can show a taste label, and only when getTasteLabel returns
			// non-empty text. Every other path hides the label explicitly, so a recycled cell
			// never keeps an old one.
			if (food.getFood_type()==2) {
				String dishLabel=DietFoodUtils.getTasteLabel(food.getDish_type());
				if (StringUtils2.isNotEmpty(dishLabel)) {
					holder.foodStyle.setVisibility(View.VISIBLE);
					holder.foodStyle.setText(dishLabel);
				} else {
					holder.foodStyle.setVisibility(View.GONE);
				}
			} else {
				holder.foodStyle.setVisibility(View.GONE);
			}
			// The amount and unit are joined with no separator, so 100 and "g" display as "100g".
			holder.foodWeight.setText(food.getAmount()+food.getUnit_name());
			
			return convertView;
		}

		final class FoodViewHolder {
			ImageView foodImage;
			TextView foodName;
			TextView foodStyle;
			TextView foodWeight;
		}
	}
}
