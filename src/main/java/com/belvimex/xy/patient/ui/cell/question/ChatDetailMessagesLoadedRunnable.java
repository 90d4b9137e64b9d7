/*
 * Applies a loaded batch of chat messages to the chat detail screen, then releases the
 * pull-to-refresh view and the loading dialog. On success a non-empty list is merged through
 * setMessageList, and the chat either jumps to its last item or is refreshed using the returned
 * count. On failure the messages already loaded stay visible, or the empty view replaces the chat
 * if none are loaded, and an error toast appears.
 */
package com.belvimex.xy.patient.ui.cell.question;

import android.view.View;

import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.plugin.engine.util.StringUtils2;
import com.belvimex.plugin.ui.base.PluginBaseActivity;
import com.belvimex.plugin.ui.util.ResultMessages;
import com.belvimex.xy.common.ui.dialog.LoadingDialog;
import com.belvimex.xy.common.ui.refresh.DoublePairUtil;
import com.belvimex.xy.common.ui.refresh.EmptyViewHelper;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

import java.util.List;

final class ChatDetailMessagesLoadedRunnable implements Runnable
{
    final CellQuestionChatDetail2 detail;
    final RequestContentResult result;
    final int type;
    final PullToRefreshBase refreshView;
    final LoadingDialog dialog;

    ChatDetailMessagesLoadedRunnable(final CellQuestionChatDetail2 detail, final RequestContentResult result, final int type, final PullToRefreshBase refreshView, final LoadingDialog dialog)
    {
        super();
        this.detail = detail;
        this.result = result;
        this.type = type;
        this.refreshView = refreshView;
        this.dialog = dialog;
    }

    @Override
    public void run()
    {
        if (this.result.getResultCode().isSuccess())
        {
            List messages = (List) this.result.getContent();
            if (StringUtils2.isNotEmpty(messages))
            {
                // The count returned by setMessageList is used only in the non-SECOND_TYPE branch,
                // where it is passed to refreshInFirstVisble.
                int num = CellQuestionChatDetail2.setMessageList(this.detail, this.type, messages);
                if (this.type == DoublePairUtil.SECOND_TYPE)
                {
                    this.detail.chatView.refreshLast();
                }
                else
                {
                    this.detail.chatView.refreshInFirstVisble(num);
                }
            }
            // On success the chat is shown and the empty view hidden even when the returned list
            // was empty.
            this.detail.chatView.setVisibility(View.VISIBLE);
            EmptyViewHelper.hideEmptyView(this.detail);
        }
        else
        {
            if (this.detail.chatView.getMessageList().size() > 0)
            {
                EmptyViewHelper.hideEmptyView(detail);
            }
            else
            {
                EmptyViewHelper.showEmptyView(detail);
                detail.chatView.setVisibility(View.GONE);
            }
            PluginBaseActivity.showToast(ResultMessages.getMessage(this.result));
        }
        // Both are optional; each is finished only when supplied, after either branch.
        if (this.refreshView != null)
        {
            this.refreshView.onRefreshComplete();
        }
        if (this.dialog != null)
        {
            this.dialog.dismiss();
        }
    }
}
