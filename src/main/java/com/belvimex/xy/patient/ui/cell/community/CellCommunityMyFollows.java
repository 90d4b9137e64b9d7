/*
 * An Android screen that shows the user's follows as two ViewPager pages: a doctor list built with
 * argument 1 and a friend list built with argument 0. The user switches pages by swiping or by
 * tapping the two tab areas. onCreate builds both pages, wires the tabs and the title bar, and
 * registers followsListener with TaskManager; onDestroy unregisters it. Keys that TaskManager
 * reports as added or removed are collected in followsManager, and onResume turns them into a
 * refresh of the visible page. currentIndex tracks the visible page and decides the title's
 * right-hand text and the extra sent to CellSearchFollows.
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
import com.belvimex.xy.common.engine.task.IdSelection;
import com.belvimex.xy.common.engine.task.TaskManager;
import com.belvimex.xy.common.engine.listener.ItemListener;
import com.belvimex.xy.common.ui.cell.CellXiaojingBase;
import com.belvimex.xy.common.ui.refresh.TitleBarHelper;
import com.belvimex.xy.patient.R;
import com.belvimex.xy.patient.ui.cell.community.view.LayCommunityMyFollows;

import java.util.ArrayList;
import java.util.List;

/**
 * @function : 我的关注
 */

public class CellCommunityMyFollows extends CellXiaojingBase implements View.OnClickListener {

    private TextView tv_doctor_follows;
    private ImageView iv_doctor_follows;
    private TextView tv_friend_follows;
    private ImageView iv_friend_follows;
    private RelativeLayout rl_post;
    private RelativeLayout rl_reply;

    private ViewPager viewPager;
    /**
     * Order matters here: index 0 is the doctor page and index 1 is the friend page, and the
     * adapter, the tab clicks, onPageSelected and onResume all index into this list.
     */
    private List<LayCommunityMyFollows> followsViews = new ArrayList<LayCommunityMyFollows>();

    private TextView titleRightView;
    /**
     * Visible page index; it starts at 0 to match the doctor tab, which is the ViewPager's initial
     * page.
     */
    int currentIndex = 0;

    /**
     * Collects keys reported while the screen may be in the background; onResume checks and
     * empties it.
     */
    IdSelection followsManager = new IdSelection();

    /**
     * Records each added or removed key so that onResume can tell something changed since the
     * lists were last loaded.
     */
    ItemListener followsListener = new ItemListener() {

        @Override
        public void onRemoved(int key) {
            followsManager.toggleUnselected(key);

        }

        @Override
        public void onAdded(int key) {
            followsManager.toggleSelected(key);

        }
    };

    ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }

        @Override
        public void onPageSelected(int arg0) {

            // Both tabs are reset to the plain colour with a hidden indicator first, so only the
            // newly selected tab ends up marked.
            tv_doctor_follows.setTextColor(getResources().getColor(R.color.black_text_color));
            iv_doctor_follows.setVisibility(View.GONE);
            tv_friend_follows.setTextColor(getResources().getColor(R.color.black_text_color));
            iv_friend_follows.setVisibility(View.GONE);
            currentIndex = arg0;
            if (arg0 == 0) {
                tv_doctor_follows.setTextColor(getResources().getColor(R.color.text_shallow_green_color));
                iv_doctor_follows.setVisibility(View.VISIBLE);
                titleRightView.setText("添加医生");
            }
            if (arg0 == 1) {
                tv_friend_follows.setTextColor(getResources().getColor(R.color.text_shallow_green_color));
                iv_friend_follows.setVisibility(View.VISIBLE);
                titleRightView.setText("添加朋友");
            }

            // Reloads the page that has just become visible.
            followsViews.get(arg0).refreshFollows();

        }

        @Override
        public void onPageScrollStateChanged(int arg0) {

        }
    };

    private PagerAdapter pagerAdapter = new PagerAdapter() {

        @Override
        public void destroyItem(View container, int position, Object object) {
            ((ViewPager) container).removeView(followsViews.get(position));
        }

        @Override
        public int getCount() {
            return followsViews.size();
        }

        @Override
        public Object instantiateItem(View container, int position) {
            // The page view itself is attached and also returned as the page key, which is why
            // isViewFromObject compares by identity.
            View laRecommandUser = followsViews.get(position);
            ((ViewPager) container).addView(laRecommandUser);

            return followsViews.get(position);
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_post:
                viewPager.setCurrentItem(0);
                break;
            case R.id.rl_reply:
                viewPager.setCurrentItem(1);
                break;
            default:
                break;
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.cell_community_my_follows);

        // The right-hand text starts as "添加医生" to match page 0; onPageSelected changes it
        // afterwards.
        TitleBarHelper.setupTitleWithRight(this, "我的关注", "添加医生", new TitleBar.TitleBarClickListener() {
            @Override
            protected void onClickRight() {
                Intent intent = new Intent();
                // Maps the visible page to the type sent to the search screen. The doctor page (0)
                // sends 1 and the friend page (1) sends 0, the same values the two pages were
                // built with.
                if (currentIndex == 0) {
                    intent.putExtra("type_follows", 1);
                } else if (currentIndex == 1) {
                    intent.putExtra("type_follows", 0);
                }
                intent.putExtra("type_search", 0);
                intent.setClass(CellCommunityMyFollows.this, CellSearchFollows.class);
                startActivity(intent);
            }
        });
        // Looked up after the title bar is set up so that the view exists.
        titleRightView = (TextView) findViewById(R.id.common_title_right_view);

        LayCommunityMyFollows layDoctorFollows = new LayCommunityMyFollows(this, 1);
        LayCommunityMyFollows layFriendsFollows = new LayCommunityMyFollows(this, 0);
        followsViews.add(layDoctorFollows);
        followsViews.add(layFriendsFollows);
        // The first page is loaded here because onPageSelected does not fire for the page the
        // ViewPager opens on.
        followsViews.get(0).refreshFollows();
        tv_doctor_follows = (TextView) findViewById(R.id.tv_doctor_follows);
        iv_doctor_follows = (ImageView) findViewById(R.id.iv_doctor_follows);
        tv_friend_follows = (TextView) findViewById(R.id.tv_friend_follows);
        iv_friend_follows = (ImageView) findViewById(R.id.iv_friend_follows);
        rl_post = (RelativeLayout) findViewById(R.id.rl_post);
        rl_post.setOnClickListener(this);
        rl_reply = (RelativeLayout) findViewById(R.id.rl_reply);
        rl_reply.setOnClickListener(this);

        // 把followsViews加到ViewPager中
        viewPager = (ViewPager) findViewById(R.id.view_pager);
        // The adapter is set only after followsViews holds both pages, so getCount returns 2 from
        // the start.
        viewPager.setAdapter(pagerAdapter);
        viewPager.setOnPageChangeListener(pageChangeListener);


        // 注册监听器
        TaskManager.getInstance().addListener(followsListener);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Balances the addListener call in onCreate.
        TaskManager.getInstance().removeListener(followsListener);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes only if something was recorded. For example, if one key was added while away,
        // every page is unlocked, the record is cleared and only the current page reloads now; the
        // other page reloads when it is next selected.
        if (followsManager.getUnselected().size() > 0 || followsManager.getSelected().size() > 0) {

            for (LayCommunityMyFollows views : followsViews) {
                views.unlockRefresh();

            }
            followsManager.clear();
            followsViews.get(currentIndex).refreshFollows();


        }
    }
}
