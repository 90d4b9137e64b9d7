/*
 * Builds a tabbed screen: a horizontally scrolling strip of tab titles above an inner ViewPager.
 * The first tab is always "推荐", backed by a LayLifeAssistRecommend page, and each disease fetched
 * from HospitalTasks adds a tab backed by a LayLifeAssistNews page. loadDiseases fetches the list,
 * then on the UI thread rebuilds tab views and pages together, so tab i always matches page i. Tab
 * clicks only move the ViewPager; the page change listener then runs selectTab, which highlights
 * and centres the tab and calls onFinished so the page can load. diseaseId remembers the selected
 * disease, so a reload can return to the same tab.
 */
package com.belvimex.xy.patient.ui.cell.assist;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.plugin.engine.telephone.TelePhonyManager;
import com.belvimex.plugin.engine.util.StringUtils2;
import com.belvimex.plugin.ui.compont.InnerViewPager;
import com.belvimex.plugin.ui.dialog.LoadingDialogBase;
import com.belvimex.plugin.ui.util.DensityUtils;
import com.belvimex.plugin.ui.view.display.ScreenSize;
import com.belvimex.xy.common.engine.hospital.HospitalTasks;
import com.belvimex.xy.common.engine.hospital.bean.Disease;
import com.belvimex.xy.common.engine.hospital.callback.DiseaseListCallback;
import com.belvimex.xy.common.ui.cell.account.CellRegist;
import com.belvimex.xy.common.ui.cell.life.ColumnHorizontalScrollView;
import com.belvimex.xy.common.ui.common.RefreshingLoginStatusLinearLayout;
import com.belvimex.xy.common.ui.dialog.LoadingDialog;
import com.belvimex.xy.common.ui.refresh.EmptyViewHelper;
import com.belvimex.xy.patient.R;
import com.belvimex.xy.patient.engine.push.PushDispatcher;
import com.belvimex.xy.patient.ui.cell.assist.callback.AssistCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class LayLifeAssistMain extends RefreshingLoginStatusLinearLayout implements View.OnClickListener{

	/**
	 * Only inflates and wires views; no tabs or pages exist until loadDiseases runs, through the
	 * retry button, onRefresh or refresh. tabWidth takes the screen width, which selectTab uses to
	 * centre a tab.
	 */
	public LayLifeAssistMain(Context context, ViewPager outerViewPager, LayLifeAssistRecommend.UnreadListener listener) {
		super(context);
		this.outerViewPager = outerViewPager;
		this.context = context;
		this.recommendListener = listener;
		tabWidth = ScreenSize.width;
		LayoutInflater.from(this.context).inflate(
				R.layout.lay_life_assist_main, this, true);
		this.contentRoot = findViewById(R.id.all);
		this.columnScrollView = (ColumnHorizontalScrollView) findViewById(R.id.mColumnHorizontalScrollView);
        this.tabContainer = (LinearLayout) findViewById(R.id.mRadioGroup_content);
        this.moreColumnsContainer = (LinearLayout) findViewById(R.id.ll_more_columns);
        this.columnRow = (RelativeLayout) findViewById(R.id.rl_column);
        this.moreColumnsButton = (TextView) findViewById(R.id.button_more_columns);
        this.moreColumnsButton.setOnClickListener(this);
        
        this.recommendTab = (TextView)findViewById(R.id.tv_recommend_tab);
        this.recommendTab.setTextColor(getResources().getColorStateList(R.color.selector_green_shadow_black));
        this.recommendTab.setSelected(true);
        this.recommendTab.setOnClickListener(this);
        
        this.viewPager = (InnerViewPager) findViewById(R.id.mViewPager);
        // Keeps up to two pages on each side of the current one attached to the pager.
        this.viewPager.setOffscreenPageLimit(2);
        this.viewPager.setParentPager(outerViewPager);
        
        this.shadeLeft = (ImageView) findViewById(R.id.shade_left);
        this.shadeRight = (ImageView) findViewById(R.id.shade_right);
        
        EmptyViewHelper.setRetryListener(this, new OnClickListener() {

			@Override
			public void onClick(View v) {
				loadDiseases(true);
			}
		});
	}
	
	View contentRoot;
	ColumnHorizontalScrollView columnScrollView;
	LinearLayout tabContainer;
	RelativeLayout columnRow;
	TextView moreColumnsButton;
	LinearLayout moreColumnsContainer;
	public InnerViewPager viewPager;
	ImageView shadeLeft;
	ImageView shadeRight;
	TextView recommendTab;
	ViewPager outerViewPager;
	private String[] tabTitles;
    List<AssistCallback> pages = new ArrayList<AssistCallback>();
    private int tabWidth = 0;
    /**
     * Also decides which freshly built tab view starts out selected in loadDiseases.
     */
    private int currentIndex = 0;//刚进来显示的是0屏的内容
    /**
     * 0 stands for the recommend tab; any other value is the disease whose page was last selected,
     * restored after a reload.
     */
    private int diseaseId;
    Context context;
    @Override
	public void refreshIfPending() {
		super.refreshIfPending();
		if (this.recommendView != null) {
			this.recommendView.reloadUnread();
		}
	}
    
 	private List<Disease> diseases = new ArrayList<Disease>();
 	/**
 	 * Returns the index of the disease with that id, or 0 when none matches, which is also the
 	 * index of the first disease; loadDiseases therefore checks membership before using it.
 	 */
 	private int indexOfDisease(int diseaseId){
 		int i = 0;
 		for(i = 0; i < diseases.size(); i++){
 			if(diseaseId == diseases.get(i).getDisease_id()){
 				return i;
 			}
 		}
 		return 0;
 	}
 	/**
 	 * Expects position to index both tabContainer children and pages, which loadDiseases builds
 	 * with the same length.
 	 */
 	private void selectTab(int position) {
 		if(position == 0){
 			recommendTab.setSelected(true);
 		}else{
 			recommendTab.setSelected(false);
 		}
 		currentIndex = position;
		for (int i = 0; i < tabContainer.getChildCount(); i++) {
			View checkView = tabContainer.getChildAt(position);
			int k = checkView.getMeasuredWidth();
			int l = checkView.getLeft();
			// Scroll offset that centres the tab on screen: a tab with left 800 and width 120 on a
			// 720-pixel-wide screen gives 800 + 60 - 360 = 500.
			int i2 = l + k / 2 - tabWidth / 2;
			columnScrollView.smoothScrollTo(i2, 0);
		}
		// 判断是否选中
		for (int j = 0; j < tabContainer.getChildCount(); j++) {
			View checkView = tabContainer.getChildAt(j);
			checkView.setSelected(j == position);
		}
		// Lets the newly shown page start loading; LayLifeAssistNews loads only on its first call.
		pages.get(position).onFinished();
	}
 	
    /**
     * The response callback may run off the UI thread, so all view work is posted through
     * runOnUiThread; context must be an Activity for that cast.
     */
    public void loadDiseases(final boolean showDialog){
    	diseases.clear();
		String title = getResources().getString(R.string.progress_wait);
		LoadingDialogBase.FinishOnCancelListener cancelListener = new LoadingDialogBase.FinishOnCancelListener(null);
		final LoadingDialog dialog = new LoadingDialog(context, title, true,
				cancelListener);
		dialog.show();
		HospitalTasks.getInstance().queueDiseaseList(new DiseaseListCallback() {

			@Override
			public void onDiseaseListResult(final RequestContentResult<List<Disease>> result) {
				Activity activity = (Activity) context;
				activity.runOnUiThread(new Runnable() {

					@Override
					public void run() {
						if(result.getResultCode().isSuccess()){
							contentRoot.setVisibility(View.VISIBLE);
							EmptyViewHelper.gone(LayLifeAssistMain.this);
							// diseases is replaced by the response list, and every later lookup by
							// page position uses this list.
							diseases = result.getContent();
							
							if(StringUtils2.isNotEmpty(diseases)){
								// Tab 0 is always the recommend tab, so tab i maps to disease i -
								// 1: diseases A and B give titles 推荐, A, B.
								tabTitles = new String[diseases.size() + 1];
								tabTitles[0] = "推荐";
								for (int i = 0; i < diseases.size(); i++) {
									tabTitles[i + 1] = diseases.get(i).getDisease_name();								
								}
							}else{
								tabTitles = new String[1];
								tabTitles[0] = "推荐";
							}
							
							tabContainer.removeAllViews();
							int count = tabTitles.length;
							columnScrollView.setup((Activity)context, tabWidth, tabContainer, shadeLeft, shadeRight, moreColumnsContainer, columnRow);
							for (int i = 0; i < count; i++) {
								LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
										LinearLayout.LayoutParams.MATCH_PARENT);
								params1.leftMargin = DensityUtils.dipToPx(context, 0);
								params1.rightMargin = DensityUtils.dipToPx(context, 0);
								TextView columnTextView = new TextView(context);
								columnTextView.setGravity(Gravity.CENTER);
								columnTextView.setPadding(DensityUtils.dipToPx(context, 5), 0, DensityUtils.dipToPx(context, 5), 0);
								columnTextView.setId(i);
								columnTextView.setTextSize(14);
								columnTextView.setText(tabTitles[i]);
								columnTextView.setTextColor(getResources().getColorStateList(
										R.color.selector_green_shadow_black));
								// currentIndex still holds the selection from before the reload,
								// until selectTab below sets it again.
								if (currentIndex == i) {
									columnTextView.setSelected(true);
								}							
								columnTextView.setOnClickListener(new OnClickListener() {
									public void onClick(View v) {
										// Finds the clicked view's index by scanning the container
										// and moves the pager there; the pager's page change
										// listener then runs selectTab.
										for (int i = 0; i < tabContainer.getChildCount(); i++) {
											View checkView = tabContainer.getChildAt(i);
											if (checkView != v) {
												checkView.setSelected(false);
											}else{
												checkView.setSelected(true);
												viewPager.setCurrentItem(i);
											}
										}
									}
								});
								tabContainer
										.addView(columnTextView, i, params1);
							}
				            
				            // Pages are rebuilt in step with tabTitles, so page i belongs to tab
				            // i.
				            if (pages != null) {
				    			pages.clear();
				    		}
				            int size = tabTitles.length;
				            for (int i = 0; i < size; i++) {
				    			if(i == 0){
				    				// Also kept in recommendView so refreshIfPending and detach
				    				// can reach it.
				    				recommendView = new LayLifeAssistRecommend(context, -1, recommendListener);
				    				recommendView.reloadUnread();
				    				pages.add(recommendView);
				    			}else{
				    				// Each news page gets the id of disease i - 1, matching the
				    				// title at tab i.
				    				newsView = new LayLifeAssistNews(context, diseases.get(i - 1).getDisease_id());
				    				pages.add(newsView);
				    			}		
				    		}
				            ListPagerAdapter listPagerAdapter = new ListPagerAdapter(pages);
							viewPager.setAdapter(listPagerAdapter);
							viewPager.setOnPageChangeListener(pageChangeListener);
							// Restores the last selected disease if its id is still listed, at its
							// index plus one because the recommend tab comes first; diseaseId 7 at
							// list index 2 selects page 3. Otherwise the choice is dropped and tab
							// 0 is shown.
							if(diseaseId != 0){
								boolean isContain = false;
								for(int i = 0; i < diseases.size(); i++){
									if(diseaseId == diseases.get(i).getDisease_id()){
										isContain = true;
										break;
									}
								}
								if(isContain){
									viewPager.setCurrentItem(indexOfDisease(diseaseId) + 1);
									selectTab(indexOfDisease(diseaseId) + 1);
								}else{
									diseaseId = 0;
									viewPager.setCurrentItem(0);
									selectTab(0);
								}		
							}else{
								viewPager.setCurrentItem(0);
								selectTab(0);
							}					
							// Page 0 gets onFinished even when another tab was restored.
							pages.get(0).onFinished();
						}else{
							contentRoot.setVisibility(View.GONE);
							EmptyViewHelper.visible(LayLifeAssistMain.this);
						}
						// Dismissed after both success and failure.
						if(dialog != null && dialog.isShowing()){
							dialog.dismiss();
						}
					}
				});
			}
		});
	}
    
    /**
     * Pager adapter over a fixed list of pages. Each page object is its own view, so
     * instantiateItem returns the page itself and isViewFromObject compares by identity.
     */
    public class ListPagerAdapter extends PagerAdapter {
		public List<AssistCallback> views;
		
		public ListPagerAdapter(List<AssistCallback> views){
			this.views = views;
		}
		
		@Override
		public int getCount() {
			return views.size();
		}
		
		@Override
		public Object instantiateItem(View collection, int position) {
			((ViewPager) collection).addView((View)views.get(position), 0);
			return views.get(position);
		}
		
		@Override
		public void destroyItem(View collection, int position, Object arg2) {
			((ViewPager) collection).removeView((View)views.get(position));
		}
		
		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			return arg0==arg1;
		}
		
		@Override
		public void startUpdate(View arg0) {
			
		}
		
		@Override
		public void finishUpdate(View arg0) {
			
		}
		
		@Override
		public Parcelable saveState() {
			// No pager state is saved; pages are rebuilt by loadDiseases instead.
			return null;
		}
		
		@Override
		public void restoreState(Parcelable arg0, ClassLoader arg1) {
			
		}

	}
    
    LayLifeAssistRecommend recommendView;
    private LayLifeAssistRecommend.UnreadListener recommendListener;

	@Override
	public void detach() {
		super.detach();
		if (this.recommendView != null) {
			LayLifeAssistRecommend recommend = this.recommendView;
			TelePhonyManager.getInstance().removeListener(recommend.telephonyListener);
			PushDispatcher.getInstance().removeListener(recommend.pushListener);
		}
	}

	@Override
	public void onRefresh() {
		super.onRefresh();
		// The adapter is cleared first, so the old pages leave the pager while the new list loads.
		viewPager.setAdapter(null);
		loadDiseases(true);
	}
	
	AtomicBoolean loadingFlag = new AtomicBoolean(false);
	LayLifeAssistNews newsView;
	/**
     * ViewPager切换监听方法
     */
    public ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {

        // 页面滚动时触发的方法
        @Override
        public void onPageScrolled(int position, float positionOffset,
                int positionOffsetPixels) {
        }

        // 页面选中时触发的方法
        @Override
        public void onPageSelected(int position) {
            // Keeps the tab highlight and diseaseId in step with swipes and tab clicks; position 0
            // maps to diseaseId 0, any other position to the disease at position - 1.
            viewPager.setCurrentItem(position);
            selectTab(position);
			if (position == 0) {
				diseaseId = 0;
			} else {
				diseaseId = diseases.get(position - 1).getDisease_id();
			}
        }

        // ViewPager切换界面方式的监听方法
        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };
	/**
	 * Reloads only while loadingFlag is false, and nothing in this class sets it back, so only the
	 * first call reloads.
	 */
	public void refresh() {
		if(loadingFlag.compareAndSet(false, true)){
			viewPager.setAdapter(null);
			loadDiseases(true);
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.tv_recommend_tab:
			viewPager.setCurrentItem(0);
			break;

		case R.id.button_more_columns:
			// A user who is not logged in is redirected, and the tag editor is not opened.
			if(CellRegist.redirectIfNotLoggedIn(context)){
				return;
			}
			//编辑标签栏目
            Intent intent = new Intent(context, CellMoreNewsTags.class);
            Activity activity = (Activity) context;
            // Opens the tag editor for a result under request code 13.
            activity.startActivityForResult(intent, 13);
			break;
		default:
			break;
		}
	}
}
