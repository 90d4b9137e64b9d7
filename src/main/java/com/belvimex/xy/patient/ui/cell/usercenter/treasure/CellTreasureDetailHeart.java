/*
 * Shows a screen of three swipeable detail pages, with index 0 for all, 1 for get and 2 for cost.
 * Each page is filtered by a month and a year that start from the current date. The title shows
 * the first 7 characters of monthText, and its right button opens a picker with the day wheel
 * hidden. Picking a date passes the new month and year to every page and calls finishLoad on each,
 * but only the visible page is refreshed. Other pages refresh when they are selected, either by
 * swiping or by tapping the tab rows.
 */
package com.belvimex.xy.patient.ui.cell.usercenter.treasure;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvimex.plugin.engine.util.DateFormatHelper;
import com.belvimex.plugin.ui.title.TitleBar;
import com.belvimex.xy.common.ui.cell.CellXiaojingBase;
import com.belvimex.xy.common.ui.compont.BirthdayPickerDialog;
import com.belvimex.xy.common.ui.refresh.TitleBarHelper;
import com.belvimex.xy.patient.R;
import com.belvimex.xy.patient.ui.cell.usercenter.treasure.view.LayTreasureDetailHeart;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.cell_treasure_detail_heart)
public class CellTreasureDetailHeart extends CellXiaojingBase {
	@ViewInject(R.id.view_pager)
	private ViewPager viewPager;
	@ViewInject(R.id.tv_all)
	TextView allText;
	@ViewInject(R.id.tv_get)
	TextView getText;
	@ViewInject(R.id.tv_cost)
	TextView costText;
	@ViewInject(R.id.iv_all)
	ImageView allIcon;
	@ViewInject(R.id.iv_get)
	ImageView getIcon;
	@ViewInject(R.id.iv_cost)
	ImageView costIcon;

	/**
	 * This holds the index of the selected page. It always matches a position in detailViews,
	 * because the tab constants equal the creation order there.
	 */
	int currentPage;
	String monthText;
	String yearText;
	private BirthdayPickerDialog datePicker;

	private final int tabAll = 0;
	private final int tabGet = 1;
	private final int tabCost = 2;

	/**
	 * onCreate fills this with three pages. The pager adapter reads it for its count and its
	 * views.
	 */
	List<LayTreasureDetailHeart> detailViews = new ArrayList<LayTreasureDetailHeart>();

	private PagerAdapter pagerAdapter = new PagerAdapter() {

		@Override
		public int getCount() {
			return detailViews.size();
		}

		// Each page object is the LayTreasureDetailHeart view itself. It is added to the pager and
		// returned as the key, which is why isViewFromObject compares by identity.
		@Override
		public Object instantiateItem(View arg0, int pos) {
			((ViewPager) arg0).addView(detailViews.get(pos));
			return detailViews.get(pos);
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			return arg0 == arg1;
		}

		@Override
		public void destroyItem(View container, int position, Object object) {
			((ViewPager) container).removeView(detailViews.get(position));
		}
	};

	/**
	 * monthText must be set and have at least 7 characters, or substring throws. The picker is
	 * read only when the right button is tapped, so it may still be null when this runs.
	 */
	void initTitleBar() {
		TitleBarHelper.setupTitleWithRight(this, "",
				monthText.substring(0, 7), new TitleBar.TitleBarClickListener() {
					@Override
					protected void onClickBack(Activity context) {
						context.finish();
					}

					@Override
					protected void onClickRight() {
						CellTreasureDetailHeart.this.datePicker.show();
						CellTreasureDetailHeart.this.datePicker.hideDayWheel();
					}
				});
	}

	/**
	 * Taps on the three tab rows only move the pager. onPageSelected then does the highlighting
	 * and the refresh.
	 */
	@Event({ R.id.rl_all, R.id.rl_get, R.id.rl_cost })
	private void submit(View v) {
		switch (v.getId()) {
		case R.id.rl_all:
			viewPager.setCurrentItem(tabAll);
			break;
		case R.id.rl_get:
			viewPager.setCurrentItem(tabGet);
			break;
		case R.id.rl_cost:
			viewPager.setCurrentItem(tabCost);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The views must be injected before any of the injected fields are used below.
		x.view().inject(this);
		currentPage = tabAll;
		// monthText has to be assigned before initTitleBar, which calls substring on it.
		monthText = DateFormatHelper.getMonthText(DateFormatHelper
				.getCurrentDate());
		yearText = DateFormatHelper.getYearText(DateFormatHelper
				.getCurrentDate());
		initTitleBar();
		this.datePicker = new BirthdayPickerDialog(this,
				R.style.ActionSheetDialogStyle,
				new BirthdayPickerDialog.OnBirthdayPickedListener() {

					@Override
					public void onBirthdayPicked(String date) {
						CellTreasureDetailHeart.this.monthText = DateFormatHelper
								.getMonthText(date);
						CellTreasureDetailHeart.this.yearText = DateFormatHelper
								.getYearText(date);
						initTitleBar();
						for (LayTreasureDetailHeart layTreasureDetailHeartSingle : detailViews) {
							layTreasureDetailHeartSingle
									.setCategory(CellTreasureDetailHeart.this.monthText);
							layTreasureDetailHeartSingle
									.setSubCategory(CellTreasureDetailHeart.this.yearText);
							layTreasureDetailHeartSingle.finishLoad();
						}
						detailViews.get(currentPage).refresh();
					}
				}, monthText);
		this.datePicker.dismiss();

		// The pages are created with their index 0 to 2, which matches tabAll, tabGet and tabCost,
		// and each gets the starting month and year.
		for (int i = 0; i < 3; i++) {
			detailViews.add(new LayTreasureDetailHeart(this, i));
			detailViews.get(i).setCategory(monthText);
			detailViews.get(i).setSubCategory(yearText);
		}

		// onPageSelected does not fire for the initial page, so page 0 is loaded explicitly here.
		detailViews.get(currentPage).refresh();

		viewPager.setCurrentItem(currentPage);
		viewPager.setAdapter(pagerAdapter);
		viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {

			}

			@Override
			public void onPageScrollStateChanged(int arg0) {

			}

			@Override
			public void onPageSelected(int arg0) {
				// The guard skips a repeat selection of the same page, so it does not reload.
				// Otherwise every tab is reset to black with its icon hidden, and then the
				// selected one is highlighted and refreshed.
				if (currentPage != arg0) {
					currentPage = arg0;
					allIcon.setVisibility(View.GONE);
					allText.setTextColor(getResources().getColor(
							R.color.black_text_color));
					getIcon.setVisibility(View.GONE);
					getText.setTextColor(getResources().getColor(
							R.color.black_text_color));
					costIcon.setVisibility(View.GONE);
					costText.setTextColor(getResources().getColor(
							R.color.black_text_color));
					if (arg0 == tabAll) {
						allIcon.setVisibility(View.VISIBLE);
						allText.setTextColor(getResources().getColor(
								R.color.text_shallow_green_color));
					} else if (arg0 == tabGet) {
						getIcon.setVisibility(View.VISIBLE);
						getText.setTextColor(getResources().getColor(
								R.color.text_shallow_green_color));
					} else if (arg0 == tabCost) {
						costIcon.setVisibility(View.VISIBLE);
						costText.setTextColor(getResources().getColor(
								R.color.text_shallow_green_color));
					}
					detailViews.get(arg0).refresh();
				}
			}
		});
	}
}
