/*
 * Shows one system message's title, date and content, loaded by the "id" intent extra, which
 * defaults to 0 when absent. When the "is_read" extra equals 1, onCreate also calls markRead,
 * which sends the id to MessageManager and shows a toast only if that fails. The right title
 * button opens a confirmation dialog; confirming deletes the message through MessageManager, and
 * on success the activity finishes. Every request result is handled on the UI thread via
 * runOnUiThread.
 */
package com.belvimex.xy.patient.ui.cell.message;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.belvimex.plugin.engine.request.RequestCallback;
import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.plugin.engine.request.RequestResult;
import com.belvimex.plugin.ui.util.ResultMessages;
import com.belvimex.plugin.ui.title.TitleBar;
import com.belvimex.plugin.ui.base.PluginBaseActivity;
import com.belvimex.plugin.ui.dialog.LoadingDialogBase;
import com.belvimex.xy.common.engine.message.MessageManager;
import com.belvimex.xy.common.engine.message.b.MessageInfoCallback;
import com.belvimex.xy.common.engine.message.bean.MessageInfo;
import com.belvimex.xy.common.ui.cell.CellXiaojingBase;
import com.belvimex.xy.common.ui.dialog.ConfirmDialog2;
import com.belvimex.xy.common.ui.dialog.LoadingDialog;
import com.belvimex.xy.common.ui.refresh.EmptyViewHelper;
import com.belvimex.xy.common.ui.refresh.TitleBarHelper;
import com.belvimex.xy.patient.R;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.cell_message_system_detail)
public class CellMessageSystemDetail extends CellXiaojingBase {

    @ViewInject(R.id.tv_title)
    private TextView titleText;

    @ViewInject(R.id.tv_date)
    private TextView dateText;

    @ViewInject(R.id.tv_content)
    private TextView contentText;

    int messageId;

    private MessageInfo messageInfo;

    @ViewInject(R.id.has_data_layout)
    private View hasDataLayout;

    ConfirmDialog2 deleteDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        x.view().inject(this);

        messageId = getIntent().getIntExtra("id", 0);

        // The message is marked read at creation only when this extra is 1, but the retry handler
        // below calls markRead regardless of it.
        if (getIntent().getIntExtra("is_read", 0) == 1) {
            markRead();
        }

        EmptyViewHelper.setRetryListener(this, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadDetail();
                markRead();
            }
        });

        TitleBarHelper.setupTitleWithRight(this, "消息详情", "删除", new TitleBar.TitleBarClickListener() {
            @Override
            protected void onClickBack(Activity thisActivity) {
                thisActivity.finish();
            }

            @Override
            protected void onClickRight() {
                // A new dialog is built on each tap and replaces the one in the field.
                deleteDialog = null;
                deleteDialog = new ConfirmDialog2(
                        CellMessageSystemDetail.this,
                        "您确定要删除此消息？", "删除后将不可恢复。",
                        "确定", "取消");
                deleteDialog.setCancelable(true);
                deleteDialog.setListener(new ConfirmDialog2.ConfirmDialogListener() {
                    @Override
                    public void onConfirm() {
                        deleteDialog.dismiss();
                        // This loading dialog cannot be cancelled and has no cancel listener, so
                        // the delete request cannot be abandoned from the UI. The callback
                        // dismisses it in both branches.
                        final LoadingDialog dialog = new LoadingDialog(
                                CellMessageSystemDetail.this,
                                getResources().getString(R.string.progress_wait), false, null);
                        dialog.show();
                        // The API takes a list, so the single message id is wrapped in a
                        // one-element list.
                        List<Integer> ids = new ArrayList<Integer>();
                        ids.add(messageId);
                        MessageManager.getInstance().deleteMessages(ids, new RequestCallback() {
                            @Override
                            public void onResult(final RequestResult result) {
                                runOnUiThread(new Runnable() {
                                    public void run() {
                                        if (result.getResultCode().isSuccess()) {
                                            PluginBaseActivity.showToast("删除成功");
                                            // finish runs before dialog.dismiss, which still
                                            // executes because it follows the if/else.
                                            finish();
                                        } else {
                                            PluginBaseActivity.showToast(ResultMessages.getMessage(result));
                                        }
                                        dialog.dismiss();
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
        });

        loadDetail();
    }

    final void loadDetail() {
        // The dialog is cancelable with a FinishOnCancelListener for this activity, and it is
        // dismissed in both result branches.
        final LoadingDialog dialog = new LoadingDialog(
                this,
                getResources().getString(R.string.progress_wait), true,
                new LoadingDialogBase.FinishOnCancelListener(this));
        dialog.show();
        MessageManager.getInstance().loadMessageInfo(messageId, new MessageInfoCallback() {
            @Override
            public void onResult(RequestContentResult<MessageInfo> result) {
                // The result is copied into a final raw-typed local so the Runnable can use it,
                // which is why getContent needs the cast below.
                final RequestContentResult content = result;
                runOnUiThread(new Runnable() {
                    public void run() {
                        if (content.getResultCode().isSuccess()) {
                            messageInfo = (MessageInfo) content.getContent();
                            CellMessageSystemDetail.this.titleText.setText(messageInfo.getTitle());
                            CellMessageSystemDetail.this.dateText.setText(messageInfo.getCreated_time());
                            CellMessageSystemDetail.this.contentText.setText(messageInfo.getContent());

                            hasDataLayout.setVisibility(View.VISIBLE);
                            EmptyViewHelper.hideEmptyView(CellMessageSystemDetail.this);
                        } else {
                            // messageInfo is non-null only after an earlier successful load, so a
                            // failed retry keeps the shown message and shows the empty view only
                            // when nothing was loaded.
                            if (messageInfo == null) {
                                EmptyViewHelper.showEmptyView(CellMessageSystemDetail.this);
                                hasDataLayout.setVisibility(View.GONE);
                            } else {
                                EmptyViewHelper.hideEmptyView(CellMessageSystemDetail.this);
                            }
                            PluginBaseActivity.showToast(ResultMessages.getMessage(content));
                        }
                        dialog.dismiss();
                    }
                });
            }
        });
    }

    /**
     * No further step waits for this request: success is silent, and failure only shows a toast
     * with the result message.
     */
    final void markRead() {
        List<Integer> ids = new ArrayList<Integer>();
        ids.add(messageId);
        MessageManager.getInstance().markMessagesRead(ids, new RequestCallback() {
            @Override
            public void onResult(final RequestResult result) {
                runOnUiThread(new Runnable() {
                    public void run() {
                        if (!result.getResultCode().isSuccess()) {
                            PluginBaseActivity.showToast(ResultMessages
                                    .getMessage(result));
                        }
                    }
                });
            }
        });
    }

    /**
     * The id array is empty, so this handler is bound to no view.
     */
    @Event({})
    private void submit(View view) {
        switch (view.getId()) {
            default:
                break;
        }
    }
}
