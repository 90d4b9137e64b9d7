/*
 * Shows one platform question and the doctors' answers to it. onCreate reads the question id from
 * the launching intent and loads the question's details. On success, the doctor list loads next,
 * so the list header and the title bar can be built from those details. The details also set
 * collectState, which decides whether the title bar offers a collect or uncollect button and which
 * request that button sends. A push listener is registered in onCreate and removed in onDestroy;
 * it reloads the details and the list when a platform question push arrives. Each return to the
 * screen after the first load reloads the doctor list, and each request callback posts its work to
 * the UI thread.
 */
package com.belvimex.xy.patient.ui.cell.question;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.content.Intent;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belvimex.plugin.engine.util.StringUtils2;
import com.belvimex.plugin.engine.request.RequestCallback;
import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.plugin.engine.request.RequestResult;
import com.belvimex.plugin.ui.util.ResultMessages;
import com.belvimex.plugin.ui.title.TitleBar;
import com.belvimex.plugin.ui.base.PluginBaseActivity;
import com.belvimex.plugin.ui.dialog.LoadingDialogBase;
import com.belvimex.xy.common.engine.account.AccountManager;
import com.belvimex.xy.common.engine.message.MessageManager;
import com.belvimex.xy.common.ui.cell.CellXiaojingBase;
import com.belvimex.xy.common.ui.cell.extension.ThemeColors;
import com.belvimex.xy.common.ui.dialog.LoadingDialog;
import com.belvimex.xy.common.ui.refresh.EmptyViewHelper;
import com.belvimex.xy.common.ui.refresh.TitleBarHelper;
import com.belvimex.xy.patient.R;
import com.belvimex.xy.patient.engine.push.PushDispatcher;
import com.belvimex.xy.patient.engine.push.callback.PushListener;
import com.belvimex.xy.patient.engine.push.bean.PlatQuestionPushParam;
import com.belvimex.xy.patient.engine.push.bean.PushBean;
import com.belvimex.xy.patient.engine.question.QuestionTasks;
import com.belvimex.xy.patient.engine.question.listener.PlatDoctorListListener;
import com.belvimex.xy.patient.engine.question.listener.QuestionPrivListener;
import com.belvimex.xy.patient.engine.question.bean.Getplatquestiondoctorlist;
import com.belvimex.xy.patient.engine.question.bean.Getquestionpriv;
import com.belvimex.xy.patient.ui.cell.question.detail.QuestionDetailAdapter;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 问题详情界面
 * 
 */
@ContentView(R.layout.cell_question_detail_list)
public class CellQuestionPlatDetail extends CellXiaojingBase {
    @ViewInject(R.id.root_layout)
    private RelativeLayout rootLayout;

    /**
     * Doctor answer list. A header holding the question's details is added before the adapter is
     * set, so list positions run one ahead of doctorList indexes.
     */
    @ViewInject(R.id.question_listview)
    private ListView questionListView;// 医生回答列表

    /**
     * Shown when the doctor list loads successfully but is empty. Hidden when the page-wide empty
     * view replaces the whole content after a failure.
     */
    @ViewInject(R.id.no_question_layout)
    private RelativeLayout noQuestionLayout;//空白页

    /**
     * Stays null until the first successful doctor-list load. onResume treats a non-null adapter
     * as the sign that the first load has finished.
     */
    private QuestionDetailAdapter adapter;
    /**
     * Taken from the questionId intent extra, or 0 when that extra is absent. Sent with every
     * question request and passed on to the chat screen.
     */
    int questionId;// 问题id
    private int addReader;

    // 0表示未收藏，1 表示已收藏，2 表示不允许收藏
    int collectState;
    /**
     * Shared with the adapter. It is cleared and refilled in place rather than replaced, so the
     * adapter keeps reading the same instance.
     */
    List<Getplatquestiondoctorlist> doctorList = new ArrayList<Getplatquestiondoctorlist>();
    /**
     * Starts as an empty bean so code that runs before the first response still has an object to
     * read. Replaced by the server content on each successful details load.
     */
    Getquestionpriv questionPriv = new Getquestionpriv();
    PushListener pushListener = new PushListener() {
        @Override
        public void onPush(PushBean pushBean) {
            // Any push whose params are a PlatQuestionPushParam reloads the details, and through
            // them the doctor list.
            if (pushBean.getParams() instanceof PlatQuestionPushParam) {
                loadQuestionPriv();
            }
        }
    };

    /***
     * 加载问题详情
     */
    private void loadQuestionPriv() {
        // The loading dialog gets true and a FinishOnCancelListener for this activity. Both result
        // branches dismiss it.
        final LoadingDialog dialog = new LoadingDialog(
                this,
                getResources()
                        .getString(R.string.progress_wait),
                true, new LoadingDialogBase.FinishOnCancelListener(this));
        dialog.show();
        QuestionTasks.loadQuestionPriv(questionId,
                new QuestionPrivListener() {

            @Override
            public void onResult(
                    final RequestContentResult<Getquestionpriv> result) {
                // The callback is not assumed to run on the main thread, so all view and field
                // updates are posted with runOnUiThread.
                runOnUiThread(new Runnable() {
                    public void run() {
                        if (result.getResultCode().isSuccess()) {
                            // 成功
                            questionPriv = result.getContent();
                            // Maps the response to collectState. allow_collection 0 gives 2
                            // whatever is_collected holds. Otherwise is_collected 1 gives 1 and 0
                            // gives 0, and any other value leaves the previous state (0 on the
                            // first load).
                            if (questionPriv.getAllow_collection() == 0) {
                                collectState = 2;
                            } else {
                                if (questionPriv.getIs_collected() == 1) {
                                    collectState = 1;
                                } else if (questionPriv.getIs_collected() == 0) {
                                    collectState = 0;
                                }
                            }
                            // The list is requested only here, after the details arrive, because
                            // its header and updateCollectTitle read questionPriv. loadDoctorList
                            // shows its own dialog before this one is dismissed.
                            loadDoctorList();
                        } else {
                            // 失败
                            if (doctorList.size() <= 0) {
                                // On failure with no doctors yet, the page-wide empty view
                                // replaces both the list and the no-answer layout. If doctors are
                                // already listed they stay visible, and the error shows only as a
                                // toast.
                                EmptyViewHelper
                                        .showEmptyView(CellQuestionPlatDetail.this);
                                noQuestionLayout.setVisibility(View.GONE);
                                questionListView.setVisibility(View.GONE);
                            } else {
                                EmptyViewHelper.hideEmptyView(CellQuestionPlatDetail.this);
                            }
                            PluginBaseActivity.showToast(ResultMessages
                                    .getMessage(result));
                        }
                        dialog.dismiss();
                    }
                });
            }
        });
    }

    /**
     * Loads the doctor answers for questionId. On success it refills doctorList, builds the header
     * once, sets the empty states, and refreshes the adapter and title bar. Called after the
     * details load, and from refresh.
     */
    private void loadDoctorList() {
        final LoadingDialog dialog = new LoadingDialog(
                this,
                getResources()
                        .getString(R.string.progress_wait),
                true, new LoadingDialogBase.FinishOnCancelListener(this));
        dialog.show();
        QuestionTasks.getInstance().submitList(questionId, 0, Integer.MAX_VALUE,
                new PlatDoctorListListener() {
                    @Override
                    public void onResult(
                            final RequestContentResult<List<Getplatquestiondoctorlist>> result) {
                        runOnUiThread(new Runnable() {
                            public void run() {
                                if (result.getResultCode().isSuccess()) {
                                    // 成功
                                    doctorList.clear();
                                    // Copies the server content into the shared list, so the
                                    // adapter sees it after notifyDataSetChanged.
                                    doctorList.addAll(result.getContent());
                                    // The header is added once per activity and filled from
                                    // questionPriv at that moment. A later details reload, such as
                                    // one from a push, does not change its text.
                                    if (questionListView.getHeaderViewsCount() <= 0) {
                                        // 添加headerView
                                        LayoutInflater mInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                                        // Inflated with no parent; addHeaderView puts it into the
                                        // list.
                                        LinearLayout headerView = (LinearLayout) mInflater
                                                .inflate(
                                                        R.layout.item_question_detail_header,
                                                        null);
                                        questionListView
                                                .addHeaderView(headerView);
                                        TextView title = (TextView) headerView
                                                .findViewById(R.id.tv_title);
                                        TextView department = (TextView) headerView
                                                .findViewById(R.id.department_name);
                                        TextView disease = (TextView) headerView
                                                .findViewById(R.id.tv_disease);
                                        TextView date = (TextView) headerView
                                                .findViewById(R.id.tv_date);
                                        title.setText(questionPriv.getQuestion_content());
                                        // When StringUtils2.isNotEmpty is false for the department
                                        // name, the fixed text 未填写 is shown in its place.
                                        if (!StringUtils2.isNotEmpty(questionPriv.getDepartment_name())) {
                                            department.setText("未填写");
                                        } else {
                                            department.setText(questionPriv.getDepartment_name());
                                        }
                                        // The disease name falls back to the same 未填写 text under
                                        // the same test.
                                        if (!StringUtils2.isNotEmpty(questionPriv.getDisease_name())) {
                                            disease.setText("未填写");
                                        } else {
                                            disease.setText(questionPriv.getDisease_name());
                                        }
                                        date.setText(questionPriv.getCreate_time());
                                    }

                                    // A successful but empty result shows the no-answer layout
                                    // inside the content area instead of the page-wide empty view.
                                    if (doctorList.size() <= 0) {
                                        noQuestionLayout.setVisibility(View.VISIBLE);
                                    } else {
                                        noQuestionLayout.setVisibility(View.GONE);
                                    }
                                    // The list is made visible again in case an earlier failure
                                    // hid it.
                                    questionListView.setVisibility(View.VISIBLE);
                                    EmptyViewHelper.hideEmptyView(CellQuestionPlatDetail.this);
                                    // The first success creates the adapter here. From then on,
                                    // onResume triggers a reload.
                                    updateQuestionAdapter();
                                    // The title bar is rebuilt after every successful list load,
                                    // using the collectState set by the last details load.
                                    updateCollectTitle();
                                } else {
                                    // 失败
                                    if (doctorList.size() <= 0) {
                                        // Failure handling matches the details load: the empty
                                        // view appears only when no doctors are listed yet.
                                        EmptyViewHelper
                                                .showEmptyView(CellQuestionPlatDetail.this);
                                        noQuestionLayout.setVisibility(View.GONE);
                                        questionListView.setVisibility(View.GONE);
                                    } else {
                                        EmptyViewHelper.hideEmptyView(CellQuestionPlatDetail.this);
                                    }
                                    PluginBaseActivity.showToast(ResultMessages
                                            .getMessage(result));
                                }
                                // Dismissed on both branches once the list request returns.
                                dialog.dismiss();
                            }
                        });
                    }
                });
    }

    /**
     * 刷新医生列表
     */
    final void refresh() {
        // Scrolls to the top and empties the list right away, so old answers are not shown while
        // the reload runs. The question details themselves are not fetched again.
        questionListView .setSelection(0);
        doctorList.clear();
        // adapter is still null before the first successful load, for example when retry is
        // pressed after the initial request failed.
        if (adapter != null) adapter.notifyDataSetChanged();
        loadDoctorList();
    }

    public CellQuestionPlatDetail() {
    }

    /**
     * 更新收藏和展示的提问人
     */
    private void updateCollectTitle() {
        // The title reads 我的提问 when the question's create_uid equals the logged-in user's uid, and
        // the fixed text ***的提问 otherwise.
        String name = "";
        int selectIcon = 0;
        if (questionPriv.getCreate_uid() ==
                AccountManager.getInstance().getUserToken().getUid()) {
            name = "我的提问";
        } else {
            name = "***的提问";
        }
        // State 0 (not collected) uses the co_ok icon and state 1 uses co_no. Any other state
        // leaves selectIcon at 0.
        switch (collectState) {
        case 0:
            selectIcon = R.drawable.co_ok;
            break;
        case 1:
            selectIcon = R.drawable.co_no;
            break;
        default:
            break;
        }

        // States other than 2 get a right icon whose click toggles the collection. State 2 gets an
        // empty right text whose click does nothing.
        if (collectState != 2) {
            TitleBarHelper.setupTitle(this, name,
                                      selectIcon, new TitleBar.TitleBarClickListener() {
                @Override
                protected void onClickBack(Activity context) {
                    context.finish();
                }

                @Override
                protected void onClickRight() {
                    // Unlike the loading dialogs, this one is built with false and no listener. It
                    // is dismissed when the request returns.
                    final LoadingDialog dialog = new LoadingDialog(
                            CellQuestionPlatDetail.this,
                            getResources().getString(R.string.progress_wait),
                            false, null);
                    dialog.show();
                    // collectState 0 sends addCollection; any other value sends deleteCollection.
                    if (collectState == 0) {
                        QuestionTasks.getInstance().addCollection(questionId, new RequestCallback() {

                            @Override
                            public void onResult(final RequestResult result) {
                                runOnUiThread(new Runnable() {
                                    public void run() {
                                        if (result.getResultCode().isSuccess()) {
                                            // 成功
                                            PluginBaseActivity.showToast("收藏成功");
                                            // Updates the local state and rebuilds the title bar,
                                            // so the icon and the next click's request match
                                            // without reloading the question.
                                            collectState = 1;
                                            updateCollectTitle();
                                        } else {
                                            // 失败
                                            PluginBaseActivity.showToast(
                                                    ResultMessages.getMessage(result));
                                        }
                                        dialog.dismiss();
                                    }
                                });
                            }
                        });
                    } else {
                        QuestionTasks.getInstance().deleteCollection(questionId, new RequestCallback() {

                            @Override
                            public void onResult(final RequestResult result) {
                                runOnUiThread(new Runnable() {
                                    public void run() {
                                        if (result.getResultCode().isSuccess()) {
                                            // 成功
                                            PluginBaseActivity.showToast("取消成功");
                                            // After an uncollect, state 0 brings back the collect
                                            // icon and makes the next click add the collection
                                            // again.
                                            collectState = 0;
                                            updateCollectTitle();
                                        } else {
                                            // 失败
                                            PluginBaseActivity.showToast(
                                                    ResultMessages.getMessage(result));
                                        }
                                        dialog.dismiss();
                                    }
                                });
                            }
                        });
                    }
                }
            });
        } else {
            TitleBarHelper.setupTitleWithRight(this, name, "",
                                               new TitleBar.TitleBarClickListener() {
                @Override
                protected void onClickBack(Activity context) {
                    context.finish();
                }

                @Override
                protected void onClickRight() {

                }
            });
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The switch has only a default branch, so every key event goes on to the superclass
        // handler.
        switch (event.getKeyCode()) {
            default:
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        x.view().inject(this);
        // Both extras default to 0 when the launching intent does not carry them.
        questionId = getIntent().getIntExtra("questionId", 0);
        addReader = getIntent().getIntExtra("addReader", 0);

        // When is_read is 1, the message named by the messageId extra is marked read on the server
        // in a one-element list. Only a failure is reported, by toast.
        int isRead  = getIntent().getIntExtra("is_read", 0);
        if(isRead == 1){
            int messageId = getIntent().getIntExtra("messageId", 0);
            List<Integer> messageIds = new ArrayList<Integer>();
            messageIds.add(messageId);

            MessageManager.getInstance().markMessagesRead(
                    messageIds, new RequestCallback() {
                        @Override
                        public void onResult(final RequestResult result) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (!result.getResultCode().isSuccess()) {
                                        PluginBaseActivity.showToast(ResultMessages.getMessage(result));
                                    }
                                }
                            });
                        }
                    }
            );
        }
        // Paired with removeListener in onDestroy, which stops pushes from reaching this activity
        // after it is destroyed.
        PushDispatcher.getInstance().addListener(pushListener);

        rootLayout.setBackgroundResource(R.color.patient_background_color);
        questionListView.setBackgroundResource(R.color.patient_background_color);
        // Retry calls refresh. That reloads only the doctor list, using whatever questionPriv
        // holds at that time.
        EmptyViewHelper.setRetryListener(this, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refresh();
            }
        });
        ((ImageView)noQuestionLayout.findViewById(R.id.no_data)).setBackgroundResource(
                ThemeColors.getInstance().noDataDrawable);
        // Temporary title bar with empty text and an inert right button. updateCollectTitle
        // replaces it after the doctor list loads.
        TitleBarHelper.setupTitleWithRight(this, "", "", new TitleBar.TitleBarClickListener() {
            @Override
            protected void onClickBack(Activity context) {
                context.finish();
            }

            @Override
            protected void onClickRight() {

            }
        });
        // Starts the load chain: details first, then the doctor list.
        loadQuestionPriv();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        PushDispatcher.getInstance().removeListener(pushListener);
    }

    /**
     * 更新医生列表
     */
    private void updateQuestionAdapter() {
        // The adapter wraps doctorList itself, so later loads need only notifyDataSetChanged.
        if (adapter == null) {
            adapter = new QuestionDetailAdapter(
                    this, doctorList, R.layout.item_question_detail_list);
            questionListView.setAdapter(adapter);
            questionListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                    // Position 0 is the header and is ignored. List position n maps to doctorList
                    // index n - 1; for example, tapping the first doctor gives position 1 and
                    // index 0.
                    if (position != 0) {
                        Intent intent;
                        intent = new Intent(
                                CellQuestionPlatDetail.this,
                                CellQuestionChatDetail2.class);
                        intent.putExtra("questionId", questionId);
                        intent.putExtra("docId", doctorList.get(position - 1).getDoctor().getUid());
                        intent.putExtra("question_type", 0);
                        startActivity(intent);
                    }
                }
            });
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // On first start the list loads once the question has (the header reads it); every
        // return to this screen reloads it.
        if (adapter != null) refresh();
    }

    @Event({  })
    private void submit(View v) {
        switch (v.getId()) {
            default:
                break;
        }
    }
}
