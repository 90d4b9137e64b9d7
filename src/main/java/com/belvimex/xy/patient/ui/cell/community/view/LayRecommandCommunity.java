/*
 * Shows two LayCommunity pages in a ViewPager under two tab headers: rl_post selects page 0 and
 * rl_reply selects page 1. The pager adapter hands out the prebuilt page views themselves. Each
 * page selection restyles the tab headers and calls startLoading on the selected page, while page
 * 0 is started from the constructor. currentPage records the last selection so refreshCurrent can
 * act on the visible page.
 */
package com.belvimex.xy.patient.ui.cell.community.view;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belvimex.xy.patient.R;

import java.util.ArrayList;
import java.util.List;

public class LayRecommandCommunity extends LinearLayout implements View.OnClickListener {
	Context context;
	private ViewPager viewPager;
	private List<LayCommunity> communities = new ArrayList<LayCommunity>();
	private TextView doctorGroupText;
	/**
	 * Starts at 0 to match the pager's first page and changes only in onPageSelected.
	 */
	private int	currentPage = 0;
	private ImageView doctorGroupIcon;
	private ImageView platformGroupIcon;
	private TextView platformGroupText;
	private RelativeLayout postLayout;
	private RelativeLayout replyLayout;

	public LayRecommandCommunity(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public LayRecommandCommunity(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public LayRecommandCommunity(Context context) {
		super(context);
		this.context = context;
		LayoutInflater.from(this.context).inflate(R.layout.cell_community_reccommand, this, true);
		LayCommunity recommandGroup = new LayCommunity(this.context, 1, 0);
		LayCommunity doctorGroup = new LayCommunity(this.context, 1, 1);
		communities.add(recommandGroup);
		communities.add(doctorGroup);
		// The page listener is attached after the adapter, so the first page never passes through
		// onPageSelected and has to be started here.
		communities.get(0).startLoading();
		this.platformGroupText = (TextView) this.findViewById(R.id.tv_platForm_group);
		this.platformGroupIcon = (ImageView) this.findViewById(R.id.iv_platForm_group);
		this.doctorGroupText = (TextView) this.findViewById(R.id.tv_doctor_group);
		this.doctorGroupIcon = (ImageView) this.findViewById(R.id.iv_doctor_group);
		this.postLayout = (RelativeLayout) this.findViewById(R.id.rl_post);
		this.postLayout.setOnClickListener(this);
		this.replyLayout = (RelativeLayout) this.findViewById(R.id.rl_reply);
		this.replyLayout.setOnClickListener(this);
		
		this.viewPager = (ViewPager) this.findViewById(R.id.view_pager);
		this.viewPager.setAdapter(this.pagerAdapter);
		this.viewPager.setOnPageChangeListener(this.pageListener);
	}

	

	ViewPager.OnPageChangeListener pageListener = new ViewPager.OnPageChangeListener() {

		@Override
		public void onPageSelected(int pos) {
			// Both tabs are first reset to the plain style, then only the tab for pos is
			// highlighted. startLoading runs on every selection, including a return to a page
			// already shown.
			currentPage = pos;
			platformGroupText.setTextColor(getResources().getColor(R.color.black_text_color));
			platformGroupIcon.setVisibility(View.GONE);
			doctorGroupText.setTextColor(getResources().getColor(R.color.black_text_color));
			doctorGroupIcon.setVisibility(View.GONE);
			
			if(pos == 0){
				platformGroupText.setTextColor(getResources().getColor(R.color.text_shallow_green_color));
				platformGroupIcon.setVisibility(View.VISIBLE);
			}
			if(pos == 1){
				doctorGroupText.setTextColor(getResources().getColor(R.color.text_shallow_green_color));
				doctorGroupIcon.setVisibility(View.VISIBLE);
			}
			communities.get(pos).startLoading();
		}

		@Override
		public void onPageScrollStateChanged(int arg0) {

		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {

		}

	};

	private PagerAdapter pagerAdapter = new PagerAdapter() {

		@Override
		public int getCount() {
			return communities.size();
		}

		// Adds the prebuilt page and returns that same view as the key, which is what makes the
		// identity check in isViewFromObject hold. destroyItem only detaches the page, so the
		// LayCommunity object and its state are kept for the next instantiateItem.
		@Override
		public Object instantiateItem(View container, int position) {
			((ViewPager) container).addView(communities.get(position));
			return communities.get(position);
		}

		@Override
		public void destroyItem(View container, int position, Object object) {
			((ViewPager) container).removeView(communities.get(position));
		}

		@Override
		public boolean isViewFromObject(View view, Object arg1) {
			return view == arg1;
		}
	};
	/**
	 * Acts on the page last selected through the pager, which stays 0 until a swipe or tab click
	 * changes it.
	 */
	public final void refreshCurrent(){
		communities.get(this.currentPage).join();
	}
	
	/**
	 * Calls unregister on both pages, whether or not they are showing.
	 */
	public final void refreshAll(){
		for(LayCommunity community : this.communities){
			community.unregister();
		}
	}
	@Override
	public void onClick(View v) {
		// setCurrentItem fires onPageSelected only when the page actually changes, and that
		// listener does the restyling and the loading.
		switch (v.getId()) {
		case R.id.rl_post:
			viewPager.setCurrentItem(0);
			break;
		case R.id.rl_reply:
			viewPager.setCurrentItem(1);
			break;
		}
	}
}
