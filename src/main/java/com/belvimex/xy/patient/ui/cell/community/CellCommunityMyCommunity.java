/*
 * Shows two community lists in a ViewPager, one LayCommunity page per tab, with two header tabs
 * that switch pages and highlight the selected one. Join and quit events from CommunityEngine
 * reach a listener registered in onCreate and removed in onDestroy, which records them in a
 * CommunityManager instead of refreshing at once. On resume, if any were recorded, both pages
 * refresh, the visible one reloads, and the record is cleared. The title bar's right button opens
 * the community search screen.
 */
package com.belvimex.xy.patient.ui.cell.community;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belvimex.plugin.ui.title.TitleBar;
import com.belvimex.xy.common.engine.community.CommunityEngine;
import com.belvimex.xy.common.engine.community.CommunityManager;
import com.belvimex.xy.common.engine.community.listener.CommunityJoinListener;
import com.belvimex.xy.common.ui.cell.CellXiaojingBase;
import com.belvimex.xy.common.ui.cell.extension.ThemeColors;
import com.belvimex.xy.common.ui.refresh.TitleBarHelper;
import com.belvimex.xy.patient.R;
import com.belvimex.xy.patient.ui.cell.community.view.LayCommunity;

import java.util.ArrayList;
import java.util.List;

public class CellCommunityMyCommunity extends CellXiaojingBase implements
		View.OnClickListener {

	private TextView platformGroupLabel;
	private ImageView platformGroupIcon;
	private TextView doctorGroupLabel;
	private ImageView doctorGroupIcon;
	private RelativeLayout postLayout;
	private RelativeLayout replyLayout;
	private ViewPager viewPager;
	/**
	 * Pages in pager order, so a list index is also the page position used by onClick,
	 * pageChangeListener and pagerAdapter.
	 */
	private List<LayCommunity> communities = new ArrayList<LayCommunity>();
	/**
	 * Set only in onPageSelected; it starts at 0 to match the page the pager first shows, so
	 * onResume reloads the right page.
	 */
	private int currentPage = 0;

	@Override
	public void finish() {
		super.finish();
	}

	@Override
	public void onClick(View view) {
		// rl_post selects page 0 and rl_reply page 1; the tab styling and loading then happen in
		// pageChangeListener when the selection changes.
		switch (view.getId()) {
		case R.id.rl_post:
			viewPager.setCurrentItem(0);
			break;
		case R.id.rl_reply:
			viewPager.setCurrentItem(1);
			break;
		}
	}

	/**
	 * Holds the join and quit ids reported while this screen exists; onResume checks its pending
	 * lists and then clears them.
	 */
	CommunityManager communityManager = new CommunityManager();
	/**
	 * Only records the ids, which defers the list refresh to onResume, for example after returning
	 * from the search screen where a community was joined.
	 */
	CommunityJoinListener communityListener = new CommunityJoinListener() {

		@Override
		public void onJoined(int id) {
			communityManager.onJoined(id);
		}

		@Override
		public void onQuit(int id) {
			communityManager.onQuit(id);
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cell_community_my_community);
		TitleBarHelper.setupTitleWithRight(this, "我的社群", "添加",
				new TitleBar.TitleBarClickListener() {

					@Override
					protected void onClickRight() {
						Intent search = new Intent();
						search.setClass(CellCommunityMyCommunity.this,
								CellCommunitySearchCommunity.class);
						// No onActivityResult is overridden here; changes made on the search
						// screen arrive through communityListener instead.
						startActivityForResult(search, 1);
					}
				});

		// Both pages share the first two constructor arguments; the third matches the page's
		// position, 0 or 1.
		LayCommunity layCommunity = new LayCommunity(this, 0, 0);
		LayCommunity layCommunity1 = new LayCommunity(this, 0, 1);
		communities.add(layCommunity);
		communities.add(layCommunity1);
		// Page 0 is loaded here because onPageSelected is not called for the page shown first;
		// page 1 loads when it is first selected.
		communities.get(0).startLoading();
		platformGroupLabel = (TextView) this
				.findViewById(R.id.tv_platForm_group);
		platformGroupIcon = (ImageView) this
				.findViewById(R.id.iv_platForm_group);
		doctorGroupLabel = (TextView) this.findViewById(R.id.tv_doctor_group);
		doctorGroupIcon = (ImageView) this.findViewById(R.id.iv_doctor_group);
		postLayout = (RelativeLayout) this.findViewById(R.id.rl_post);
		postLayout.setOnClickListener(this);
		replyLayout = (RelativeLayout) this.findViewById(R.id.rl_reply);
		replyLayout.setOnClickListener(this);
		viewPager = (ViewPager) this.findViewById(R.id.view_pager);
		viewPager.setBackgroundResource(ThemeColors.getInstance().backgroundRes);
		// Set after communities is filled, so getCount already returns 2.
		viewPager.setAdapter(pagerAdapter);
		viewPager.setOnPageChangeListener(pageChangeListener);

		// Paired with removeListener in onDestroy, so the engine stops calling into this screen
		// once it is destroyed.
		CommunityEngine.getInstance().addListener(communityListener);

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		CommunityEngine.getInstance().removeListener(communityListener);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Both pages are refreshed but only the visible page starts loading; the other loads when
		// selected. clearPending runs whether or not anything was recorded.
		if (communityManager.getPendingJoins().size() > 0
				|| communityManager.getPendingQuits().size() > 0) {
			for (LayCommunity lc : communities) {
				lc.refresh();
			}
			communities.get(currentPage).startLoading();
		}
		communityManager.clearPending();
	}

	ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {

		@Override
		public void onPageSelected(int position) {
			// Both tabs are first reset to black with their icons hidden, then the selected one is
			// tinted green and its icon shown, so exactly one tab is highlighted.
			currentPage = position;
			platformGroupLabel.setTextColor(getResources().getColor(
					R.color.black_text_color));
			platformGroupIcon.setVisibility(View.GONE);
			doctorGroupLabel.setTextColor(getResources().getColor(
					R.color.black_text_color));
			doctorGroupIcon.setVisibility(View.GONE);

			if (position == 0) {
				platformGroupLabel.setTextColor( getResources().getColor(
						R.color.text_shallow_green_color));
				platformGroupIcon.setVisibility(View.VISIBLE);
			}
			if (position == 1) {
				doctorGroupLabel.setTextColor( getResources().getColor(
						R.color.text_shallow_green_color));
				doctorGroupIcon.setVisibility(View.VISIBLE);
			}
			// Runs on every selection, so switching back to a page loads it again.
			communities.get(position).startLoading();
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {

		}

		@Override
		public void onPageScrollStateChanged(int arg0) {
		}
	};

	private PagerAdapter pagerAdapter = new PagerAdapter() {

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public int getCount() {
			return communities.size();
		}

		// The pages are the pre-built LayCommunity views themselves, so isViewFromObject compares
		// identity and destroyItem only detaches the view, keeping it for reuse.
		@Override
		public Object instantiateItem(View container, int position) {
			((ViewPager) container).addView(communities.get(position));
			return communities.get(position);
		}

		@Override
		public void destroyItem(View container, int position, Object object) {
			((ViewPager) container).removeView(communities.get(position));
		}
	};
}
