/*
 * Activity base that records every open screen in a static list, oldest first, and tracks the one
 * in front. The list drives the static helpers that check whether a screen is open and that finish
 * the screens above it or including it. Entries leave the list only in onDestroy, and toasts can
 * be shown from any thread.
 */
package com.belvimex.plugin.ui.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.ViewDragHelper;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.belvimex.plugin.engine.view.helper.SwipeBackHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 界面基类：维护已打开界面的栈，提供退出、提示等公共方法.
 */
public class PluginBaseActivity extends FragmentActivity {

	/** 已打开的界面，按打开顺序 */
	public static List<Activity> activityList = new ArrayList<Activity>();

	/** 当前显示的界面 */
	public static Activity gCurrentActivity;

	/**
	 * Bound to the main looper so toasts requested off the main thread are posted there.
	 */
	private static final Handler uiHandler = new Handler(Looper.getMainLooper());

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activityList.add(this);
		gCurrentActivity = this;
	}

	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		// Runs in onPostCreate, after the subclass's onCreate has set its content.
		initSliding();
	}

	@Override
	protected void onResume() {
		super.onResume();
		gCurrentActivity = this;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		activityList.remove(this);
		if (gCurrentActivity == this) {
			// When the front screen closes, the most recently opened remaining screen becomes
			// current, or null when none is left.
			gCurrentActivity = activityList.isEmpty() ? null : activityList.get(activityList.size() - 1);
		}
	}

	/**
	 * 右滑返回，不需要的界面覆盖为空.
	 */
	protected void initSliding() {
		SwipeBackHelper helper = new SwipeBackHelper(this);
		helper.inflateLayout();
		helper.enableEdgeTracking(ViewDragHelper.EDGE_LEFT);
		helper.attach();
	}

	/** 是否启动界面 */
	protected boolean isBootActivity() {
		return false;
	}

	protected void hideKeyboard() {
		View view = getCurrentFocus();
		// Nothing happens when no view has focus.
		if (view != null) {
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
		}
	}

	/** 可在任意线程调用 */
	public static void showToast(final String text) {
		Runnable show = new Runnable() {
			@Override
			public void run() {
				Toast.makeText(GlobalApplication.getContext(), text, Toast.LENGTH_SHORT).show();
			}
		};
		// On the main thread the toast shows at once; on any other thread it is posted to the main
		// looper.
		if (Looper.myLooper() == Looper.getMainLooper()) {
			show.run();
		} else {
			uiHandler.post(show);
		}
	}

	public static void showToast(int resId) {
		showToast(GlobalApplication.getContext().getString(resId));
	}

	/** 界面是否已打开 */
	public static boolean IsActivityOpened(Class<?> cls) {
		return indexOf(cls) >= 0;
	}

	/** 界面是否在最上面 */
	public static boolean isCurrentActivity(Class<?> cls) {
		return gCurrentActivity != null && gCurrentActivity.getClass() == cls;
	}

	/** 最上面的该界面的位置，没有返回-1 */
	private static int indexOf(Class<?> cls) {
		// Scans from the newest entry so the topmost instance of a class is found when several are
		// open.
		for (int i = activityList.size() - 1; i >= 0; i--) {
			if (activityList.get(i).getClass() == cls) {
				return i;
			}
		}
		return -1;
	}

	/** 关闭位置from及其上面的界面 */
	private static void finishFrom(int from) {
		// finish does not destroy at once, so entries stay in the list during the loop and the
		// indices stay valid; they leave later in onDestroy.
		for (int i = activityList.size() - 1; i >= from; i--) {
			activityList.get(i).finish();
		}
	}

	/** 关闭该界面上面的所有界面 */
	public static void ExitToActivity(Class<?> cls) {
		int index = indexOf(cls);
		if (index >= 0) {
			// With screens A, B, C, D and cls B, the index is 1, so D and then C are finished; a
			// class that is not open does nothing.
			finishFrom(index + 1);
		}
	}

	/** 关闭该界面及其上面的所有界面 */
	public static void ExitToActivityIncludeCurrent(Class<?> cls) {
		int index = indexOf(cls);
		if (index >= 0) {
			finishFrom(index);
		}
	}

	/** 界面已打开则回到该界面，否则打开它 */
	public static void exitToActivityIfNotExiOrStartActivity(Context context, Class<?> cls) {
		if (IsActivityOpened(cls)) {
			ExitToActivity(cls);
		} else {
			Intent intent = new Intent(context, cls);
			if (!(context instanceof Activity)) {
				// Starting an activity from a non-Activity context requires
				// FLAG_ACTIVITY_NEW_TASK.
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			}
			context.startActivity(intent);
		}
	}

	public static void ExitAllActivity() {
		finishFrom(0);
	}

	public static void ExitProgram() {
		ExitAllActivity();
	}
}
