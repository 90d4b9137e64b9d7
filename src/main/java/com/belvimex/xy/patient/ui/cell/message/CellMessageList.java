/*
 * Shows one of three message lists (question replies, system messages or patient warnings, chosen
 * by the intent's "type" extra), loads it page by page from MessageManager, and lets the user
 * select and delete items. loadMessages is the single entry for fetching: onCreate, the retry
 * button, both pull gestures, live pushes and onResume all call it. Each result goes through
 * ListRefreshHelper into the shared messages list, which the lazily created MessageListAdapter
 * also displays. The boolean editMode drives both the click handling and which title bar is
 * visible. A push listener registered in onCreate and removed in onDestroy either reloads at once
 * or records ids in unreadCache for onResume to act on.
 */
package com.belvimex.xy.patient.ui.cell.message;

import android.content.Intent;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belvimex.plugin.engine.request.RequestCallback;
import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.plugin.engine.request.RequestResult;
import com.belvimex.plugin.ui.util.ResultMessages;
import com.belvimex.plugin.ui.base.PluginBaseActivity;
import com.belvimex.plugin.ui.dialog.LoadingDialogBase;
import com.belvimex.xy.common.engine.message.MessageIdStore;
import com.belvimex.xy.common.engine.message.MessageManager;
import com.belvimex.xy.common.engine.message.b.MessageListCallback;
import com.belvimex.xy.common.engine.message.b.MessagePushListener;
import com.belvimex.xy.common.engine.message.b.QuestionMessageListCallback;
import com.belvimex.xy.common.engine.message.b.SystemMessageListCallback;
import com.belvimex.xy.common.engine.message.bean.MessageBean;
import com.belvimex.xy.common.engine.message.bean.MessageBeanBase;
import com.belvimex.xy.common.engine.message.bean.MessagePushList;
import com.belvimex.xy.common.engine.message.bean.QuestionMessageBean;
import com.belvimex.xy.common.engine.message.bean.SystemMessageBean;
import com.belvimex.xy.common.ui.PullRefreshHelper;
import com.belvimex.xy.common.ui.cell.CellXiaojingBase;
import com.belvimex.xy.common.ui.dialog.ConfirmDialog2;
import com.belvimex.xy.common.ui.dialog.LoadingDialog;
import com.belvimex.xy.common.ui.refresh.DoublePairUtil;
import com.belvimex.xy.common.ui.refresh.EmptyViewHelper;
import com.belvimex.xy.common.ui.refresh.ListRefreshHelper;
import com.belvimex.xy.common.ui.refresh.NoDataHelper;
import com.belvimex.xy.patient.R;
import com.belvimex.xy.patient.ui.cell.message.select.MessageListAdapter;
import com.belvimex.xy.patient.ui.cell.question.CellQuestionChatDetail2;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.cell_message_list)
public class CellMessageList extends CellXiaojingBase {

    /**
     * Read once from the "type" extra in onCreate. Values 1, 2 and 5 pick the loader, the title
     * and the read-marking key. Any other value, including the default 0, loads nothing and leaves
     * both titles null.
     */
    int listType;

    /**
     * The pull-to-refresh wrapper is passed to ListRefreshHelper twice and receives the adapter
     * and item click listener once the first data arrives.
     */
    @ViewInject(R.id.message_list)
    PullToRefreshListView messageList;
    /**
     * Null until a load first reaches onListHasData. Every button handler and the selection
     * refresh check for null, because the user can press them before any data exists.
     */
    MessageListAdapter adapter;

    /**
     * Right-hand title button that enters edit mode. It is hidden whenever the list is empty, so
     * there is nothing to select.
     */
    @ViewInject(R.id.tv_right)
    private TextView rightText;

    @ViewInject(R.id.tv_title1)
    private TextView title1Text;
    @ViewInject(R.id.tv_title2)
    private TextView title2Text;
    @ViewInject(R.id.btn_allselect)
    private TextView allSelectText;
    @ViewInject(R.id.btn_delete)
    private TextView deleteText;

    @ViewInject(R.id.rl_title1)
    private RelativeLayout title1Layout;

    @ViewInject(R.id.rl_title2)
    private RelativeLayout title2Layout;

    @ViewInject(R.id.rl_bottom)
    private RelativeLayout bottomLayout;

    /**
     * Rebuilt on every delete press. The confirm and cancel callbacks read this field to dismiss
     * the dialog currently shown.
     */
    private ConfirmDialog2 deleteDialog;

    /**
     * True while the selection title bar and bottom bar are shown. In this state a row tap toggles
     * selection instead of opening a detail screen.
     */
    boolean editMode;

    /**
     * Kept in step with the adapter in two ways: its OnSelectListener reports all-selected
     * changes, and the all-select button flips the value and pushes it into the adapter.
     */
    boolean allSelected;

    /**
     * Owned by this activity and shared by reference. ListRefreshHelper fills it, the adapter
     * renders it, and adapter.removeItems prunes it after a delete, so every change must be
     * followed by notifyDataSetChanged.
     */
    List<MessageBeanBase> messages = new ArrayList<MessageBeanBase>();

    /**
     * Holds the first and last timestamps of the loaded list. DoublePairUtil.getFirstTypeValue
     * derives from it, per load type, the value sent with each request. It starts empty until the
     * first non-empty load.
     */
    private DoublePairUtil.ValuePair timeRange = new DoublePairUtil.ValuePair();

    /**
     * Fetches 20 items of the current listType and merges them into messages. A FIRST_TYPE load
     * uses refresh mode in ListRefreshHelper; any other type uses load-more. The three branches
     * differ only in the loader, the bean type and which row types can be opened; the same
     * callback body is repeated in each. The dialog may be null.
     */
    private void loadMessages(final int type, final LoadingDialog dialog) {

        // Pull gestures pass null because the list shows its own pull indicator. Initial, retry,
        // push and resume loads pass a cancelable dialog that finishes the activity if the user
        // cancels it.
        if (dialog != null) {
            dialog.show();
        }

        // Switches on the field listType, not on the parameter type, which only chooses refresh or
        // load more.
        switch (listType) {
        case 2:
            // System messages, listType 2.
            MessageManager.getInstance().loadSystemMessages(type, 20,
                    DoublePairUtil.getFirstTypeValue(type, timeRange), new SystemMessageListCallback() {

                        @Override
                        public void onResult(final RequestContentResult<List<SystemMessageBean>> result) {
                            // The result is handled inside runOnUiThread because every step below
                            // touches views or the list backing the adapter.
                            runOnUiThread(new Runnable() {

                                @Override
                                public void run() {
                                    // The load type chooses between replace and append handling of
                                    // messages. The callback's onListHasData is where the adapter
                                    // is created or refreshed.
                                    ListRefreshHelper.handleResult(CellMessageList.this, result, messages,
                                            messageList,
                                            messageList,
                                            type == DoublePairUtil.FIRST_TYPE ? ListRefreshHelper.MODE_REFRESH
                                                    : ListRefreshHelper.MODE_LOAD_MORE, dialog,
                                            new ListRefreshHelper.RefreshCallback() {

                                                @Override
                                                public void onListHasData() {

                                                    // The adapter and its item click listener are
                                                    // created only on the first load that has data.
                                                    // Later loads just notify, so the listener keeps
                                                    // capturing this same adapter and messages list.
                                                    if (adapter == null) {

                                                        adapter = new MessageListAdapter(CellMessageList.this,
                                                                messages, R.layout.item_message_list,
                                                                listType, new MessageListAdapter.OnSelectListener() {
                                                            @Override
                                                            public void onSelectAllChanged(boolean isAllSelected) {
                                                                // Keeps the activity's flag equal to the adapter's
                                                                // state when the user selects or clears the last
                                                                // item by hand, so the all-select label stays
                                                                // correct.
                                                                allSelected = isAllSelected;
                                                                refreshSelectionUi();
                                                            }
                                                        });

                                                        messageList.setAdapter(adapter);

                                                        messageList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                                            @Override
                                                            public void onItemClick(AdapterView<?> parent, View view,
                                                                    int position, long id) {

                                                                // In edit mode a tap only toggles that row's
                                                                // selection and refreshes the delete colour and the
                                                                // all-select label; it never opens a detail screen.
                                                                if (editMode) {

                                                                    if (adapter != null) {

                                                                        // The click position is one larger than the index
                                                                        // into messages, so each lookup subtracts one. For
                                                                        // example, a tap reported at position 3 selects
                                                                        // messages.get(2).
                                                                        adapter.toggleSelection(position - 1);
                                                                        adapter.notifyDataSetChanged();

                                                                        refreshSelectionUi();
                                                                    }
                                                                    return;
                                                                } else {

                                                                    messages.get(position - 1).getIs_read();

                                                                    // 点击进入
                                                                    switch (listType) {
                                                                    // This case can only run when listType is 1, so the
                                                                    // cast to QuestionMessageBean matches the beans that
                                                                    // loader fills in.
                                                                    case 1:
                                                                        final QuestionMessageBean bean = (QuestionMessageBean) messages
                                                                                .get(position - 1);

                                                                        final List<Integer> idList = new ArrayList<Integer>();
                                                                        idList.add(bean.getId());

                                                                        final Intent intent = new Intent(
                                                                                CellMessageList.this,
                                                                                CellQuestionChatDetail2.class);
                                                                        intent.putExtra("questionId", bean
                                                                                .getExtend_params().getQid());
                                                                        intent.putExtra("docId", bean
                                                                                .getExtend_params().getDoctor_id());

                                                                        // For an unread item, the detail screen gets the
                                                                        // message id and is_read 1. The bean is marked read
                                                                        // here and the row's red dot is hidden at once, so
                                                                        // the row looks read without waiting for a reload.
                                                                        if (bean.getIs_read() == 0) {

                                                                            // 进行消息状态置空
                                                                            intent.putExtra("messageId", bean.getId());
                                                                            intent.putExtra("is_read", 1);
                                                                            bean.setIs_read(1);
                                                                            view
                                                                                    .findViewById(R.id.red)
                                                                                    .setVisibility(View.GONE);
                                                                        }

                                                                        // question_type is always 0 from this list.
                                                                        intent.putExtra("question_type", 0);

                                                                        startActivity(intent);

                                                                        break;
                                                                    // System rows open their detail by message id.
                                                                    // is_read 1 is sent whether or not the item was
                                                                    // already read.
                                                                    case 2:
                                                                        Intent detail = new Intent(CellMessageList.this, CellMessageSystemDetail.class);
                                                                        detail.putExtra("id", messages.get(position - 1).getId());
                                                                        detail.putExtra("is_read", 1);
                                                                        startActivity(detail);
                                                                        break;

                                                                    default:
                                                                        break;
                                                                    }
                                                                }
                                                            }
                                                        });

                                                    } else {
                                                        // The adapter already holds messages, so notifying
                                                        // is enough to show the rows ListRefreshHelper
                                                        // merged in.
                                                        adapter.notifyDataSetChanged();
                                                    }

                                                    // Selection state is set up from this page's content
                                                    // only, not from the whole list.
                                                    adapter.initStates(result.getContent());
                                                    refreshSelectionUi();

                                                    // Records messages' first and last timestamps for
                                                    // the next request. For example, a list whose first
                                                    // item has timestamp 900 and last has 300 stores the
                                                    // pair (900, 300). An empty list keeps the previous
                                                    // range.
                                                    if (messages.size() > 0) {
                                                        timeRange = DoublePairUtil.ValuePair
                                                                .create(messages.get(0).getTimestamp(),
                                                                        messages.get(messages.size() - 1).getTimestamp());
                                                    }
                                                }

                                                @Override
                                                protected void onNoNewDataOrFailure() {
                                                }
                                            });

                                    // On success the edit button is shown only when at least one
                                    // message is loaded. For example, a refresh that empties the
                                    // list hides it.
                                    if (result.getResultCode().isSuccess()) {
                                        if (messages.size() <= 0) {
                                            rightText.setVisibility(View.GONE);
                                        } else {
                                            rightText.setVisibility(View.VISIBLE);
                                        }

                                        // The adapter's select-all state is recomputed only when
                                        // this page brought items, since an empty page adds no
                                        // new, unselected rows.
                                        if (result.getContent().size() > 0) {
                                            if (adapter != null) {
                                                adapter.refreshSelectAll();
                                            }
                                        }
                                    } else {
                                        // On failure the button is only ever hidden, and only when
                                        // nothing is loaded; a failed load-more leaves an existing
                                        // list editable.
                                        if (messages.size() <= 0) {
                                            rightText.setVisibility(View.GONE);
                                        }
                                    }

                                    // Only list types 2 and 5 have a notice key to mark read. This
                                    // runs after every result, success or failure.
                                    switch (listType) {
                                    case 2:
                                        markRead("systemmessage");
                                        break;
                                    case 5:
                                        markRead("rp_warning");
                                        break;
                                    }
                                }
                            });
                        }
                    });
            break;
        // Question replies, listType 1. Rows open the question chat screen; the system-detail case
        // is absent from this branch's click handling.
        case 1:
            MessageManager.getInstance().loadQuestionMessages(type, 20,
                    DoublePairUtil.getFirstTypeValue(type, timeRange), new QuestionMessageListCallback() {

                        @Override
                        public void onResult(final RequestContentResult<List<QuestionMessageBean>> result) {
                            runOnUiThread(new Runnable() {

                                @Override
                                public void run() {
                                    ListRefreshHelper.handleResult(CellMessageList.this, result, messages,
                                            messageList,
                                            messageList,
                                            type == DoublePairUtil.FIRST_TYPE ? ListRefreshHelper.MODE_REFRESH
                                                    : ListRefreshHelper.MODE_LOAD_MORE, dialog,
                                            new ListRefreshHelper.RefreshCallback() {

                                                @Override
                                                public void onListHasData() {

                                                    if (adapter == null) {

                                                        adapter = new MessageListAdapter(CellMessageList.this,
                                                                messages, R.layout.item_message_list,
                                                                listType, new MessageListAdapter.OnSelectListener() {
                                                            @Override
                                                            public void onSelectAllChanged(boolean isAllSelected) {
                                                                allSelected = isAllSelected;
                                                                refreshSelectionUi();
                                                            }
                                                        });

                                                        messageList.setAdapter(adapter);

                                                        messageList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                                            @Override
                                                            public void onItemClick(AdapterView<?> parent, View view,
                                                                    int position, long id) {

                                                                // Edit-mode taps only toggle selection; see the
                                                                // matching handler in the system branch for the
                                                                // index offset.
                                                                if (editMode) {

                                                                    if (adapter != null) {

                                                                        // The index is the click position minus one, as in
                                                                        // every branch.
                                                                        adapter.toggleSelection(position - 1);
                                                                        adapter.notifyDataSetChanged();

                                                                        refreshSelectionUi();
                                                                    }

                                                                    return;
                                                                } else {

                                                                    messages.get(position - 1).getIs_read();

                                                                    // 点击进入
                                                                    switch (listType) {
                                                                    case 1:
                                                                        final QuestionMessageBean bean = (QuestionMessageBean) messages
                                                                                .get(position - 1);

                                                                        final List<Integer> idList = new ArrayList<Integer>();
                                                                        idList.add(bean.getId());

                                                                        final Intent intent = new Intent(
                                                                                CellMessageList.this,
                                                                                CellQuestionChatDetail2.class);
                                                                        intent.putExtra("questionId", bean
                                                                                .getExtend_params().getQid());
                                                                        intent.putExtra("docId", bean
                                                                                .getExtend_params().getDoctor_id());

                                                                        // An unread item is marked read locally and its red
                                                                        // dot hidden before the chat screen opens.
                                                                        if (bean.getIs_read() == 0) {

                                                                            // 进行消息状态置空
                                                                            intent.putExtra("messageId", bean.getId());
                                                                            intent.putExtra("is_read", 1);
                                                                            bean.setIs_read(1);
                                                                            view
                                                                                    .findViewById(R.id.red)
                                                                                    .setVisibility(View.GONE);
                                                                        }

                                                                        intent.putExtra("question_type", 0);

                                                                        startActivity(intent);

                                                                        break;

                                                                    default:
                                                                        break;
                                                                    }
                                                                }
                                                            }
                                                        });

                                                    } else {
                                                        adapter.notifyDataSetChanged();
                                                    }

                                                    // Selection state is set up from the newly loaded
                                                    // page.
                                                    adapter.initStates(result.getContent());
                                                    refreshSelectionUi();

                                                    // Stores the first and last timestamps for the next
                                                    // page request.
                                                    if (messages.size() > 0) {
                                                        timeRange = DoublePairUtil.ValuePair
                                                                .create(messages.get(0).getTimestamp(),
                                                                        messages.get(messages.size() - 1).getTimestamp());
                                                    }
                                                }

                                                @Override
                                                protected void onNoNewDataOrFailure() {
                                                }
                                            });

                                    // The edit button follows the same visibility rules as in the
                                    // system branch.
                                    if (result.getResultCode().isSuccess()) {
                                        if (messages.size() <= 0) {
                                            rightText.setVisibility(View.GONE);
                                        } else {
                                            rightText.setVisibility(View.VISIBLE);
                                        }

                                        if (result.getContent().size() > 0) {
                                            if (adapter != null) {
                                                adapter.refreshSelectAll();
                                            }
                                        }
                                    } else {
                                        if (messages.size() <= 0) {
                                            rightText.setVisibility(View.GONE);
                                        }
                                    }

                                    // Never matches here because listType is 1 in this branch, so
                                    // no notice key is marked.
                                    switch (listType) {
                                    case 2:
                                        markRead("systemmessage");
                                        break;
                                    case 5:
                                        markRead("rp_warning");
                                        break;
                                    }
                                }
                            });
                        }
                    });
            break;
        // Patient warnings, listType 5, loaded through the generic message list loader. Rows of
        // this type have no case that opens a detail screen.
        case 5:
            MessageManager.getInstance().loadMessageList(type, 20,
                    DoublePairUtil.getFirstTypeValue(type, timeRange), new MessageListCallback() {

                        @Override
                        public void onResult(final RequestContentResult<List<MessageBean>> result) {
                            runOnUiThread(new Runnable() {

                                @Override
                                public void run() {
                                    ListRefreshHelper.handleResult(CellMessageList.this, result, messages,
                                            messageList,
                                            messageList,
                                            type == DoublePairUtil.FIRST_TYPE ? ListRefreshHelper.MODE_REFRESH
                                                    : ListRefreshHelper.MODE_LOAD_MORE, dialog,
                                            new ListRefreshHelper.RefreshCallback() {

                                                @Override
                                                public void onListHasData() {

                                                    if (adapter == null) {

                                                        adapter = new MessageListAdapter(CellMessageList.this,
                                                                messages, R.layout.item_message_list,
                                                                listType, new MessageListAdapter.OnSelectListener() {
                                                            @Override
                                                            public void onSelectAllChanged(boolean isAllSelected) {
                                                                allSelected = isAllSelected;
                                                                refreshSelectionUi();
                                                            }
                                                        });

                                                        messageList.setAdapter(adapter);

                                                        messageList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                                            @Override
                                                            public void onItemClick(AdapterView<?> parent, View view,
                                                                    int position, long id) {

                                                                // Edit-mode taps toggle selection the same way as in
                                                                // the other branches.
                                                                if (editMode) {

                                                                    if (adapter != null) {

                                                                        adapter.toggleSelection(position - 1);
                                                                        adapter.notifyDataSetChanged();

                                                                        refreshSelectionUi();
                                                                    }

                                                                    return;
                                                                } else {

                                                                    messages.get(position - 1).getIs_read();

                                                                    // 点击进入
                                                                    switch (listType) {
                                                                    case 1:
                                                                        final QuestionMessageBean bean = (QuestionMessageBean) messages
                                                                                .get(position - 1);

                                                                        final List<Integer> idList = new ArrayList<Integer>();
                                                                        idList.add(bean.getId());

                                                                        final Intent intent = new Intent(
                                                                                CellMessageList.this,
                                                                                CellQuestionChatDetail2.class);
                                                                        intent.putExtra("questionId", bean
                                                                                .getExtend_params().getQid());
                                                                        intent.putExtra("docId", bean
                                                                                .getExtend_params().getDoctor_id());

                                                                        // The question case is kept here too, but with
                                                                        // listType 5 it does not run.
                                                                        if (bean.getIs_read() == 0) {

                                                                            // 进行消息状态置空
                                                                            intent.putExtra("messageId", bean.getId());
                                                                            intent.putExtra("is_read", 1);
                                                                            bean.setIs_read(1);
                                                                            view
                                                                                    .findViewById(R.id.red)
                                                                                    .setVisibility(View.GONE);
                                                                        }

                                                                        intent.putExtra("question_type", 0);

                                                                        startActivity(intent);

                                                                        break;

                                                                    default:
                                                                        break;
                                                                    }
                                                                }
                                                            }
                                                        });

                                                    } else {
                                                        adapter.notifyDataSetChanged();
                                                    }

                                                    // Selection state is set up from the newly loaded
                                                    // page.
                                                    adapter.initStates(result.getContent());
                                                    refreshSelectionUi();

                                                    // Stores the first and last timestamps for the next
                                                    // page request.
                                                    if (messages.size() > 0) {
                                                        timeRange = DoublePairUtil.ValuePair
                                                                .create(messages.get(0).getTimestamp(),
                                                                        messages.get(messages.size() - 1).getTimestamp());
                                                    }
                                                }

                                                @Override
                                                protected void onNoNewDataOrFailure() {
                                                }
                                            });

                                    if (result.getResultCode().isSuccess()) {
                                        if (messages.size() <= 0) {
                                            rightText.setVisibility(View.GONE);
                                        } else {
                                            rightText.setVisibility(View.VISIBLE);
                                        }

                                        if (result.getContent().size() > 0) {
                                            if (adapter != null) {
                                                adapter.refreshSelectAll();
                                            }
                                        }
                                    } else {
                                        if (messages.size() <= 0) {
                                            rightText.setVisibility(View.GONE);
                                        }
                                    }

                                    // Matches case 5, so the warning notices are marked read after
                                    // each result.
                                    switch (listType) {
                                    case 2:
                                        markRead("systemmessage");
                                        break;
                                    case 5:
                                        markRead("rp_warning");
                                        break;
                                    }
                                }
                            });
                        }
                    });
            break;

        default:
            break;
        }
    }

    // 标记消息列表为已读消息
    private void markRead(String key) {
        // Tells the server that notices under the given key are read. Only failures reach the
        // user, as a toast with the result's message; success is silent.
        MessageManager.getInstance().markNoticeRead(key, new RequestCallback() {

            @Override
            public void onResult(final RequestResult result) {
                runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        if (!result.getResultCode().isSuccess()) {
                            showToast(ResultMessages.getMessage(result));
                        }
                    }
                });
            }
        });
    }

    @Event({ R.id.iv_back, R.id.tv_left, R.id.tv_right, R.id.btn_allselect, R.id.btn_delete })
    private void submit(View v) {
        switch (v.getId()) {
        case R.id.iv_back:
            this.finish();
            break;
        case R.id.tv_right:

            // Entering edit mode swaps to the second title bar and resets allSelected. The bottom
            // bar and selection markers appear only if an adapter exists, that is after some data
            // has loaded.
            if (!editMode) {
                editMode = true;
                title1Layout.setVisibility(View.GONE);
                title2Layout.setVisibility(View.VISIBLE);

                // Edit mode starts with nothing marked as all selected, so the label shows the
                // select-all text.
                allSelected = false;

                if (adapter != null) {
                    adapter.setSelectMode(View.VISIBLE);
                    bottomLayout.setVisibility(View.VISIBLE);
                    refreshSelectionUi();
                }
            }

            break;
        case R.id.tv_left:

            // Leaving edit mode hides the selection markers and the bottom bar. It does not reset
            // allSelected or the selections; onBackPressed does reset allSelected.
            if (editMode) {
                editMode = false;
                title1Layout.setVisibility(View.VISIBLE);
                title2Layout.setVisibility(View.GONE);

                if (adapter != null) {
                    adapter.setSelectMode(View.GONE);
                    bottomLayout.setVisibility(View.GONE);
                }
            }

            break;
        case R.id.btn_allselect:

            // Flips the flag and applies it to every row through the adapter, then updates the
            // delete colour and the label.
            if (adapter != null) {
                allSelected = !allSelected;
                adapter.selectAll(allSelected);
                refreshSelectionUi();
            }

            break;
        case R.id.btn_delete:

            if (adapter != null) {
                // collectSelectedIds must run before getSelectedIds so that the list reflects the
                // current checkboxes. If nothing is selected, the press does nothing.
                adapter.collectSelectedIds();

                if (adapter.getSelectedIds().size() > 0) {

                    // A new confirm dialog is built per press. Its listener reads the deleteDialog
                    // field, which points at this dialog while it is shown.
                    deleteDialog = null;
                    deleteDialog = new ConfirmDialog2(this, "您确定要删除所选消息？", "删除后将不可恢复。", "确定", "取消");
                    deleteDialog.setCancelable(true);
                    deleteDialog.setListener(new ConfirmDialog2.ConfirmDialogListener() {

                        @Override
                        public void onConfirm() {
                            // The dialog is closed before the request starts. Nothing blocks the
                            // screen while the delete runs.
                            deleteDialog.dismiss();

                            // Sends the ids gathered by collectSelectedIds and handles the reply
                            // on the UI thread, because it changes views and the shared list.
                            MessageManager.getInstance().deleteMessages(adapter.getSelectedIds(),
                                    new RequestCallback() {

                                        @Override
                                        public void onResult(final RequestResult result) {
                                            runOnUiThread(new Runnable() {

                                                @Override
                                                public void run() {
                                                    // On success edit mode ends and both title bars are
                                                    // reset, the same as pressing the left title button.
                                                    if (result.getResultCode().isSuccess()) {
                                                        bottomLayout.setVisibility(View.GONE);
                                                        adapter.setSelectMode(View.GONE);
                                                        editMode = false;

                                                        title1Layout.setVisibility(View.VISIBLE);
                                                        title2Layout.setVisibility(View.GONE);

                                                        // The adapter removes the deleted rows from messages
                                                        // itself, so the activity's list and the adapter
                                                        // stay the same object.
                                                        adapter.removeItems(messages);

                                                        // After the removal, an emptied list hides the edit
                                                        // button, just as an empty load does.
                                                        if (messages.size() <= 0) {
                                                            rightText.setVisibility(View.GONE);
                                                        } else {
                                                            rightText.setVisibility(View.VISIBLE);
                                                        }

                                                        adapter.notifyDataSetChanged();

                                                        showToast("删除成功");
                                                    } else {
                                                        // On failure edit mode and the selection stay as
                                                        // they were, so the user can retry the delete.
                                                        showToast(ResultMessages.getMessage(result));
                                                    }
                                                }
                                            });
                                        }
                                    });
                        }

                        @Override
                        public void onCancel() {
                            deleteDialog.dismiss();
                        }
                    });

                    deleteDialog.show();
                }
            }

            break;
        default:
            break;
        }
    }

    @Override
    public void onBackPressed() {

        // In edit mode, back leaves edit mode instead of closing the screen. Unlike the left
        // button, it also clears allSelected and refreshes the label.
        if (editMode) {
            allSelected = false;
            editMode = false;
            refreshSelectionUi();
            title1Layout.setVisibility(View.VISIBLE);
            title2Layout.setVisibility(View.GONE);

            if (adapter != null) {
                adapter.setSelectMode(View.GONE);
                bottomLayout.setVisibility(View.GONE);
            }
        } else {
            finish();
        }
    }

    /**
     * Recomputes the selection from the adapter, then styles the bottom bar: the delete text uses
     * the green colour when at least one id is selected and the dark colour otherwise. The
     * all-select label reads allSelected. It does nothing before an adapter exists.
     */
    final void refreshSelectionUi() {
        if (adapter != null) {

            // Must run before getSelectedIds, which otherwise returns the ids from the previous
            // collection.
            adapter.collectSelectedIds();

            if (adapter.getSelectedIds().size() > 0) {
                deleteText.setTextColor(getResources().getColor(R.color.text_shallow_green_color));
            } else {
                deleteText.setTextColor(getResources().getColor(R.color.text_shadow_black_color));
            }

            // The label shows the cancel-all text while everything is selected and the select-all
            // text otherwise.
            if (allSelected) {
                allSelectText.setText("取消全选");
            } else {
                allSelectText.setText("全选");
            }
        }
    }

    /**
     * Collects ids from pushes and count changes that arrive while this screen is not current.
     * onResume reloads if any set is non-empty and then clears them all.
     */
    private MessageIdStore unreadCache = new MessageIdStore();

    /**
     * Registered with MessageManager in onCreate and removed in onDestroy, so it lives as long as
     * this activity.
     */
    private MessagePushListener pushListener = new MessagePushListener() {

        @Override
        public void onPushReceived(final MessagePushList push) {
            // Pushes whose id is -1000 are ignored, as are count changes with that id.
            if (push.getId() != -1000) {
                // If this screen is in front, the list reloads now with a dialog and the cache is
                // cleared. Otherwise only the id is recorded, and onResume triggers the reload.
                if (PluginBaseActivity.isCurrentActivity(CellMessageList.class)) {
                    runOnUiThread(new Runnable() {

                        @Override
                        public void run() {
                            loadMessages(DoublePairUtil.FIRST_TYPE, new LoadingDialog(CellMessageList.this,
                                    getResources().getString(R.string.progress_wait), true,
                                    new LoadingDialogBase.FinishOnCancelListener(CellMessageList.this)));

                            // Clearing right after starting the load stops the next onResume from
                            // loading the same list a second time.
                            unreadCache.clearAll();
                        }
                    });
                } else {
                    unreadCache.addUnreadId(push.getId());
                }
            }
        }

        @Override
        public void onCountChanged(final int id) {
            // A count change only records the id as read; the reload waits for onResume.
            if (id != -1000) {
                unreadCache.addReadId(id);
            }
        }
    };

    /**
     * Order matters here: inject must come first so that the views exist, listType must be read
     * before the title and the first load, and the pull listener must be set before the first
     * load.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds every @ViewInject field and @Event handler; the views used below are null before
        // this.
        x.view().inject(this);

        // Defaults to 0 when the extra is missing, which matches no case in loadMessages or the
        // title switch.
        listType = getIntent().getIntExtra("type", 0);

        // Paired with removeListener in onDestroy.
        MessageManager.getInstance().addListener(pushListener);

        // 初始化通用状态页布局
        NoDataHelper.showDefaultNoData(this, null, null, null);
        // The retry action on the empty or error view reloads the first page with a loading
        // dialog.
        EmptyViewHelper.setRetryListener(this, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                loadMessages(DoublePairUtil.FIRST_TYPE, new LoadingDialog(CellMessageList.this,
                        getResources().getString(R.string.progress_wait), true,
                        new LoadingDialogBase.FinishOnCancelListener(CellMessageList.this)));
            }
        });

        // The screen starts in normal mode, with the plain title bar shown and the edit title bar
        // hidden.
        title1Layout.setVisibility(View.VISIBLE);
        title2Layout.setVisibility(View.GONE);

        // Both title bars show the same text for each listType. An unknown type leaves the title
        // null.
        String title = null;
        switch (listType) {
        case 1:
            title = "最近回复";
            break;
        case 2:
            title = "系统消息";
            break;
        case 5:
            title = "患者警告";
            break;
        default:
            break;
        }

        title1Text.setText(title);
        title2Text.setText(title);

        // 定义上下拉刷新
        messageList.setMode(PullToRefreshBase.Mode.BOTH);
        // The pull mode is set to both directions first, so pulling down refreshes the list and
        // pulling up loads more.
        PullRefreshHelper.setupPullRefresh(this, messageList);
        // Pull down reloads the first page in refresh mode, and pull up loads the next page using
        // timeRange. Neither shows a dialog.
        messageList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {

                // Formats the current time as an abbreviated date and time and shows it as the
                // last-updated label of the refresh header.
                String label = DateUtils.formatDateTime(getApplicationContext(), System.currentTimeMillis(),
                        DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);

                // Update the LastUpdatedLabel
                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);

                // FIRST_TYPE makes ListRefreshHelper run in refresh mode.
                loadMessages(DoublePairUtil.FIRST_TYPE, null);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

                String label = DateUtils.formatDateTime(getApplicationContext(), System.currentTimeMillis(),
                        DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);

                // Update the LastUpdatedLabel
                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);

                // Any type other than FIRST_TYPE makes ListRefreshHelper append results in
                // load-more mode.
                loadMessages(DoublePairUtil.SECOND_TYPE, null);
            }
        });

        // The initial load shows a cancelable dialog; cancelling it finishes the activity.
        loadMessages(DoublePairUtil.FIRST_TYPE, new LoadingDialog(CellMessageList.this, getResources().getString(
                R.string.progress_wait), true, new LoadingDialogBase.FinishOnCancelListener(CellMessageList.this)));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters the push listener so that the manager no longer calls into this activity
        // after it is destroyed.
        MessageManager.getInstance().removeListener(pushListener);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Reloads only when a push or count change was recorded while this screen was away. For
        // example, one push received while a detail screen was open leaves one unread id, so
        // returning here reloads the list once.
        if (unreadCache.getUnreadIds().size() > 0 || unreadCache.getNoticeIds().size() > 0
                || unreadCache.getReadIds().size() > 0) {
            loadMessages(DoublePairUtil.FIRST_TYPE, new LoadingDialog(CellMessageList.this, getResources().getString(
                    R.string.progress_wait), true, new LoadingDialogBase.FinishOnCancelListener(CellMessageList.this)));

            // Cleared after starting the load so that a later resume with no new pushes does not
            // reload.
            unreadCache.clearAll();
        }
    }
}
