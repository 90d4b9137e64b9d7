/*
 * A LinearLayout that inflates a list layout and shows one row per task returned by the server
 * that passes accept. loadData shows a loading dialog and asks TaskManager for tasks, passing 1
 * and Integer.MAX_VALUE. When the answer arrives it switches to the UI thread, rebuilds the shared
 * rows list that the adapter wraps, and notifies the adapter. Subclasses change which tasks appear
 * only by overriding accept, as LayTaskRewardBadge does.
 */
package com.belvimex.xy.patient.ui.cell.usercenter.task.view;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.plugin.ui.adapter.AdapterItem;
import com.belvimex.plugin.ui.adapter.AdapterRow;
import com.belvimex.plugin.ui.adapter.SimpleModeAdapter;
import com.belvimex.plugin.ui.adapter.TextItem;
import com.belvimex.plugin.ui.base.PluginBaseActivity;
import com.belvimex.plugin.ui.dialog.LoadingDialogBase;
import com.belvimex.plugin.ui.util.ResultMessages;
import com.belvimex.xy.common.engine.task.TaskManager;
import com.belvimex.xy.common.engine.task.bean.Task;
import com.belvimex.xy.common.engine.task.callback.TaskListCallback;
import com.belvimex.xy.common.ui.dialog.LoadingDialog;
import com.belvimex.xy.patient.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 任务奖励：我的任务（标签 1-5）及各自的奖励
 */
public class LayTaskRewardRank extends LinearLayout {
	protected Context context;
	/**
	 * The adapter is built on this same list, so loadData edits the list in place and calls
	 * notifyDataSetChanged rather than making a new adapter.
	 */
	private List<AdapterRow> rows = new ArrayList<AdapterRow>();
	private SimpleModeAdapter adapter;

	public LayTaskRewardRank(Context context) {
		super(context);
		this.context = context;
		LayoutInflater.from(context).inflate(R.layout.lay_task_reward, this, true);
		adapter = new SimpleModeAdapter(context, rows);
		((ListView) findViewById(R.id.lv_task_reward)).setAdapter(adapter);
	}

	/**
	 * 是否列出该任务
	 */
	protected boolean accept(Task task) {
		return task.getTag() >= 1 && task.getTag() <= 5;
	}

	public void loadData() {
		// The context must be an Activity, because both this cast and the one in the callback
		// would throw ClassCastException otherwise.
		final LoadingDialog dialog = new LoadingDialog(context, getResources().getString(R.string.progress_wait), true,
				new LoadingDialogBase.FinishOnCancelListener((Activity) context));
		dialog.show();
		TaskManager.getInstance().getMyTasks(1, Integer.MAX_VALUE, new TaskListCallback() {
			@Override
			public void onResult(final RequestContentResult<List<Task>> result) {
				((Activity) context).runOnUiThread(new Runnable() {
					@Override
					public void run() {
						if (result.getResultCode().isSuccess()) {
							// Cleared only on success, so a failed load leaves the previous rows
							// on screen. For example, tasks tagged 1, 3 and 7 give two rows here,
							// for tags 1 and 3, but none in the badge subclass.
							rows.clear();
							for (Task task : result.getContent()) {
								if (accept(task)) {
									rows.add(buildRow(task));
								}
							}
							adapter.notifyDataSetChanged();
						} else {
							PluginBaseActivity.showToast(ResultMessages.getMessage(result));
						}
						// Reached on both paths, so the dialog closes after a failure too.
						dialog.dismiss();
					}
				});
			}
		});
	}

	/**
	 * Each row uses item_task_reward, with the task title going into tv_condition and the reward's
	 * description into tv_reward.
	 */
	private AdapterRow buildRow(Task task) {
		AdapterRow row = new AdapterRow();
		row.setLayoutId(R.layout.item_task_reward);
		List<AdapterItem> items = new ArrayList<AdapterItem>();
		TextItem titleItem = new TextItem();
		titleItem.setViewId(R.id.tv_condition);
		titleItem.setText(task.getTitle());
		items.add(titleItem);
		TextItem rewardItem = new TextItem();
		rewardItem.setViewId(R.id.tv_reward);
		rewardItem.setText(task.getReward().getDescript());
		items.add(rewardItem);
		row.setItems(items);
		return row;
	}
}
