/*
 * A LinearLayout that shows one day's diet record: a header of up to eight element labels, then
 * one list row per food record. The constructor inflates the layout, sets up the no-data area and
 * the retry action, and builds the header, but it loads nothing. loadData runs the first time
 * onFinished is called, and again on each retry. It asks LifeManager for the day's data and, on
 * the UI thread, fills the header and binds FoodListAdapter over the shared foods list. Tapping
 * the header opens CellMicroelementDetial for the same date.
 */
package com.belvimex.xy.patient.ui.cell.assist;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belvimex.plugin.engine.util.StringUtils2;
import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.plugin.ui.util.ResultMessages;
import com.belvimex.plugin.ui.base.PluginBaseActivity;
import com.belvimex.plugin.ui.dialog.LoadingDialogBase;
import com.belvimex.xy.common.ui.dialog.LoadingDialog;
import com.belvimex.xy.common.ui.refresh.EmptyViewHelper;
import com.belvimex.xy.common.ui.refresh.NoDataHelper;
import com.belvimex.xy.patient.R;
import com.belvimex.xy.patient.engine.life.LifeManager;
import com.belvimex.xy.patient.engine.life.bean.DietinfoDayBean;
import com.belvimex.xy.patient.engine.life.bean.ElementBean;
import com.belvimex.xy.patient.engine.life.bean.FoodBean;
import com.belvimex.xy.patient.engine.life.bean.FoodInfo;
import com.belvimex.xy.patient.engine.life.callbacks.DietInfoDayCallback;
import com.belvimex.xy.patient.ui.cell.assist.callback.AssistCallback;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * The context passed in must be an Activity, because the constructor, loadData and onClick all
 * cast it to Activity.
 */
public class LayDietListRecoreDetail extends LinearLayout implements
		View.OnClickListener, AssistCallback {
	private Context context;
	private String date;
	private ListView listView;
	/**
	 * Guards onFinished so that only its first call starts a load, since compareAndSet succeeds
	 * only while the flag is still false. The retry listener calls loadData directly and does not
	 * use this flag.
	 */
	private AtomicBoolean loading = new AtomicBoolean(false);
	private List<TextView> topTexts = new ArrayList<TextView>();// 顶部八个饮食元素的文字
	private View topView;
	/**
	 * The number of header slots filled by the last load, equal to min(element count, 8).
	 */
	private int visibleCount;
	/**
	 * A scratch list that getView shares across calls; it holds only the row views being built for
	 * the current position.
	 */
	private List<View> foodViews = new ArrayList<View>();
	private List<ElementBean> elements = new ArrayList<ElementBean>();
	private List<FoodBean> foods = new ArrayList<FoodBean>();
	/**
	 * The last successful response; its element and food lists are copied into elements and foods.
	 */
	private DietinfoDayBean dietInfo;

	public LayDietListRecoreDetail(Context context, String date) {
		super(context);
		this.context = context;
		this.date = date;
		LayoutInflater.from(this.context).inflate(
				R.layout.lay_diet_list_recore_detail, this, true);
		// The date matches today only as an exact string in yyyy-MM-dd form. Only then does the
		// no-data area offer a button that opens CellAddDiet; any other date gets the no-data
		// layout with no action.
		if (this.date.equals(new SimpleDateFormat("yyyy-MM-dd")
				.format(new Date()))) {
			NoDataHelper.showNoDataButton((android.app.Activity) this.context,
					this, "", "去添加饮食记录", R.style.greenButtonStyle,
					R.drawable.common_button_selector,
					new View.OnClickListener() {

						@Override
						public void onClick(View view) {

							Intent i = new Intent();

							String urlStr = "https://api.health.example/xy/index.php"
									+ "?m=app&app=app&c=life&a=getfirstlevelmenu";
							i.putExtra("url", urlStr);

							i.setClass(LayDietListRecoreDetail.this.context,
									CellAddDiet.class);
							LayDietListRecoreDetail.this.context.startActivity(i);

						}
					});
		} else {
			NoDataHelper.showNoDataAction(null, LayDietListRecoreDetail.this,
					null, null, null);
		}

		// Retry reloads with the dialog shown and hides the empty view.
		EmptyViewHelper.setRetryListener(this, new OnClickListener() {
			@Override
			public void onClick(View view) {
				loadData(true);
				EmptyViewHelper.gone(LayDietListRecoreDetail.this);

			}
		});
		listView = (ListView) findViewById(R.id.my_diet_detail_listview);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {

			}
		});
		// The header is inflated without a parent and is attached to the list only after a load
		// with data.
		topView = LayoutInflater.from(this.context).inflate(
				R.layout.cell_diet_record_new_top, null, false);
		RelativeLayout dietRelativeLayout = (RelativeLayout) topView
				.findViewById(R.id.diet_record_top);
		dietRelativeLayout.setOnClickListener(this);
		// The order of these adds sets slots 0 to 7, which the load loop fills by element index.
		topTexts.clear();
		topTexts.add((TextView) dietRelativeLayout.findViewById(R.id.top_tv_1));
		topTexts.add((TextView) dietRelativeLayout.findViewById(R.id.top_tv_2));
		topTexts.add((TextView) dietRelativeLayout.findViewById(R.id.top_tv_3));
		topTexts.add((TextView) dietRelativeLayout.findViewById(R.id.top_tv_4));
		topTexts.add((TextView) dietRelativeLayout.findViewById(R.id.top_tv_5));
		topTexts.add((TextView) dietRelativeLayout.findViewById(R.id.top_tv_6));
		topTexts.add((TextView) dietRelativeLayout.findViewById(R.id.top_tv_7));
		topTexts.add((TextView) dietRelativeLayout.findViewById(R.id.top_tv_8));

	}

	private void loadData(boolean show) {
		// Both lists are cleared before the request so that a retry does not append to old data;
		// the callback refills them.
		elements.clear();
		foods.clear();
		// This local dialog shadows the AtomicBoolean field of the same name, so every use of
		// loading in this method means the dialog. Its cancel listener finishes the host Activity.
		final LoadingDialog loading = new LoadingDialog(context, getResources()
				.getString(R.string.progress_wait), false,
				new LoadingDialogBase.FinishOnCancelListener(
						(android.app.Activity) context));
		if (show)
			loading.show();
		LifeManager.getInstance().enqueueStringE(this.date,
				new DietInfoDayCallback() {

					@Override
					public void onDietInfoDayLoaded(
							final RequestContentResult<DietinfoDayBean> result) {
						((Activity) context).runOnUiThread(new Runnable() {
							@Override
							public void run() {
								loading.dismiss();
								if (result.getResultCode().isSuccess()) {
									dietInfo = result.getContent();
									// Data is shown only when elements and foods are both
									// non-empty; otherwise the no-data view is shown.
									if (dietInfo != null
											&& StringUtils2.isNotEmpty(dietInfo
													.getElement()) && StringUtils2.isNotEmpty(dietInfo.getFoods())) {
										NoDataHelper
												.hideNoDataLayout((Activity) context);
										elements.addAll(dietInfo
												.getElement());
										foods.addAll(dietInfo.getFoods());
										FoodListAdapter adapter = new FoodListAdapter();

										// The header has eight slots, so for example 11 elements
										// fill slots 0 to 7 and the rest are dropped. Slots past
										// visibleCount keep the visibility set in the layout.
										visibleCount = elements.size() <= 8 ? elements
												.size() : 8;
										for (int i = 0; i < visibleCount; i++) {
											topTexts.get(i).setVisibility(
													View.VISIBLE);
											String s = elements.get(i)
													.getElement_name();
											TextView textView = topTexts
													.get(i);
											if (StringUtils2.isNotEmpty(s)) {
												// Sizing rule: a 1-character name is shown at size
												// 14. Names of 2 to 4 characters are shown at size 9
												// and split by splitLabel. Longer names are cut to 3
												// characters and then split, so "ABCDEF" becomes
												// "AB\nC".
												if (s.length() <= 1) {
													textView.setTextSize(14);
													textView.setText(s);
												} else if (s.length() <= 4) {
													textView.setTextSize(9);
													textView
															.setText(splitLabel(s));
												} else {
													textView.setTextSize(9);
													textView
															.setText(splitLabel(s
																	.substring(
																			0,
																			3)));
												}
											}
										}

										View bottomView = LayoutInflater
												.from(context)
												.inflate(
														R.layout.cell_diet_record_new_bottom,
														null, false);
										// The header and footer are added before setAdapter, so
										// the list shows them around the adapter rows.
										listView.addHeaderView(topView);
										listView.addFooterView(bottomView);
										listView.setAdapter(adapter);
									} else {
										NoDataHelper
												.visible(LayDietListRecoreDetail.this);
									}
								} else {
									// On failure the retry view is shown, the dialog is dismissed
									// if it is still showing, and a toast displays the message
									// built from the result.
									EmptyViewHelper
											.visible(LayDietListRecoreDetail.this);
									if (loading != null) {
										if (loading.isShowing()) {
											loading.dismiss();
										}
									}
									PluginBaseActivity.showToast(ResultMessages
											.getMessage(result));
								}
							}
						});

					}
				});

	}

	@Override
	public void onFinished() {
		if (loading.compareAndSet(false, true)) {
			loadData(true);
		}
	}

	@Override
	public void onClick(View v) {
		// Only the header's click is handled. It passes the date and starts the detail screen with
		// request code 1.
		switch (v.getId()) {
		case R.id.diet_record_top:
			Intent i = new Intent(context, CellMicroelementDetial.class);
			i.putExtra("date", date);
			((Activity) context).startActivityForResult(i, 1);
			break;

		default:
			break;
		}
	}

	/**
	 * Inserts a line break after the first two characters when the label is longer than two, so
	 * "ABCD" becomes "AB\nCD". Labels of two characters or fewer are returned unchanged.
	 */
	private static String splitLabel(final String label) {
		String labels = label;
		if (labels.length() > 2) {
			int length = labels.length();
			labels = labels.substring(0, 2) + "\n"
					+ labels.substring(2, length);
		}
		return labels;
	}

	/**
	 * 这个是饮食历史记录的adapter
	 */
	final class FoodListAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			// There is one row per food record in foods. Header and footer rows are added by the
			// ListView and are not counted here.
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
		public View getView(int position, View view, ViewGroup parent) {
			// Each row shows the record's created time and then its user_foods, laid out two per
			// line in food_one and food_two views.
			FoodItemHolder holder = null;
			// Cleared on every call, so it holds only this position's line views.
			foodViews.clear();
			if (view == null) {
				holder = new FoodItemHolder();
				view = LayoutInflater.from(context).inflate(
						R.layout.item_diet_list_new, parent, false);
				holder.timeText = (TextView) view
						.findViewById(R.id.time_and_modify_time);
				holder.foodsContainer = (LinearLayout) view
						.findViewById(R.id.ll_foos_and_count);

				view.setTag(holder);
			} else {
				holder = (FoodItemHolder) view.getTag();
				// A recycled row still holds the previous position's food lines, so they are
				// removed before new ones are added.
				holder.foodsContainer.removeAllViews();
				holder.foodsContainer.removeAllViewsInLayout();
			}

			holder.timeText
					.setText((foods.get(position)).getCreated_time());
			List<FoodInfo> fs = foods.get(position).getUser_foods();
			int size = fs.size();
			// For an even count the foods are paired: 4 foods give lines (0,1) and (2,3). A count
			// of 0 produces no lines.
			if (size % 2 == 0) {
				int i = 0;
				while (i < size) {
					View foodView = LayoutInflater.from(context).inflate(
							R.layout.item_foods_and_count, null, false);
					TextView foodOneText = (TextView) foodView
							.findViewById(R.id.food_one);
					TextView foodTwoText = (TextView) foodView
							.findViewById(R.id.food_two);
					TextView foodOneCountText = (TextView) foodView
							.findViewById(R.id.food_one_counts);
					TextView foodTwoCountText = (TextView) foodView
							.findViewById(R.id.food_two_counts);

					foodOneText.setText(fs.get(i).getFood_name());
					foodTwoText.setText(fs.get(i + 1).getFood_name());
					// Each count text is the amount followed directly by the unit name.
					foodOneCountText.setText(fs.get(i).getAmount()
							+ fs.get(i).getUnit_name());
					foodTwoCountText.setText(fs.get(i + 1).getAmount()
							+ fs.get(i + 1).getUnit_name());
					foodViews.add(foodView);
					i += 2;
				}
				holder.foodsContainer.removeAllViews();
				for (int j = 0; j < foodViews.size(); j++) {
					holder.foodsContainer.addView(foodViews.get(j));
				}
			} else {
				// For an odd count, all foods but the last are paired and the last gets a line
				// with only food_one filled. So 5 foods give (0,1), (2,3) and then 4, and a single
				// food gives one line.
				int i = 0;
				while (i < size - 1) {
					View foodView = LayoutInflater.from(context).inflate(
							R.layout.item_foods_and_count, null, false);
					TextView foodOneText = (TextView) foodView
							.findViewById(R.id.food_one);
					TextView foodTwoText = (TextView) foodView
							.findViewById(R.id.food_two);
					TextView foodOneCountText = (TextView) foodView
							.findViewById(R.id.food_one_counts);
					TextView foodTwoCountText = (TextView) foodView
							.findViewById(R.id.food_two_counts);

					foodOneText.setText(fs.get(i).getFood_name());
					foodTwoText.setText(fs.get(i + 1).getFood_name());
					foodOneCountText.setText(fs.get(i).getAmount()
							+ fs.get(i).getUnit_name());
					foodTwoCountText.setText(fs.get(i + 1).getAmount()
							+ fs.get(i + 1).getUnit_name());
					foodViews.add(foodView);
					i += 2;
				}
				View lastFoodView = LayoutInflater.from(context).inflate(
						R.layout.item_foods_and_count, null, false);
				TextView lastFoodText = (TextView) lastFoodView
						.findViewById(R.id.food_one);
				TextView lastFoodCountText = (TextView) lastFoodView
						.findViewById(R.id.food_one_counts);
				lastFoodText.setText(fs.get(fs.size() - 1).getFood_name());
				lastFoodCountText.setText(fs.get(fs.size() - 1).getAmount()
						+ fs.get(fs.size() - 1).getUnit_name());
				foodViews.add(lastFoodView);
				holder.foodsContainer.removeAllViews();
				for (int j = 0; j < foodViews.size(); j++) {
					holder.foodsContainer.addView(foodViews.get(j));
				}
			}

			// 设置点击item的背景色
			view.findViewById(R.id.ll_bg).setBackgroundResource(
					R.drawable.selector_background_diet_list);

			return view;
		}
	}

	/**
	 * Holds a row's views; it is stored as the row's tag so that recycled rows skip the
	 * findViewById calls.
	 */
	final class FoodItemHolder {
		TextView timeText;
		LinearLayout foodsContainer;
	}
}
