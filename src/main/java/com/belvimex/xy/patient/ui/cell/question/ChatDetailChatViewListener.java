package com.belvimex.xy.patient.ui.cell.question;

import android.content.Intent;

import com.belvimex.app.wechat.bean.EMAskCompleteDetial;
import com.belvimex.app.wechat.bean.EMCaseMessage;
import com.belvimex.app.wechat.bean.EMMessage;
import com.belvimex.app.wechat.bean.EMRecoveryPathDetial;
import com.belvimex.app.wechat.widget.ChatView;
import com.belvimex.app.wechat.widget.chatrow.ChatRowAlarm;
import com.belvimex.app.wechat.widget.chatrow.ChatRowAlarmException;
import com.belvimex.app.wechat.widget.chatrow.ChatRowCase;
import com.belvimex.app.wechat.widget.chatrow.ChatRowPackageCount;
import com.belvimex.plugin.ui.dialog.LoadingDialogBase;
import com.belvimex.xy.common.engine.account.AccountManager;
import com.belvimex.xy.common.engine.illcase.bean.CaseList;
import com.belvimex.xy.common.engine.pay.PayManager;
import com.belvimex.xy.common.ui.cell.CellWebViewBase;
import com.belvimex.xy.common.ui.dialog.LoadingDialog;
import com.belvimex.xy.common.ui.refresh.DoublePairUtil;
import com.belvimex.xy.patient.R;
import com.belvimex.xy.patient.engine.question.QuestionTasks;
import com.belvimex.xy.patient.ui.cell.assist.CellRecoveryPathIntroduce;
import com.belvimex.xy.patient.ui.cell.doctor.CellDoctorDetail;
import com.belvimex.xy.patient.ui.cell.doctor.CellReportRead;
import com.belvimex.xy.patient.ui.cell.order.CellAskOrderSubmit;
import com.belvimex.xy.patient.ui.cell.order.CellCallPhoneOrderSubmit;
import com.belvimex.xy.patient.ui.cell.pay.CellRecoveryPathPay;
import com.belvimex.xy.patient.ui.cell.usercenter.mycase.CellCaseDetial;
import com.belvimex.xy.patient.ui.cell.usercenter.userinfo.CellUserInfo;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * Chat view listener for this screen. Every navigation uses the activity as its context and reads
 * docId and the goodsCate fields from it.
 */
final class ChatDetailChatViewListener implements ChatView.ChatViewListener
{
    final CellQuestionChatDetail2 detail;

    ChatDetailChatViewListener(final CellQuestionChatDetail2 detail)
    {
        super();
        this.detail = detail;
    }

    @Override
    public void onExtendClick(int index)
    {
        // Indexes 5, 6 and 7 open screens built from recoveryPathGoods, phoneQuestionGoods and
        // reportUnscrambleGoods. Any other index does nothing. Extra keys differ per target (doctor_id, doctorId, docId), so
        // copy them exactly.
        switch (index)
        {
            case ChatView.ITEM_RECOVERY_PATH_INTRODUCE:
            {
                Intent intent = new Intent(detail, CellRecoveryPathIntroduce.class);
                intent.putExtra("project_code", detail.recoveryPathGoods.getItem_code());
                intent.putExtra("batch", detail.recoveryPathGoods.getPro_code());
                intent.putExtra("good_code", detail.recoveryPathGoods.getGoods_code());
                intent.putExtra("docId", detail.docId);
                detail.startActivity(intent);
                break;
            }

            case ChatView.ITEM_TELEPHONE_CONSULTATION:
            {
                Intent intent = new Intent(detail, CellCallPhoneOrderSubmit.class);
                intent.putExtra("doctor_id", detail.docId);
                intent.putExtra("project_code", detail.phoneQuestionGoods.getItem_code());
                intent.putExtra("batch", detail.phoneQuestionGoods.getPro_code());
                intent.putExtra("good_code", detail.phoneQuestionGoods.getGoods_code());
                detail.startActivity(intent);
                break;
            }

            case ChatView.ITEM_REPORT_INTERPREATION:
            {
                //检查单解读
                Intent intent = new Intent(detail, CellReportRead.class);
                intent.putExtra("doctorId", detail.docId);
                intent.putExtra("report_read_code", detail.reportUnscrambleGoods.getItem_code());
                intent.putExtra("pro_code", detail.reportUnscrambleGoods.getPro_code());
                intent.putExtra("goods_code", detail.reportUnscrambleGoods.getGoods_code());
                detail.startActivity(intent);
                break;
            }
        }
    }

    @Override
    public void onDownLoad(final PullToRefreshBase refreshView)
    {
        // Pull-down passes FIRST_TYPE with 20 as the last argument, and pull-up passes SECOND_TYPE
        // with Integer.MAX_VALUE. Only SECOND_TYPE results scroll to the end.
        this.detail.loadMessages(DoublePairUtil.FIRST_TYPE, refreshView, 20);
    }

    @Override
    public void onUpLoad(final PullToRefreshBase refreshView)
    {
        this.detail.loadMessages(DoublePairUtil.SECOND_TYPE, refreshView, Integer.MAX_VALUE);
    }

    @Override
    public void sendMessage(final EMMessage message)
    {
        // Only TXT, VOICE and IMAGE messages are sent. Any other type falls through with no
        // action.
        switch (message.getType())
        {
            case TXT:
            {
                CellQuestionChatDetail2.sendTextMessage(detail, message);
                break;
            }

            case VOICE:
            {
                CellQuestionChatDetail2.sendVoiceMessage(detail, message);
                break;
            }

            case IMAGE:
            {
                CellQuestionChatDetail2.sendImageMessage(detail, message);
                break;
            }
        }
    }

    @Override
    public void sendAnswer(int answerId)
    {
    }

    @Override
    public void onAvatarClick(EMMessage message)
    {
        // The intent starts with no target. Own messages open CellUserInfo. Category 1 messages
        // from another user open CellDoctorDetail with that user's id.
        Intent intent = new Intent();
        if (message.getCateGory() == ChatView.CATEGORY_PAT)
        {
            if (message.getUserId() == AccountManager.getInstance().getUserToken().getUid())
            {
                intent.setClass(detail, CellUserInfo.class);
            }
        }
        else if (message.getCateGory() == ChatView.CATEGORY_DOC)
        {
            if (message.getUserId() == AccountManager.getInstance().getUserToken().getUid())
            {
                intent.setClass(detail, CellUserInfo.class);
            }
            else
            {
                intent.setClass(detail, CellDoctorDetail.class);
                intent.putExtra("doctorId", message.getUserId());
            }
        }
        if (intent.getComponent() != null)
        {
            detail.startActivity(intent);
        }
    }

    @Override
    public void onMessageBubbleLongClick(EMMessage message)
    {
    }

    @Override
    public boolean onMessageBubbleClick(EMMessage message, int action)
    {
        // action selects the bubble action. Values 0 to 2 are delegated, 3 opens a case record, 6
        // fetches a question before ordering and 7 pays. Every path returns false.
        if (action == ChatRowAlarm.CLICK_MEDICINE)
        {
            CellQuestionChatDetail2.onMedicineTakenClick(detail, message);
        }
        else if (action == ChatRowAlarmException.CLICK_MEDICINE)
        {
            CellQuestionChatDetail2.onMedicineExceptionTakenClick(detail, message);
        }
        else if (action == ChatRowAlarmException.CLICK_TIMEOUT)
        {
            CellQuestionChatDetail2.onMedicineExceptionMissedClick(detail, message);
        }
        else if (action == ChatRowCase.OPEN_CASE)
        {
            //点击病历
            EMCaseMessage caseMessage = (EMCaseMessage) message.getBody();
            // data_source 1 opens the native case detail and 2 opens a web page keyed by the
            // disease id. Other values do nothing.
            if (caseMessage.getData_source() == 1)
            {
                Intent intent = new Intent(detail, CellCaseDetial.class);
                intent.putExtra("id", caseMessage.getDisease_id());
                intent.putExtra("type", -1);
                // Resets the static CellCaseDetial.caseList to a new empty CaseList before that
                // screen starts.
                CellCaseDetial.caseList = new CaseList();
                detail.startActivity(intent);
            }
            else if (caseMessage.getData_source() == 2)
            {
                Intent intent = new Intent(detail, CellWebViewBase.class);
                String url = "https://api.clinic.example/index.php?m=app&app=app&c=casehistory&a=getmrtitlebycaseid&case_id="
                        + caseMessage.getDisease_id();
                intent.putExtra("url", url);
                intent.putExtra("title", "病历详情");
                detail.startActivity(intent);
            }
        }
        else if (action == ChatRowPackageCount.BUY_COUNT)
        {
            Intent intent = new Intent(detail, CellAskOrderSubmit.class);
            intent.putExtra("docId", detail.docId);
            // The loading dialog is cancelable with a FinishOnCancelListener on the activity. The
            // callback dismisses it on either result.
            final LoadingDialog dialog = new LoadingDialog(detail, detail.getResources().getString(R.string.progress_wait), true, new LoadingDialogBase.FinishOnCancelListener(detail));
            dialog.show();
            // The order screen is started only from the callback, and only after judgeUseBuy
            // succeeds.
            QuestionTasks.judgeUseBuy(detail.docId, new ChatDetailBuyCountJudgeListener(this, dialog, intent));
        }
        else if (action == ChatRowPackageCount.USE_PACKAGE)
        {
            final LoadingDialog dialog = new LoadingDialog(detail, detail.getResources().getString(R.string.progress_wait), true, new LoadingDialogBase.FinishOnCancelListener(detail));
            dialog.show();
            // Payment goes by docId. On success the callback calls onPaySuccess, after dismissing
            // this dialog.
            PayManager.requestPayment(detail.docId, new ChatDetailUsePackagePayCallback(this, dialog));
        }
        return false;
    }

    @Override
    public boolean onAskCompleteClick(EMAskCompleteDetial detail)
    {
        // The parameter shadows the field name, so the activity is reached here as this.detail.
        Intent intent = new Intent(this.detail, CellAskOrderSubmit.class);
        intent.putExtra("docId", this.detail.docId);
        intent.putExtra("order_code", detail.getType_code());
        intent.putExtra("type", detail.getUu_code());
        final LoadingDialog dialog = new LoadingDialog(this.detail, this.detail.getResources().getString(R.string.progress_wait), true, new LoadingDialogBase.FinishOnCancelListener(this.detail));
        dialog.show();
        QuestionTasks.judgeUseBuy(this.detail.docId, new ChatDetailAskCompleteJudgeListener(this, dialog, intent));
        return false;
    }

    @Override
    public boolean onConsultationClick(EMRecoveryPathDetial detial)
    {
        // Uses the same recoveryPathGoods codes as extend index 5.
        Intent intent = new Intent(detail, CellRecoveryPathPay.class);
        intent.putExtra("commodity _id", detial.getType_code());
        intent.putExtra("docId", detail.docId);
        intent.putExtra("project_code", detail.recoveryPathGoods.getItem_code());
        intent.putExtra("batch", detail.recoveryPathGoods.getPro_code());
        intent.putExtra("good_code", detail.recoveryPathGoods.getGoods_code());
        detail.startActivity(intent);
        return false;
    }

}
