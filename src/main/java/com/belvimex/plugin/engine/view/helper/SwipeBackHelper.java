/*
 * Sets up swipe-to-go-back for one activity: inflate the swipe layout, optionally choose edges,
 * then attach it. inflateLayout must run before enableEdgeTracking or attach, since both use the
 * layout it creates; a completed swipe finishes the activity.
 */
package com.belvimex.plugin.engine.view.helper;

import android.app.Activity;
import android.support.v4.widget.ViewDragHelper;
import android.view.LayoutInflater;

import com.belvimex.plugin.R;

/**
 * 滑动返回辅助类.
 * 
 */
public final class SwipeBackHelper {

    private Activity activity;
    private BaseSwipeLayout swipeLayout;

    public SwipeBackHelper(Activity ac) {
        activity = ac;
    }

    public final void inflateLayout() {
        // 加载滑动返回Layout
        swipeLayout = (BaseSwipeLayout) LayoutInflater.from(activity).inflate(
                R.layout.swipe_layout, null);
        // 设置滑动监听
        swipeLayout.setListener(new BaseSwipeLayout.SwipeCallback() {
            @Override
            public void onSwiped() {
                // Runs once the content has been dragged fully off screen.
                activity.finish();
            }
        });
    }

    public final void enableEdgeTracking(int value) {
        // 设置滑动边界
        swipeLayout.setEdgeTracking(value);
    }

    public final void attach() {
        // 滑动Layout绑定到Activity
        swipeLayout.attachToActivity(activity);
    }
}
