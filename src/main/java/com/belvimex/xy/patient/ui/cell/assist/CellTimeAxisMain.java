/*
 * Shows the user's own records of mood, medicine, food and sports as a timeline grouped by day, in
 * a list that can be pulled down and up to load more. Requests go through loadTimeline, whose
 * callback runs on the UI thread, keeps only the four record classes, merges them into the shared
 * timelines list and updates lastCreatedTime, which the next pull-up uses as its cursor. A filter
 * panel of four toggles is committed into selectedTypes only when confirmed. A date picker in the
 * title bar sets the query date and reloads from scratch. DayAdapter renders each day with a
 * nested TimelineItemAdapter, which picks one row layout per record class.
 */
package com.belvimex.xy.patient.ui.cell.assist;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.belvimex.plugin.engine.util.DateFormatHelper;
import com.belvimex.plugin.engine.util.StringUtils2;
import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.plugin.ui.util.ResultMessages;
import com.belvimex.plugin.ui.title.TitleBar;
import com.belvimex.plugin.ui.base.PluginBaseActivity;
import com.belvimex.plugin.ui.dialog.LoadingDialogBase;
import com.belvimex.xy.common.ui.PullRefreshHelper;
import com.belvimex.xy.common.ui.cell.CellXiaojingBase;
import com.belvimex.xy.common.ui.compont.BirthdayPickerDialog;
import com.belvimex.xy.common.ui.dialog.LoadingDialog;
import com.belvimex.xy.common.ui.refresh.EmptyViewHelper;
import com.belvimex.xy.common.ui.refresh.NoDataHelper;
import com.belvimex.xy.common.ui.refresh.TitleBarHelper;
import com.belvimex.xy.patient.R;
import com.belvimex.xy.patient.engine.life.LifeManager;
import com.belvimex.xy.patient.engine.life.bean.MedicineResultGroup;
import com.belvimex.xy.patient.engine.life.bean.PwEyMoodResult;
import com.belvimex.xy.patient.engine.life.bean.PwEyUserFoods;
import com.belvimex.xy.patient.engine.life.bean.PwEyUserFoodsRelation;
import com.belvimex.xy.patient.engine.life.bean.PwEyUserSports;
import com.belvimex.xy.patient.engine.life.bean.TimelineInfo;
import com.belvimex.xy.patient.engine.life.bean.TimelinesItem;
import com.belvimex.xy.patient.engine.life.bean.TimesLinesBase;
import com.belvimex.xy.patient.engine.life.callbacks.TimelineCallback;
import com.belvimex.xy.patient.ui.cell.assist.dialog.FoodAssistDialog;
import com.belvimex.xy.patient.ui.cell.assist.dialog.MedicineAssistDialog;
import com.belvimex.xy.patient.ui.cell.assist.dialog.MoodAssistDialog;
import com.belvimex.xy.patient.ui.cell.assist.dialog.SuggestAssistDialog;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * All loading paths share the timelines list, the lastCreatedTime cursor and the committed
 * selectedTypes list, and every network result is applied on the UI thread, so these fields are
 * only changed there.
 */
public class CellTimeAxisMain extends CellXiaojingBase
{
	/**
	 * Filter panel; filterClick toggles it, the cancel and confirm paths and every refresh hide
	 * it, and the back key closes it before leaving the screen.
	 */
	@ViewInject(R.id.subscription_layout_id)
	View subscriptionLayout;
	/**
	 * The selected state of each of the four toggle views is the pending choice; it only reaches
	 * selectedTypes through subscription_sure, and syncFilterViews restores it from selectedTypes
	 * on cancel.
	 */
	@ViewInject(R.id.subscription_mood_select)
	View moodSelect;

	@ViewInject(R.id.subscription_medicine_select)
	View medicineSelect;

	@ViewInject(R.id.subscription_diet_select)
	View dietSelect;

	@ViewInject(R.id.subscription_sports_select)
	View sportsSelect;

	/**
	 * Pull-to-refresh wrapper; listView below is its inner ListView, which holds the DayAdapter.
	 */
	@ViewInject(R.id.axis_list)
	PullToRefreshListView axisList;
	ListView listView;
	DayAdapter dayAdapter;
	/**
	 * Day groups in display order; DayAdapter holds this same list object, so changing it and then
	 * calling notifyDataSetChanged is enough to update the screen.
	 */
	List<TimelineInfo> timelines = new ArrayList<TimelineInfo>();
	/**
	 * Created time of the last day in timelines after each successful load, or null when the list
	 * is empty; pull-up passes it as the cursor, and the date picker also sets it.
	 */
	String lastCreatedTime;
	/**
	 * Optional record type passed by the starting Intent to open the screen with a single filter.
	 */
	private String type;
	/**
	 * Committed filter sent with every refresh; addType keeps each name at most once.
	 */
	private List<String> selectedTypes = new ArrayList<String>();
	/**
	 * Arguments of the latest request, kept so the retry button can repeat it unchanged.
	 */
	FilterState filterState;

	/**
	 * Both pull directions stamp the current date and time as the last-updated label and start a
	 * non-clearing load; only the direction code differs.
	 */
	PullToRefreshBase.OnRefreshListener2 refreshListener = new PullToRefreshBase.OnRefreshListener2<ListView>()
	{

		@Override
		public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView)
		{
			String label = DateUtils.formatDateTime(getApplicationContext(), System.currentTimeMillis(),
					DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
			refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
			// Pull-down sends direction "1"; refreshTimeline then replaces this cursor with the
			// created time of the first day when data is already shown.
			refreshTimeline(false,"1", lastCreatedTime);
		}

		@Override
		public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView)
		{
			String label = DateUtils.formatDateTime(getApplicationContext(), System.currentTimeMillis(),
					DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
			refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
			// Pull-up sends direction "0", so the new days are appended after the existing ones.
			refreshTimeline(false,"0", lastCreatedTime);
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cell_time_axis_main);
		x.view().inject(this);
		// BOTH lets the list be pulled from the top and from the bottom, matching the two listener
		// callbacks.
		axisList.setMode(PullToRefreshBase.Mode.BOTH);
		PullRefreshHelper.setupPullRefresh(this, axisList);
		axisList.setOnRefreshListener(refreshListener);
		listView = axisList.getRefreshableView();

		EmptyViewHelper.setRetryListener(this, new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// Retry repeats the last request using the arguments that loadTimeline stored in
				// filterState.
				refreshTimeline(filterState.getClearExisting(), filterState.getDirection(), filterState.getCursorTime());
			}
		});
		// The no-data layout is prepared here but only shown later, when a successful load leaves
		// timelines empty.
		NoDataHelper.showDefaultNoData(this, null, null, null);
		TitleBarHelper.setupTitleWithRight(this, "我的记录", "日期", new TitleBar.TitleBarClickListener()
		{

			@Override
			protected void onClickRight()
			{
				super.onClickRight();
				// Used only to format today's date as the picker's starting value when no date has
				// been chosen yet.
				SimpleDateFormat sdfDate = new SimpleDateFormat("yyyy-MM-dd");
				BirthdayPickerDialog birthdayPickerDialog = new BirthdayPickerDialog(CellTimeAxisMain.this,R.style.ActionSheetDialogStyle,new BirthdayPickerDialog.OnBirthdayPickedListener() {
					
					@Override
					public void onBirthdayPicked(String birthday) {
						//查询用的
						selectedDate = DateFormatHelper.toQueryFormat(birthday, 1);
						//翻页用的
						lastCreatedTime = DateFormatHelper.toQueryFormat(birthday, 1);
						// Commits the current toggle states and reloads with clearExisting true,
						// direction "0" and selectedDate as the cursor; lastCreatedTime is
						// overwritten again once that load succeeds.
						subscription_sure(null);
						
					}
				}, selectedDate==null?sdfDate.format(new Date()):DateFormatHelper.toPickerFormat(selectedDate, 1));
				
				birthdayPickerDialog.show();
			}
		});
		// The first load does not clear and uses direction "0", so its days are appended to the
		// empty list.
		filterState = new FilterState();
		filterState.setDirection("0");//上翻则为0，下翻为1
		filterState.setClearExisting(false);


		// The FilterState was just created, so this cursor is still null for the first request.
		String cursorTime = filterState.getCursorTime();
		// Stays null when no type extra is given, so the first request then carries no type list
		// even though all four toggles and selectedTypes are set.
		List<String> types = null;
		type = getIntent().getStringExtra("type");
		if (type != null)
		{
			types = new ArrayList<String>();
			types.add(type);
			// An extra that matches none of the four names still goes into types for the first
			// request, but selects no toggle and leaves selectedTypes empty, so later refreshes
			// stop at the "choose a type" toast.
			if (type.equals("mood"))
			{
				moodSelect.setSelected(true);
				selectedTypes.add("mood");
			} else if (type.equals("medicineResult"))
			{
				medicineSelect.setSelected(true);
				selectedTypes.add("medicineResult");
			} else if (type.equals("foods"))
			{
				dietSelect.setSelected(true);
				selectedTypes.add("foods");
			} else if (type.equals("sports"))
			{
				sportsSelect.setSelected(true);
				selectedTypes.add("sports");
			}
		} else
		{
			// Without an extra, every toggle starts selected and all four names are committed.
			moodSelect.setSelected(true);
			addType("mood");
			medicineSelect.setSelected(true);
			addType("medicineResult");
			dietSelect.setSelected(true);
			addType("foods");
			sportsSelect.setSelected(true);
			addType("sports");
		}
		//查询
		loadTimeline(cursorTime, types, filterState.getDirection(), filterState.getClearExisting());
	}

	/**
	 * 刷新筛选
	 */
	private void syncFilterViews()
	{
		// Clears all four toggles first so that any toggle whose name is not in selectedTypes ends
		// up unselected, discarding choices that were made but never confirmed.
		moodSelect.setSelected(false);
		medicineSelect.setSelected(false);
		sportsSelect.setSelected(false);
		dietSelect.setSelected(false);
		if (StringUtils2.isNotEmpty(selectedTypes))
		{
			for (String type : selectedTypes)
			{
				if (type.equals("mood"))
				{
					moodSelect.setSelected(true);
				} else if (type.equals("medicineResult"))
				{
					medicineSelect.setSelected(true);
				} else if (type.equals("foods"))
				{
					dietSelect.setSelected(true);
				} else if (type.equals("sports"))
				{
					sportsSelect.setSelected(true);
				}
			}
		}

	}

	/**
	 * Stores its arguments in filterState for retry, shows a loading dialog and queues the
	 * request; cursorTime and direction are passed through to LifeManager unchanged.
	 */
	private void loadTimeline(String cursorTime, List<String> types, String direction, boolean clearExisting)
	{
		//实体类重用
		if (filterState == null)
		{
			filterState = new FilterState();
		}
		filterState.setCursorTime(cursorTime);
		filterState.setDirection(direction);
		filterState.setClearExisting(clearExisting);

		// The dialog is built with a FinishOnCancelListener for this activity; it is dismissed at
		// the end of both the success and the failure paths.
		final LoadingDialog loadingDialog = new LoadingDialog(this, getResources().getString(R.string.progress_wait), true, new LoadingDialogBase.FinishOnCancelListener(this));
		loadingDialog.show();

		LifeManager.getInstance().enqueueStringListQ(cursorTime, types, direction, new TimelineCallback()
		{
			@Override
			public void onTimelineLoaded(final RequestContentResult<List<TimelineInfo>> result)
			{
				// The callback may come from another thread, so every change to the lists and
				// views is posted to the UI thread.
				runOnUiThread(new Runnable()
				{
					@Override
					public void run()
					{
						if (result.getResultCode().isSuccess())
						{
							// Clearing happens before the new days are merged, so a confirmed
							// filter or date change replaces the whole list instead of adding to
							// it.
							if (clearExisting)
							{
								timelines.clear();
								listView.removeAllViewsInLayout();
							}
							List<TimelineInfo> resultTemp = result.getContent();
							List<TimelineInfo> resultTemp2 = new ArrayList<TimelineInfo>();// 过滤后的数据
							if (resultTemp != null)
							{
								for (TimelineInfo timeline : resultTemp)
								{
									// Each day is copied into a new TimelineInfo that keeps only
									// the created time and the items whose data is one of the four
									// record classes; a day with no matching items is still added
									// with an empty list.
									TimelineInfo timelineInfo = new TimelineInfo();
									List<TimelinesItem> list = new ArrayList<TimelinesItem>();
									for (TimelinesItem data : timeline.getDatas())
									{
										if ((data.getData() instanceof PwEyUserFoods) || (data.getData() instanceof PwEyMoodResult) || (data.getData() instanceof PwEyUserSports) || (data.getData() instanceof MedicineResultGroup))
										{
											list.add(data);
										}
									}
									timelineInfo.setDatas(list);
									timelineInfo.setCreated_time(timeline.getCreated_time());
									resultTemp2.add(timelineInfo);
								}
							}
							// The adapter is created once, on the first successful result, and
							// wraps timelines itself; later results only notify it.
							if (dayAdapter == null)
							{
								if(timelines!=null){
									dayAdapter = new DayAdapter(CellTimeAxisMain.this, timelines);
									listView.setAdapter(dayAdapter);
								}
							} else
							{
								dayAdapter.notifyDataSetChanged();
							}

							listView.setOnItemClickListener(new AdapterView.OnItemClickListener()
							{
								@Override
								public void onItemClick(AdapterView<?> parent, View view, int position, long id)
								{
									System.out.print(position);
								}
							});

							// Direction "0" appends and anything else inserts at the front; for
							// example, with days A,B shown, a "1" load returning C gives C,A,B,
							// while a "0" load gives A,B,C.
							if ("0".equals(direction))
							{
								timelines.addAll(resultTemp2);
							} else
							{
								timelines.addAll(0, resultTemp2);
							}
							// The cursor is always taken from the last day in the merged list, so
							// in the A,B,C example it becomes C's created time whichever direction
							// was loaded.
							if (StringUtils2.isNotEmpty(timelines))
							{
								TimelineInfo t = timelines.get(timelines.size() - 1);
								lastCreatedTime = t.getCreated_time();
							} else
							{
								lastCreatedTime = null;
							}

							// Runs after the merge, so the notification here is the one that shows
							// the new days.
							if (dayAdapter == null)
							{
								if (timelines != null)
								{
									dayAdapter = new DayAdapter(CellTimeAxisMain.this, timelines);
									listView.setAdapter(dayAdapter);
								}
							} else
							{
								dayAdapter.notifyDataSetChanged();
							}

							listView.setOnItemClickListener(new AdapterView.OnItemClickListener()
							{

								@Override
								public void onItemClick(AdapterView<?> parent, View view, int position, long id)
								{
									System.out.print(position);
								}
							});

							// A successful but empty result hides the list and shows the no-data
							// layout rather than the retry view.
							if (StringUtils2.isNotEmpty(timelines))
							{
								axisList.setVisibility(View.VISIBLE);
								EmptyViewHelper.hideEmptyView(CellTimeAxisMain.this);
								NoDataHelper.hideNoDataLayout(CellTimeAxisMain.this);
							} else
							{
								axisList.setVisibility(View.GONE);
								EmptyViewHelper.hideEmptyView(CellTimeAxisMain.this);
								NoDataHelper.showNoDataLayout(CellTimeAxisMain.this);
							}

						} else
						{
							// On failure the days already shown are kept on screen; the retry view
							// only appears when there is nothing to show, and the error message is
							// shown as a toast either way.
							if (StringUtils2.isNotEmpty(timelines))
							{
								axisList.setVisibility(View.VISIBLE);
								EmptyViewHelper.hideEmptyView(CellTimeAxisMain.this);
								NoDataHelper.hideNoDataLayout(CellTimeAxisMain.this);
							} else
							{
								axisList.setVisibility(View.GONE);
								EmptyViewHelper.showEmptyView(CellTimeAxisMain.this);
								NoDataHelper.hideNoDataLayout(CellTimeAxisMain.this);
							}
							PluginBaseActivity.showToast(ResultMessages.getMessage(result));
						}
						// Always stops the dialog and the pull animation, on success and on
						// failure.
						loadingDialog.dismiss();
						axisList.onRefreshComplete();
					}
				});

			}
		});

	}

	/**
	 * 刷新列表
	 * @param clearExisting 是否清空
	 */
	void refreshTimeline(boolean clearExisting,String type, String cursorTime)
	{
		// The type parameter is the direction code ("0" or "1"), not a record type; the record
		// types always come from the committed selectedTypes list.
		List<String> types = selectedTypes;
		// With no type committed, no request is sent; onRefreshComplete is still needed so the
		// pull indicator does not stay spinning.
		if (!StringUtils2.isNotEmpty(types))
		{
			PluginBaseActivity.showToast("请选择类型");
			axisList.onRefreshComplete();
			return;
		}

		subscriptionLayout.setVisibility(View.GONE);
		// For "0" or an empty list the given cursor is used; otherwise the cursor becomes the
		// first day's created time, so a pull-down with days D1,D2 shown sends D1's time.
		if ("0".equals(type) || !StringUtils2.isNotEmpty(timelines))
		{
			loadTimeline(cursorTime, types, type, clearExisting);
		} else
		{
			cursorTime = timelines.get(0).getCreated_time();
			loadTimeline(cursorTime, types, type, clearExisting);
		}

	}

	/**
	 * 添加一个类型到已选列表
	 */
	private boolean addType(String type)
	{
		// Removing first keeps each name at most once and moves it to the end; ArrayList.add then
		// returns true.
		selectedTypes.remove(type);
		return selectedTypes.add(type);
	}
	/**
	 * 从已选列表中移除一个类型
	 */
	private boolean removeType(String type)
	{
		// Returns false when the name was not committed, which leaves the list unchanged.
		return selectedTypes.remove(type);
	}

	@Event(R.id.filterClick)
	private void filterClick(View v)
	{
		// Only shows or hides the panel; the toggle states inside it are left as they are.
		int subsType = subscriptionLayout.getVisibility();
		if (subsType == View.VISIBLE)
		{
			subscriptionLayout.setVisibility(View.GONE);
		} else
		{
			subscriptionLayout.setVisibility(View.VISIBLE);
		}
	}

	@Event(R.id.subscription_cancel)
	private void subscription_cancel(View v)
	{
		// Hides the panel and restores the toggles from selectedTypes, so unconfirmed changes are
		// dropped.
		subscriptionLayout.setVisibility(View.GONE);
		syncFilterViews();
	}
	@Event(R.id.filterBottom_cancel)
	private void filterBottom_cancel(View v)
	{
		subscriptionLayout.setVisibility(View.GONE);
		syncFilterViews();
	}
	@Event(R.id.subscription_mood_layout)
	private void subscription_mood_layout(View v)
	{
		// Flips only the pending visual state; nothing is queried until the confirm button runs
		// subscription_sure.
		moodSelect.setSelected(!moodSelect.isSelected());
	}

	@Event(R.id.subscription_medicine_layout)
	private void subscription_medicine_layout(View v)
	{
		medicineSelect.setSelected(!medicineSelect.isSelected());
	}

	@Event(R.id.subscription_sports_layout)
	private void subscription_sports_layout(View v)
	{
		sportsSelect.setSelected(!sportsSelect.isSelected());
	}

	@Event(R.id.subscription_diet_layout)
	private void subscription_diet_layout(View v)
	{
		dietSelect.setSelected(!dietSelect.isSelected());
	}

	/**
	 * Chosen date in query format, null until the picker is used; it is both the picker's starting
	 * value and the cursor for confirmed reloads.
	 */
	String selectedDate;

	@Event(R.id.subscription_sure)
	private void subscription_sure(View v)
	{
		// Copies each toggle into selectedTypes in a fixed order: mood, medicineResult, sports,
		// foods.
		if (moodSelect.isSelected())
		{
			addType("mood");
		} else
		{
			removeType("mood");
		}
		if (medicineSelect.isSelected())
		{
			addType("medicineResult");
		} else
		{
			removeType("medicineResult");
		}
		if (sportsSelect.isSelected())
		{
			addType("sports");
		} else
		{
			removeType("sports");
		}
		if (dietSelect.isSelected())
		{
			addType("foods");

		} else
		{
			removeType("foods");
		}
		// Reloads from scratch in direction "0" at selectedDate; if no toggle is selected,
		// refreshTimeline stops at the toast and the old days remain.
		refreshTimeline(true, "0", selectedDate);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		boolean result = false;
		// Back closes an open filter panel and consumes the key; otherwise the default handling
		// runs.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && subscriptionLayout.getVisibility() == View.VISIBLE)
		{
			subscriptionLayout.setVisibility(View.GONE);
			result = true;
		} else
		{
			result = super.onKeyDown(keyCode, event);
		}
		return result;
	}

	/**
	 * Plain holder for the last request's cursor, direction and clear flag, written by
	 * loadTimeline and read by the retry button.
	 */
	final class FilterState
	{
		private String cursorTime;
		private String direction;
		private boolean clearExisting;

		public String getCursorTime()
		{
			return cursorTime;
		}

		public void setCursorTime(String cursorTime)
		{
			this.cursorTime = cursorTime;
		}

		public void setClearExisting(boolean clearExisting)
		{
			this.clearExisting = clearExisting;
		}

		public String getDirection()
		{
			return direction;
		}

		public void setDirection(String direction)
		{
			this.direction = direction;
		}

		public boolean getClearExisting()
		{
			return clearExisting;
		}
	}

	/**
	 * One row per day: a date label over a nested ListView of that day's records.
	 */
	public final class DayAdapter extends BaseAdapter
	{
		private List<TimelineInfo> days;
		private Context context;

		public DayAdapter(Context context, List<TimelineInfo> days)
		{
			this.context = context;
			// Keeps the caller's list, so rows follow the changes that loadTimeline makes to
			// timelines.
			this.days = days;
		}

		@Override
		public int getCount()
		{
			return days.size();
		}

		@Override
		public Object getItem(int position)
		{
			return days.get(position);
		}

		@Override
		public long getItemId(int position)
		{
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup viewGroup)
		{
			final TimelineInfo info = days.get(position);
			DayHolder holder;
			if (convertView == null)
			{
				holder = new DayHolder();
				convertView = LayoutInflater.from(context).inflate(R.layout.item_day_timelines, null);
				holder.dayText = (TextView) convertView.findViewById(R.id.day);
				holder.timeList = (ListView) convertView.findViewById(R.id.time_list);
				convertView.setTag(holder);
			} else
			{
				holder = (DayHolder) convertView.getTag();
			}
			// A new item adapter is set on each bind because a recycled row may have shown a
			// different day.
			holder.timeList.setAdapter(new TimelineItemAdapter(context, info.getDatas()));
			// Only food and medicine records open dialogs here; mood and sports rows set their own
			// click listeners on their layouts in TimelineItemAdapter.
			holder.timeList.setOnItemClickListener(new AdapterView.OnItemClickListener()
			{
				@Override
				public void onItemClick(AdapterView<?> adapterView, View view, int position, long id)
				{
					// position here is the index within this day's item list, which is why it
					// indexes info.getDatas().
					TimesLinesBase item = info.getDatas().get(position).getData();
					if (item instanceof PwEyUserFoods)
					{
						PwEyUserFoods foods = (PwEyUserFoods) item;
						FoodAssistDialog foodAssistDialog = new FoodAssistDialog(CellTimeAxisMain.this, foods.getFoods(), R.style.TipPlan);
						foodAssistDialog.show();
					}
					if (item instanceof MedicineResultGroup)
					{
						MedicineResultGroup medicineResult = (MedicineResultGroup) item;

						MedicineAssistDialog medicineAssistDialog = new MedicineAssistDialog(CellTimeAxisMain.this, medicineResult, R.style.TipPlan);
						medicineAssistDialog.show();
					}
				}
			});
			// The day label comes from info's show time.
			holder.dayText.setText(info.getShow_time());
			return convertView;

		}

		final class DayHolder
		{
			TextView dayText;
			ListView timeList;
		}
	}

	/**
	 * Renders one record per row, picking the layout from the class of the record's data.
	 */
	public final class TimelineItemAdapter extends BaseAdapter
	{
		private List<TimelinesItem> items;
		private Context context;

		public TimelineItemAdapter(Context context, List<TimelinesItem> items)
		{
			this.context = context;
			this.items = items;
		}

		@Override
		public int getCount()
		{
			return items.size();
		}

		@Override
		public Object getItem(int position)
		{
			return items.get(position);
		}

		@Override
		public long getItemId(int position)
		{
			return position;
		}

		// 心情、饮食、用药、运动各用一种布局
		@Override
		public int getItemViewType(int position)
		{
			// Codes 0 to 3 map the four record classes to their layouts, so a recycled view always
			// comes from the same layout; lists built by loadTimeline hold only these classes, so
			// the fallback 4 is not reached for them.
			TimesLinesBase data = items.get(position).getData();
			if (data instanceof PwEyMoodResult)
			{
				return 0;
			} else if (data instanceof PwEyUserFoods)
			{
				return 1;
			} else if (data instanceof MedicineResultGroup)
			{
				return 2;
			} else if (data instanceof PwEyUserSports)
			{
				return 3;
			}
			return 4;
		}

		@Override
		public int getViewTypeCount( )
		{
			// Must match the number of layouts that getItemViewType hands out.
			return 4;
		}
		@Override
		public View getView(int position, View convertView, ViewGroup parent)
		{
			// Each branch below inflates its own layout when no view is recycled; otherwise it
			// reads the holder from the recycled view, which is of the same layout thanks to the
			// view type.
			final TimelinesItem item = items.get(position);
			if (item.getData() instanceof PwEyMoodResult)
			{
				ItemHolder holder;
				final PwEyMoodResult pwEyMoodResult = (PwEyMoodResult) item.getData();
				if (convertView == null)
				{
					holder = new ItemHolder();
					convertView = LayoutInflater.from(context).inflate(R.layout.layout_mood_timelines, null);
					holder.layout = convertView.findViewById(R.id.layout_mood);
					holder.doctorName = (TextView) convertView.findViewById(R.id.doctor_name);
					holder.moodContent = (TextView) convertView.findViewById(R.id.mood_content);
					holder.showTime = (TextView) convertView.findViewById(R.id.show_time);
					holder.suggestLayout = convertView.findViewById(R.id.layout_mood_suggest);
					holder.tipView = (TextView) convertView.findViewById(R.id.tip);
					holder.suggestType = (TextView) convertView.findViewById(R.id.suggest_type);
					holder.suggestContent = (TextView) convertView.findViewById(R.id.suggest_content);
					holder.verticalBar = convertView.findViewById(R.id.vertical_bar);
					convertView.setTag(holder);
				} else
				{
					holder = (ItemHolder) convertView.getTag();
				}
				// Tapping a mood row opens a dialog with the score and mood text of this record.
				holder.layout.setOnClickListener(new View.OnClickListener()
				{
					@Override
					public void onClick(View v)
					{
						MoodAssistDialog moodAssistDialog = new MoodAssistDialog(CellTimeAxisMain.this,pwEyMoodResult.getTotal(),pwEyMoodResult.getMood_info(),R.style.TipPlan);
						moodAssistDialog.show();
					}
				});
				// The advice block is shown only when advice exists and its text is not empty, and
				// is hidden otherwise because the row view may be reused for a record without
				// advice.
				if ((pwEyMoodResult.getAdvice() != null) && StringUtils2.isNotEmpty(pwEyMoodResult.getAdvice().getAdvice_text()))
				{
					holder.suggestLayout.setVisibility(View.VISIBLE);
					holder.tipView.setBackgroundResource(R.drawable.rectangle_pharmacy_plan_month_shape);
					holder.suggestType.setBackgroundResource(R.drawable.rectangle_pharmacy_plan_month_select_tip_shape);
					holder.suggestType.setTextColor(getResources().getColor(R.color.pharmacy_plan_month_color));
					holder.suggestType.setText("心情");
					holder.suggestContent.setText(pwEyMoodResult.getAdvice().getAdvice_text());
					holder.verticalBar.setBackgroundColor(getResources().getColor(R.color.pharmacy_plan_month_color));
					holder.suggestLayout.setOnClickListener(new View.OnClickListener()
					{
						@Override
						public void onClick(View view)
						{
							SuggestAssistDialog suggestAssistDialog = new SuggestAssistDialog(CellTimeAxisMain.this, pwEyMoodResult, R.style.TipPlan);
							suggestAssistDialog.show();
						}
					});
					convertView.setTag(holder);
				} else
				{
					holder.suggestLayout.setVisibility(View.GONE);
				}

				// The score is shown with the "分" suffix in the view held as doctorName.
				holder.doctorName.setText(pwEyMoodResult.getTotal() + "分");
				holder.moodContent.setText(pwEyMoodResult.getMood_info());
				holder.showTime.setText(pwEyMoodResult.getRecord_time());
			}
			if (item.getData() instanceof PwEyUserFoods)
			{
				ItemHolder holder;
				PwEyUserFoods pwEyUserFoods = (PwEyUserFoods) item.getData();
				if (convertView == null)
				{
					holder = new ItemHolder();
					convertView = LayoutInflater.from(context).inflate(R.layout.layout_food_timelines, null);
					holder.foodGrid = (GridView) convertView.findViewById(R.id.food_gridview);
					holder.showTime = (TextView) convertView.findViewById(R.id.show_time);
					convertView.setTag(holder);
				} else
				{
					holder = (ItemHolder) convertView.getTag();
				}
				// A new FoodAdapter per bind shows at most six foods of this meal.
				FoodAdapter adapter = new FoodAdapter(CellTimeAxisMain.this, pwEyUserFoods.getFoods());
				holder.foodGrid.setAdapter(adapter);
				// The grid is made not clickable, not pressed and disabled, so it does not respond
				// to taps itself.
				holder.foodGrid.setClickable(false);
				holder.foodGrid.setPressed(false);
				holder.foodGrid.setEnabled(false);
				holder.showTime.setText(pwEyUserFoods.getReal_time());
			}
			// Medicine rows show the medicine name and take time and set no click listener here.
			if (item.getData() instanceof MedicineResultGroup)
			{
				ItemHolder holder;
				MedicineResultGroup medisonGroup = (MedicineResultGroup) item.getData();
				if (convertView == null)
				{
					holder = new ItemHolder();
					convertView = LayoutInflater.from(context).inflate(R.layout.layout_pharmay_timelines, null);
					holder.medicineContent = (TextView) convertView.findViewById(R.id.medison_content);
					holder.showTime = (TextView) convertView.findViewById(R.id.show_time);
					convertView.setTag(holder);
				} else
				{
					holder = (ItemHolder) convertView.getTag();
				}
				String text = medisonGroup.getMedicineName();
				holder.showTime.setText(medisonGroup.getTake_time());
				holder.medicineContent.setText(text);
			}
			if (item.getData() instanceof PwEyUserSports)
			{
				ItemHolder holder;
				final PwEyUserSports sports = (PwEyUserSports) item.getData();
				if (convertView == null)
				{
					holder = new ItemHolder();
					convertView = LayoutInflater.from(context).inflate(R.layout.layout_sports_timelines, null);
					holder.layout = convertView.findViewById(R.id.layout_sports);
					holder.stepContent = (TextView) convertView.findViewById(R.id.step_content);
					holder.showTime = (TextView) convertView.findViewById(R.id.show_time);
					holder.suggestLayout = convertView.findViewById(R.id.layout_sports_suggest);
					holder.tipView = (TextView) convertView.findViewById(R.id.tip);
					holder.suggestType = (TextView) convertView.findViewById(R.id.suggest_type);
					holder.suggestContent = (TextView) convertView.findViewById(R.id.suggest_content);
					holder.verticalBar = convertView.findViewById(R.id.vertical_bar);
					convertView.setTag(holder);
				} else
				{
					holder = (ItemHolder) convertView.getTag();
				}
				// Tapping a sports row opens CellSportsActivity, passing this record's created
				// time as the "time" extra.
				holder.layout.setOnClickListener(new View.OnClickListener()
				{
					@Override
					public void onClick(View v)
					{
						Intent intent = new Intent();
						intent.putExtra("time", sports.getCreated_time());
						intent.setClass(CellTimeAxisMain.this, CellSportsActivity.class);
						startActivity(intent);
					}
				});
				// Same advice rule as for mood, using the day colors and the "运动" label; the block
				// is hidden again for reused rows without advice.
				if ((sports.getAdvice() != null) && StringUtils2.isNotEmpty(sports.getAdvice().getAdvice_text()))
				{
					holder.suggestLayout.setVisibility(View.VISIBLE);
					holder.tipView.setBackgroundResource(R.drawable.rectangle_pharmacy_plan_day_shape);
					holder.suggestType.setBackgroundResource(R.drawable.rectangle_pharmacy_plan_day_select_tip_shape);
					holder.suggestType.setTextColor(getResources().getColor(R.color.pharmacy_plan_day_color));
					holder.suggestType.setText("运动");
					holder.suggestContent.setText(sports.getAdvice().getAdvice_text());
					holder.verticalBar.setBackgroundColor(getResources().getColor(R.color.pharmacy_plan_day_color));
					holder.suggestLayout.setOnClickListener(new View.OnClickListener()
					{

						@Override
						public void onClick(View view)
						{
							SuggestAssistDialog suggestAssistDialog = new SuggestAssistDialog(CellTimeAxisMain.this, sports, R.style.TipPlan);
							suggestAssistDialog.show();

						}
					});
					convertView.setTag(holder);
				} else
				{
					holder.suggestLayout.setVisibility(View.GONE);
				}
				holder.showTime.setText(sports.getCreated_time());
				// Concatenating with "" turns the steps value into text for setText.
				holder.stepContent.setText(sports.getSteps() + "");
			}
			return convertView;
		}

		/**
		 * Grid adapter for one meal's foods, showing image, colored name, optional taste label and
		 * amount.
		 */
		public final class FoodAdapter extends BaseAdapter
		{

			private Context context;
			private List<PwEyUserFoodsRelation> foods;

			public FoodAdapter(Context context, List<PwEyUserFoodsRelation> foods)
			{
				this.context = context;
				this.foods = foods;
			}

			@Override
			public int getCount()
			{
				// Caps the grid at six cells, e.g. 9 foods show 6 and 4 foods show 4.
				return foods.size() < 6 ? foods.size() : 6;
			}

			@Override
			public Object getItem(int index)
			{
				return foods.get(index);

			}

			@Override
			public long getItemId(int index)
			{
				return index;
			}

			@Override
			public View getView(int index, View convertView, ViewGroup parent)
			{
				final PwEyUserFoodsRelation food = foods.get(index);
				FoodHolder foodHolder;
				if (convertView == null)
				{
					foodHolder = new FoodHolder();
					convertView = LayoutInflater.from(context).inflate(R.layout.item_food_timesline, null);
					foodHolder.foodImage = (ImageView) convertView.findViewById(R.id.food_image);
					foodHolder.foodName = (TextView) convertView.findViewById(R.id.food);
					foodHolder.foodStyle = (TextView) convertView.findViewById(R.id.food_style);
					foodHolder.foodWeight = (TextView) convertView.findViewById(R.id.food_weight);
					convertView.setTag(foodHolder);
				} else
				{
					foodHolder = (FoodHolder) convertView.getTag();
				}
				// The image is loaded by URL through the shared ImageLoader instance into the
				// reused image view.
				ImageLoader.getInstance().displayImage(food.getImage_url(), foodHolder.foodImage);
				foodHolder.foodName.setText(food.getFood_name());
				// The name color depends on the food type, as given by DietFoodUtils.getPlanColor.
				foodHolder.foodName.setTextColor(DietFoodUtils.getPlanColor(CellTimeAxisMain.this, food.getFood_type()));
				// Only food type 2 can show a taste label, and only when DietFoodUtils returns
				// non-empty text for the dish type; every other path sets it to GONE so reused
				// cells drop an old label.
				if (food.getFood_type() == 2)
				{
					String taste = DietFoodUtils.getTasteLabel(food.getDish_type());
					if (StringUtils2.isNotEmpty(taste))
					{
						foodHolder.foodStyle.setVisibility(View.VISIBLE);
						foodHolder.foodStyle.setText(taste);
					}else{
						foodHolder.foodStyle.setVisibility(View.GONE);						
					}
				}else{
					foodHolder.foodStyle.setVisibility(View.GONE);					
				}
				// Amount and unit name are joined with no separator between them.
				foodHolder.foodWeight.setText(food.getAmount() + food.getUnit_name());
				return convertView;

			}

			final class FoodHolder
			{
				ImageView foodImage;
				TextView foodName;
				TextView foodStyle;
				TextView foodWeight;
			}
		}

		/**
		 * One holder class is used for all four layouts; each branch fills only the fields its
		 * layout has and leaves the rest null.
		 */
		final class ItemHolder
		{
			View layout;
			GridView foodGrid;
			TextView showTime;
			TextView doctorName;
			TextView moodContent;
			TextView stepContent;
			TextView medicineContent;
			TextView suggestContent;
			TextView tipView;
			TextView suggestType;
			View verticalBar;
			View suggestLayout;
		}
	}
}
