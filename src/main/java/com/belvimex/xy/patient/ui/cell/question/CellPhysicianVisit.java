/*
 * Two-tab question panel built as a LinearLayout: an inner pager holds two LayQuestion pages, type
 * 0 wired to the given CountListener and type 1 without one, under two tab headers and a search
 * bar. currentPage is the shared index, and a page change by swiping or by tapping a header
 * restyles the headers, shows the search bar only on page 0, reports the tab to the
 * OnTabSelectedListener and refreshes the current page. A phone-state listener refreshes both
 * pages when a call goes off-hook, and release must be called to unregister it and free the pages.
 */
package com.belvimex.xy.patient.ui.cell.question;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.telephony.TelephonyManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belvimex.plugin.engine.telephone.PhoneStateCallback;
import com.belvimex.plugin.engine.telephone.TelePhonyManager;
import com.belvimex.plugin.ui.compont.InnerViewPager;
import com.belvimex.xy.common.ui.cell.extension.ThemeColors;
import com.belvimex.xy.patient.R;
import com.belvimex.xy.patient.ui.cell.question.view.LayQuestion;

import java.util.ArrayList;
import java.util.List;

public class CellPhysicianVisit extends LinearLayout
		implements
			View.OnClickListener {
	private int currentPage = 0;
	private ImageView physicianIcon;
	private TextView physicianText;
	private TextView platformText;
	private ImageView platformIcon;
	private InnerViewPager viewPager;
	private List<LayQuestion> questions = new ArrayList<LayQuestion>();
	private PhoneStateCallback telephonyListener;
	private LinearLayout searchLayout;
	private LayQuestion.CountListener questionListener;
	private Context context;
	/**
	 * Called without a null check from page changes and header clicks, so setTabListener must run
	 * before the user can switch tabs.
	 */
	private OnTabSelectedListener tabListener;

	/**
	 * 标签选中接口
	 */
	public interface OnTabSelectedListener {

		public void onTabSelected(int countCribe);
	}

	public CellPhysicianVisit(Context context, ViewPager viewPager,
			LayQuestion.CountListener questionListener) {
		super(context);
		this.context = context;
		this.questionListener = questionListener;
		LayoutInflater.from(this.context).inflate(R.layout.tab_main_question,
				this, true);
		this.viewPager = (InnerViewPager) findViewById(R.id.view_pager);
		this.viewPager.setParentPager(viewPager);
		physicianIcon = (ImageView) findViewById(R.id.iv_physicianvist);
		platformIcon = (ImageView) findViewById(R.id.iv_platform);
		physicianText = (TextView) findViewById(R.id.tv_physicianvist);
		// Page 0 starts selected, so only its header text gets the theme colour here; later
		// changes go through onPageSelected.
		physicianText.setTextColor(getResources().getColor(
				ThemeColors.getInstance().themeColor));
		platformText = (TextView) findViewById(R.id.tv_platform);
		findViewById(R.id.rl_physicianvist).setOnClickListener(this);
		findViewById(R.id.rl_platform).setOnClickListener(this);
		searchLayout = (LinearLayout) findViewById(R.id.rl_search);
		searchLayout.setOnClickListener(this);

		// The pages are created once and kept in this list for the panel's lifetime; the adapter
		// only attaches and detaches them.
		questions.add(new LayQuestion(this.context, 0, this.questionListener));
		questions.add(new LayQuestion(this.context, 1, null));
		this.viewPager.setCurrentItem(currentPage);
		this.viewPager.setAdapter(pagerAdapter);
		this.viewPager.setOnPageChangeListener(pageChangeListener);
		telephonyListener = new PhoneStateCallback() {
			@Override
			public void onCallStateChanged(int phoneState) {
				// Only the off-hook state triggers a refresh, and it refreshes every page, not
				// just the visible one.
				if (TelephonyManager.CALL_STATE_OFFHOOK == phoneState) {
					for (LayQuestion question : questions) {
						question.refresh();
					}
				}
			}

		};
		TelePhonyManager.getInstance().addListener(telephonyListener);
	}

	/**
	 * Each page view is its own key: instantiateItem adds the prebuilt LayQuestion and returns it,
	 * isViewFromObject compares by identity, and destroyItem detaches it without discarding it, so
	 * a page keeps its state when it comes back.
	 */
	private PagerAdapter pagerAdapter = new PagerAdapter() {
		@Override
		public void destroyItem(View view, int position, Object object) {
			((ViewPager) view).removeView(questions.get(position));
		}

		@Override
		public int getCount() {
			return questions.size();
		}

		@Override
		public Object instantiateItem(View view, final int position) {
			((ViewPager) view).addView(questions.get(position));
			return questions.get(position);
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

	};

	/**
	 * 刷新数据
	 */
	public void refresh() {
		// All pages stop their loading indicators first, then only the visible page reloads.
		for (LayQuestion question : questions) {
			question.finishLoading();
		}
		questions.get(currentPage).refresh();
	}

	ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
		@Override
		public void onPageSelected(int position) {
			// Styling is reset to grey with both icons hidden, then the selected header is
			// highlighted; re-selecting the same page skips this but still refreshes below.
			if (currentPage != position) {
				currentPage = position;
				physicianIcon.setVisibility(View.GONE);
				physicianText.setTextColor(getResources().getColor(
						R.color.text_shadow_black_color));
				platformIcon.setVisibility(View.GONE);
				platformText.setTextColor(getResources().getColor(
						R.color.text_shadow_black_color));
				if (position == 0) {
					searchLayout.setVisibility(View.VISIBLE);
					physicianIcon.setVisibility(View.VISIBLE);
					physicianText.setTextColor(getResources().getColor(
							ThemeColors.getInstance().themeColor));
					tabListener.onTabSelected(0);
				} else if (position == 1) {
					searchLayout.setVisibility(View.GONE);
					platformIcon.setVisibility(View.VISIBLE);
					platformText.setTextColor(getResources().getColor(
							ThemeColors.getInstance().themeColor));
					tabListener.onTabSelected(1);
				}
			}
			questions.get(currentPage).refresh();
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}

		@Override
		public void onPageScrollStateChanged(int arg0) {
		}
	};

	public void setTabListener(OnTabSelectedListener listener) {
		tabListener = listener;
	}

	/**
	 * 释放资源
	 */
	public void release() {
		// Removing the listener stops call-state changes from refreshing these pages after
		// release.
		TelePhonyManager.getInstance().removeListener(telephonyListener);
		for (LayQuestion question : questions) {
			question.release();
		}
	}

	/**
	 * 重新加载当前的问题
	 */
	public void resumeCurrentQuestion() {
		this.questions.get(currentPage).refresh();

	}

	public int getCurrentPage() {
		return currentPage;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.rl_search : {

				Intent intent = new Intent(context,
						CellSearchPhycisianVisit.class);
				this.context.startActivity(intent);
				break;
			}
			case R.id.rl_physicianvist : {
				searchLayout.setVisibility(View.VISIBLE);
				// setCurrentItem fires onPageSelected when the page actually changes, which
				// restyles the headers and refreshes that page.
				this.viewPager.setCurrentItem(0);
				tabListener.onTabSelected(0);
				break;
			}
			case R.id.rl_platform : {
				searchLayout.setVisibility(View.GONE);
				this.viewPager.setCurrentItem(1);
				tabListener.onTabSelected(1);
				break;
			}
			default :
				break;
		}
	}
}
