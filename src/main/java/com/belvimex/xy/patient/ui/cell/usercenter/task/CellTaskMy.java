/*
 * Shows the user's task list, fetched in one request from TaskManager and filtered to tasks tagged
 * 1 to 5. A footer row opens CellTaskSystem and a title button opens CellTaskReward. The shared
 * tasks list is both the adapter's data and the target of every load, so loads replace its
 * contents rather than the reference. reload() snapshots the current rows into previousTasks,
 * empties the list and refetches; loadTasks() then copies each row's expand status back by task
 * id. Reloads run on return from any started activity, on the empty view's retry and after a
 * successful reward claim.
 */
package com.belvimex.xy.patient.ui.cell.usercenter.task;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.belvimex.plugin.engine.request.RequestCallback;
import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.plugin.engine.request.RequestResult;
import com.belvimex.plugin.engine.util.StringUtils2;
import com.belvimex.plugin.ui.base.PluginBaseActivity;
import com.belvimex.plugin.ui.dialog.LoadingDialogBase;
import com.belvimex.plugin.ui.util.ResultMessages;
import com.belvimex.plugin.ui.title.TitleBar;
import com.belvimex.xy.common.engine.message.MessageManager;
import com.belvimex.xy.common.engine.task.TaskManager;
import com.belvimex.xy.common.engine.task.bean.Task;
import com.belvimex.xy.common.engine.task.callback.TaskListCallback;
import com.belvimex.xy.common.ui.cell.CellXiaojingBase;
import com.belvimex.xy.common.ui.dialog.LoadingDialog;
import com.belvimex.xy.common.ui.refresh.EmptyViewHelper;
import com.belvimex.xy.common.ui.refresh.TitleBarHelper;
import com.belvimex.xy.patient.R;
import com.belvimex.xy.patient.ui.cell.usercenter.task.adapter.TaskAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 我的任务
 */
@ContentView(R.layout.cell_task_my)
public class CellTaskMy extends CellXiaojingBase {
    @ViewInject(R.id.day_task_list)
    private ListView taskListView;
    @ViewInject(R.id.root_layout)
    private LinearLayout rootLayout;
    private TaskAdapter taskAdapter;
    /**
     * The same instance is handed to TaskAdapter, so it must be cleared and refilled in place,
     * never reassigned, or the adapter would keep showing the old list.
     */
    private List<Task> tasks = new ArrayList<>();
    /**
     * Holds the rows from before a reload so loadTasks can carry their expand status over; reload
     * fills it and only a successful load empties it.
     */
    private List<Task> previousTasks = new CopyOnWriteArrayList<>();

    /**
     * Order matters: the snapshot is taken before tasks is cleared, and the list is emptied on
     * screen before the request so stale rows are not shown while it runs.
     */
    final void reload() {
        previousTasks.addAll(tasks);
        taskListView.setSelection(0);
        tasks.clear();
        updateTaskList();
        loadTasks();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any return from an activity started here, whatever its result code, refreshes the list.
        reload();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        x.view().inject(this);
        // When opened with is_read set to 1, the messageId extra (default 0) is sent to be marked
        // read; only a failure is reported, as a toast.
        if (getIntent().getIntExtra("is_read", 0) == 1) { // 系统消息标记为已读
            List<Integer> list = new ArrayList<>();
            int messageId = getIntent().getIntExtra("messageId", 0);
            list.add(messageId);
            MessageManager.getInstance().markMessagesRead(list, new RequestCallback() {
                @Override
                public final void onResult(final RequestResult requestResult) {
                    // The result is handled on the UI thread because it shows a toast.
                    runOnUiThread(new Runnable() {
                        @Override
                        public final void run() {
                            if (!requestResult.getResultCode().isSuccess()) {
                                PluginBaseActivity.showToast(ResultMessages.getMessage(requestResult));
                            }
                        }
                    });
                }
            });
        }
        rootLayout.setBackgroundResource(R.color.patient_background_color);
        taskListView.setBackgroundResource(R.color.patient_background_color);
        // The empty view's retry button runs the same full reload.
        EmptyViewHelper.setRetryListener(this, new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                reload();
            }
        });
        TitleBarHelper.setupTitleWithRight(this, "我的任务", "任务奖励", new TitleBar.TitleBarClickListener() {
            @Override
            protected void onClickBack(Activity activity) {
                activity.finish();
            }

            @Override
            protected void onClickRight() {
                Intent intent = new Intent(CellTaskMy.this, CellTaskReward.class);
                startActivity(intent);
            }
        });
        // Initial fetch; nothing is bound to the list until it succeeds, since the adapter is
        // first built in updateTaskList.
        loadTasks();
    }

    @Event(value = {})
    private void submit(View v) {
        final int viewId = v.getId();
        switch (viewId) {
            default:
                break;
        }
    }

    /**
     * Builds the adapter, footer and click handling on the first call and only notifies the
     * adapter afterward; because the adapter shares the tasks list, every later change to that
     * list needs just this refresh.
     */
    private void updateTaskList() {
        if (taskAdapter == null) {
            taskAdapter = new TaskAdapter(this, tasks, R.layout.item_task, new TaskAdapter.OnItemClickListener() {
                @Override
                public void onItemAction(final int taskId) {
                    LoadingDialog dialog = new LoadingDialog(CellTaskMy.this, getResources().getString(R.string.progress_wait), true, new LoadingDialogBase.FinishOnCancelListener(CellTaskMy.this));
                    dialog.show();
                    final LoadingDialog finalDialog = dialog;
                    TaskManager.getInstance().receiveTaskReward(taskId, new RequestCallback() {
                        @Override
                        public final void onResult(final RequestResult requestResult) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public final void run() {
                                    if (requestResult.getResultCode().isSuccess()) {
                                        PluginBaseActivity.showToast("领取成功");
                                        // A successful claim refetches the list so the task's new
                                        // state is shown.
                                        reload();
                                    } else {
                                        PluginBaseActivity.showToast(ResultMessages.getMessage(requestResult));
                                    }
                                    finalDialog.dismiss();
                                }
                            });
                        }
                    });
                }
            });
            LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // The footer is inflated and added only in this first-time branch, so repeated
            // refreshes never stack extra footers.
            LinearLayout item_task_system = (LinearLayout) inflater.inflate(R.layout.item_task_day_foot, null);
            taskListView.addFooterView(item_task_system);
            taskListView.setAdapter(taskAdapter);
            taskListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The footer follows the task rows, so its position equals the row count: with
                    // 3 tasks, rows sit at 0 to 2 and the footer at 3 opens CellTaskSystem; taps
                    // on task rows do nothing here.
                    if (position == tasks.size()) {
                        Intent intent = new Intent(CellTaskMy.this, CellTaskSystem.class);
                        startActivity(intent);
                    }
                }
            });
        } else {
            taskAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Requests page 1 with a page size of Integer.MAX_VALUE so all tasks arrive in one reply; the
     * result is applied on the UI thread.
     */
    private void loadTasks() {
        TaskManager.getInstance().getMyTasks(1, Integer.MAX_VALUE, new TaskListCallback() {
            @Override
            public final void onResult(final RequestContentResult<List<Task>> requestContentResult) {
                CellTaskMy.this.runOnUiThread(new Runnable() {
                    @Override
                    public final void run() {
                        if (requestContentResult.getResultCode().isSuccess()) {
                            List<Task> list = requestContentResult.getContent();
                            // Keeps only tags 1 to 5; after a removal i is stepped back so the
                            // element that shifted into slot i is still checked. With tags [1, 9,
                            // 2], the 9 at i=1 is removed, i returns to 1 and the 2 is checked
                            // next.
                            for (int i = 0; i < list.size(); i++) {
                                switch (list.get(i).getTag()) {
                                    case 1:
                                    case 2:
                                    case 3:
                                    case 4:
                                    case 5:
                                        break;
                                    default:
                                        list.remove(list.get(i));
                                        i--;
                                        break;
                                }
                            }
                            tasks.clear();
                            tasks.addAll(list);
                            // Restores each row's expand state from the pre-reload snapshot by
                            // matching task ids; rows with no match keep the state they arrived
                            // with.
                            if (StringUtils2.isNotEmpty(previousTasks) && StringUtils2.isNotEmpty(tasks)) {
                                for (Task task:previousTasks) {
                                    for (Task task1 : tasks) {
                                        if (task.getTaskid() == task1.getTaskid()) {
                                            task1.setExpandStatus(task.getExpandStatus());
                                        }
                                    }
                                }
                            }
                            previousTasks.clear();
                            taskListView.setVisibility(View.VISIBLE);
                            EmptyViewHelper.hideEmptyView(CellTaskMy.this);
                            updateTaskList();
                        } else {
                            // On failure, an empty list (as right after reload, which clears it)
                            // is replaced by the empty view with its retry button; otherwise the
                            // rows already shown stay visible.
                            if (tasks.size() <= 0) {
                                EmptyViewHelper.showEmptyView(CellTaskMy.this);
                                taskListView.setVisibility(View.GONE);
                            } else {
                                EmptyViewHelper.hideEmptyView(CellTaskMy.this);
                            }
                            PluginBaseActivity.showToast(ResultMessages.getMessage(requestContentResult));
                        }
                    }
                });
            }
        });
    }
}
