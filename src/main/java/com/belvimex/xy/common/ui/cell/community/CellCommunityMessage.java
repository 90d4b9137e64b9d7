/*
 * Shows a four-tab message screen. Four LayCommunityMessage pages, indexes 0 to 3, are built once
 * in onCreate and held in a ViewPager. Tab clicks only move the pager, and its page-change
 * listener recolors the tabs and loads the chosen page. The page list is shared by the adapter,
 * that listener, onActivityResult and onResume. A listener registered with TaskManager in onCreate
 * and removed in onDestroy records added and removed ids in an IdSelection. On resume, any
 * recorded id resets every page, reloads the current one and clears the record.
 */
package com.belvimex.xy.common.ui.cell.community;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belvimex.xy.common.R;
import com.belvimex.xy.common.engine.task.IdSelection;
import com.belvimex.xy.common.engine.task.TaskManager;
import com.belvimex.xy.common.engine.listener.ItemListener;
import com.belvimex.xy.common.ui.cell.CellXiaojingBase;
import com.belvimex.xy.common.ui.cell.community.view.LayCommunityMessage;
import com.belvimex.xy.common.ui.cell.extension.ThemeColors;
import com.belvimex.xy.common.ui.refresh.TitleBarHelper;

import java.util.ArrayList;
import java.util.List;

public class CellCommunityMessage extends CellXiaojingBase implements View.OnClickListener{

    private ViewPager viewPager;
    private RelativeLayout threadTab;
    ImageView threadIcon;
    private RelativeLayout postTab;
    ImageView postIcon;
    private RelativeLayout fansTab;
    ImageView fansIcon;
    private RelativeLayout messageTab;
    ImageView messageIcon;
    TextView threadLabel;
    TextView postLabel;
    TextView fansLabel;
    TextView messageLabel;

    /**
     * Index of the selected page, from 0 to 3. onPageSelected compares against it to skip
     * re-selecting the same page, and onResume uses it to pick the page to reload.
     */
    int currentPage;
    
    /**
     * Position in this list equals the pager position and the tab index: 0 for rl_thread, 1 for
     * rl_post, 2 for rl_fans and 3 for rl_message.
     */
    List<LayCommunityMessage> pageViews = new ArrayList<LayCommunityMessage>();
    /**
     * Only results carrying this request code are forwarded to a page, at index requestCode-1, so
     * 3-1 gives page 2.
     */
    public int requestCode=3;
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only resultCode 1 is handled. It is first passed on through setResult to the caller of
		// this screen. The parameter requestCode shadows the field, so the check needs
		// this.requestCode.
		if (resultCode == 1) {
			this.setResult(resultCode);
			if(requestCode==this.requestCode){
				pageViews.get(requestCode-1).handleActivityResult(requestCode, data);
			}
		}
	}

    /**
     * Each page is itself the view, so isViewFromObject compares identity. instantiateItem
     * attaches the prebuilt page and returns it as its key, and destroyItem only detaches it, so
     * the same page objects come back when scrolled into view again.
     */
    private PagerAdapter pagerAdapter = new PagerAdapter() {

        @Override
        public int getCount() {
            return pageViews.size();
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }

        @Override
        public void destroyItem(View container, int position, Object object) {
            ((ViewPager) container).removeView(pageViews.get(position));
        }

        @Override
        public Object instantiateItem(View container, int position) {
            ((ViewPager) container).addView(pageViews.get(position));
            return pageViews.get(position);
        }
    };

    /**
     * Clicks only change the pager's item, so clicks and swipes both reach the tab styling and
     * loading in onPageSelected.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.rl_thread) {
            viewPager.setCurrentItem(0);
        } else if (v.getId() == R.id.rl_post) {
            viewPager.setCurrentItem(1);
        } else if (v.getId() == R.id.rl_fans) {
            viewPager.setCurrentItem(2);
        } else if (v.getId() == R.id.rl_message) {
            viewPager.setCurrentItem(3);
        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cell_community_message);
        currentPage = 0;
        // Registered before the pages exist. Ids reported from now until onDestroy are recorded in
        // messageManager.
        TaskManager.getInstance().addListener(messageListener);

        TitleBarHelper.setupTitleWithRight(CellCommunityMessage.this, "社区消息", "", null);
        viewPager = (ViewPager) findViewById(R.id.view_pager);
        viewPager.setBackgroundResource(ThemeColors.getInstance().background);

        threadIcon = (ImageView) findViewById(R.id.iv_thread);
        postIcon = (ImageView) findViewById(R.id.iv_post);
        fansIcon = (ImageView) findViewById(R.id.iv_fans);
        messageIcon = (ImageView) findViewById(R.id.iv_message);

        this.threadLabel = (TextView) findViewById(R.id.tv_thread);
        postLabel = (TextView) findViewById(R.id.tv_post);
        fansLabel = (TextView) findViewById(R.id.tv_fans);
        messageLabel = (TextView) findViewById(R.id.tv_message);

        // Every indicator gets the same theme color. Which one is visible is switched later in
        // onPageSelected.
        threadIcon.setBackgroundResource(ThemeColors.getInstance().selectedColor);
        postIcon.setBackgroundResource(ThemeColors.getInstance().selectedColor);
        fansIcon.setBackgroundResource(ThemeColors.getInstance().selectedColor);
        messageIcon.setBackgroundResource(ThemeColors.getInstance().selectedColor);

        // Matches currentPage 0: the thread label is highlighted and the other three use the black
        // text color.
        threadLabel.setTextColor(getResources().getColor(ThemeColors.getInstance().selectedColor));
        postLabel.setTextColor(getResources().getColor(R.color.black_text_color));
        fansLabel.setTextColor(getResources().getColor(R.color.black_text_color));
        messageLabel.setTextColor(getResources().getColor(R.color.black_text_color));
        threadTab = (RelativeLayout) findViewById(R.id.rl_thread);
        postTab = (RelativeLayout) findViewById(R.id.rl_post);
        fansTab = (RelativeLayout) findViewById(R.id.rl_fans);
        messageTab = (RelativeLayout) findViewById(R.id.rl_message);

        threadTab.setOnClickListener(this);
        postTab.setOnClickListener(this);
        fansTab.setOnClickListener(this);
        messageTab.setOnClickListener(this);
        // Exactly four pages, matching the four tabs and the index branches in onClick and
        // onPageSelected.
        for(int i=0;i<4;i++){
        	pageViews.add(new LayCommunityMessage(this,i));
        }

        // Only the starting page loads here. The others load when onPageSelected picks them.
        pageViews.get(currentPage).load();
        
        // Set after the list is filled, so getCount reports 4 from the start.
        viewPager.setAdapter(pagerAdapter);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int arg0) {
                // Guard against re-selecting the current page. All four tabs are first set to a
                // hidden icon and black label, and then only the chosen one is highlighted. For
                // example, a swipe from 0 to 2 sets currentPage to 2, shows the fans icon, colors
                // the fans label and loads page 2.
                if (currentPage != arg0) {
                    currentPage = arg0;
                    postIcon.setVisibility(View.GONE);
                    postLabel.setTextColor(getResources().getColor(R.color.black_text_color));

                    threadIcon.setVisibility(View.GONE);
        			threadLabel.setTextColor(getResources().getColor(R.color.black_text_color));

                    fansIcon.setVisibility(View.GONE);
                    fansLabel.setTextColor(getResources().getColor(R.color.black_text_color));

                    messageIcon.setVisibility(View.GONE);
        			messageLabel.setTextColor(getResources().getColor(R.color.black_text_color));
        			
                    
                    if (arg0 == 1) {
                        postIcon.setVisibility(View.VISIBLE);
                        postLabel.setTextColor(getResources().getColor(ThemeColors.getInstance().selectedColor));
                    }else if(arg0==0){
                    	threadIcon.setVisibility(View.VISIBLE);
                    	threadLabel.setTextColor(getResources().getColor( ThemeColors.getInstance().selectedColor));
                    }else if(arg0==2){
                    	fansIcon.setVisibility(View.VISIBLE);
                    	fansLabel.setTextColor(getResources().getColor( ThemeColors.getInstance().selectedColor));               	
                    }else if(arg0==3){
                    	messageIcon.setVisibility(View.VISIBLE);
                        messageLabel.setTextColor(getResources().getColor(ThemeColors.getInstance().selectedColor));
                    }
                    // Runs each time a different page becomes current, not only the first time.
                    pageViews.get(arg0).load();
                }
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {

            }

            @Override
            public void onPageScrollStateChanged(int arg0) {

            }
        });

    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with addListener in onCreate, so TaskManager stops calling into this finished
        // screen.
        TaskManager.getInstance().removeListener(messageListener);
    }

    // Collects ids reported while this screen is open; any change triggers a reload on resume.
    IdSelection messageManager = new IdSelection();
    /**
     * Only records ids here. The pages themselves are refreshed in onResume, not inside these
     * callbacks.
     */
    ItemListener messageListener = new ItemListener() {
        @Override
        public void onAdded(int id) {
            messageManager.toggleSelected(id);
        }

        @Override
        public void onRemoved(int id) {
            messageManager.toggleUnselected(id);

        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        // A non-empty set of either kind means something changed. Every page is reset, but only
        // the current one is reloaded, and the others load again when selected. Clearing
        // afterwards keeps the next resume from repeating the reload.
        if (messageManager.getUnselected().size() > 0 || messageManager.getSelected().size() > 0) {
        	for(LayCommunityMessage message:pageViews){
        		message.reset();
        	}
        	pageViews.get(currentPage).load();
            messageManager.clear();
        }
    }
}
