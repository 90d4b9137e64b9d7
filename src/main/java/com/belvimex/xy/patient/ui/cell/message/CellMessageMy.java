package com.belvimex.xy.patient.ui.cell.message;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.plugin.ui.title.TitleBar;
import com.belvimex.plugin.ui.base.PluginBaseActivity;
import com.belvimex.xy.common.engine.message.MessageIdStore;
import com.belvimex.xy.common.engine.message.MessageManager;
import com.belvimex.xy.common.engine.message.b.MessageGeneralCallback;
import com.belvimex.xy.common.engine.message.b.MessagePushListener;
import com.belvimex.xy.common.engine.message.bean.MessageGeneralForPat;
import com.belvimex.xy.common.engine.message.bean.MessageGeneralStruts;
import com.belvimex.xy.common.engine.message.bean.MessagePushList;
import com.belvimex.xy.common.ui.refresh.EmptyViewHelper;
import com.belvimex.xy.common.ui.refresh.NoDataHelper;
import com.belvimex.xy.common.ui.refresh.TitleBarHelper;
import com.belvimex.xy.common.ui.cell.CellXiaojingBase;
import com.belvimex.xy.patient.R;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.cell_message_my)
public class CellMessageMy extends CellXiaojingBase {
    @ViewInject(R.id.alarm_count)
    private TextView alarmCount;
    @ViewInject(R.id.alarm_content)
    private TextView alarmContent;
    @ViewInject(R.id.alarm_date)
    private TextView alarmDate;

    @ViewInject(R.id.tv_question_tip_count)
    private TextView questionTipCount;
    @ViewInject(R.id.tv_question_tip_content)
    private TextView questionTipContent;
    @ViewInject(R.id.tv_question_tip_date)
    private TextView questionTipDate;

    @ViewInject(R.id.tv_system_count)
    private TextView systemCount;
    @ViewInject(R.id.tv_system_content)
    private TextView systemContent;
    @ViewInject(R.id.tv_system_date)
    private TextView systemDate;

    @ViewInject(R.id.patient_alarm)
    private RelativeLayout patientAlarmLayout;

    @ViewInject(R.id.rl_question_tip)
    private RelativeLayout questionTipLayout;

    @ViewInject(R.id.rl_system)
    private RelativeLayout systemLayout;
    private MessageIdStore messageManager = new MessageIdStore();

    @Event(value = {R.id.rl_question_tip, R.id.patient_alarm, R.id.rl_system, R.id.back_layout, R.id.title_right_img})
    private void submit(View v) {
        switch (v.getId()) {

            case R.id.rl_question_tip:
                Intent intent = new Intent(this, CellMessageList.class);
                intent.putExtra("type", 1);
                startActivity(intent);
                break;
            case R.id.patient_alarm:
                Intent intent2 = new Intent(this, CellMessageList.class);
                intent2.putExtra("type", 5);
                startActivity(intent2);
                break;
            case R.id.rl_system:
                Intent intent3 = new Intent(this, CellMessageList.class);
                intent3.putExtra("type", 2);
                startActivity(intent3);
                break;
        }

    }

    final void refreshCounts() {
        MessageManager.getInstance().loadPatientMessages(new MessageGeneralCallback() {
            @Override
            public void onResult(final RequestContentResult<MessageGeneralForPat> result) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (result.getResultCode().isSuccess()) {
                            MessageGeneralForPat msgForPat = result
                                    .getContent();
                            MessageGeneralStruts question = msgForPat
                                    .getQuestion_remind();
                            MessageGeneralStruts warning = msgForPat
                                    .getRp_warning();
                            MessageGeneralStruts notice = msgForPat
                                    .getSystem_notice();

                            if (question != null) {
                                questionTipLayout.setVisibility(View.VISIBLE);
                                questionTipContent.setText(question.getInfo().getContent());
                                questionTipDate.setText(question.getInfo().getCreated_time());
                                if (question.getCount() > 0) {
                                    if (question.getCount() > 99) {
                                        questionTipCount.setText("...");
                                    } else {
                                        questionTipCount.setText(question.getCount()+"");
                                    }
                                    questionTipCount.setVisibility(View.VISIBLE);
                                } else {
                                    questionTipCount.setVisibility(View.GONE);
                                }
                            }else {
                                questionTipCount.setVisibility(View.GONE);
                            }
                            if (warning != null) {
                                patientAlarmLayout.setVisibility(View.VISIBLE);
                                alarmContent.setText(warning.getInfo().getContent());
                                alarmDate.setText(warning.getInfo().getCreated_time());
                                if (warning.getCount() > 0) {
                                    if (warning.getCount() > 99) {
                                        alarmCount.setText("...");
                                    } else {
                                        alarmCount.setText(warning.getCount()+"");
                                    }
                                    alarmCount.setVisibility(View.VISIBLE);
                                } else {
                                    alarmCount.setVisibility(View.GONE);
                                }
                            }else {
                                alarmCount.setVisibility(View.GONE);
                            }
                            if (notice != null) {
                                systemLayout.setVisibility(View.VISIBLE);
                                systemContent.setText(notice.getInfo().getContent());
                                systemDate.setText(notice.getInfo().getCreated_time());
                                if (notice.getCount() > 0) {
                                    if (notice.getCount() > 99) {
                                        systemCount.setText("...");
                                    } else {
                                        systemCount.setText(notice.getCount()+"");
                                    }
                                    systemCount.setVisibility(View.VISIBLE);
                                } else {
                                    systemCount.setVisibility(View.GONE);
                                }
                            }else {
                                systemCount.setVisibility(View.GONE);
                            }

                        }
                    }
                });
            }
        });
    }

    private MessagePushListener pushListener = new MessagePushListener() {

        @Override
        public void onPushReceived(MessagePushList messages) {
            if (messages.getId()== -1000) return;
            //如果在消息界面,直接刷新
            if (PluginBaseActivity.isCurrentActivity(CellMessageMy.class)) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        refreshCounts();
                        messageManager.clearAll();
                    }
                });
            } else {
                messageManager.addUnreadId(messages.getId());
            }
        }

        @Override
        public void onCountChanged(int type) {
            if (type == -1000) return;
            messageManager.addReadId(type);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        x.view().inject(this);
        MessageManager.getInstance().addListener(pushListener);
        NoDataHelper.showDefaultNoData(this, null, null, null);
        EmptyViewHelper.setRetryListener(this, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                refreshCounts();
            }
        });
        TitleBarHelper.setupTitleWithRight(this, "我的消息", "", new TitleBar.TitleBarClickListener() {
            @Override
            protected void onClickBack(Activity activity) {
                activity.finish();
            }

            @Override
            protected void onClickRight() {

            }
        });
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        MessageManager.getInstance().removeListener(pushListener);
    }

    @Override
    protected void onResume() {
        super.onResume();
        refreshCounts();
        //有记录的消息时清空记录
        if (messageManager.getUnreadIds().size()>0||messageManager.getNoticeIds().size()>0||messageManager.getReadIds().size()>0) {
            messageManager.clearAll();
        }
    }
}
