/*
 * Shows the outcome of a payment and then leaves on its own after a short countdown. onCreate
 * reads the extras: pay_result picks the title and top image, jump_state picks the button label
 * and the second notice, and empty subtitles are hidden. It then starts a Timer that ticks once a
 * second. Each tick posts a message to the main-thread handler, which shows countdown and then
 * decrements it. Once countdown is negative, the timer task leaves the same way the button does:
 * it finishes back to the caller when jump_state is 1, and otherwise opens CellMyOrder with the
 * order-list URL. onDestroy cancels the timer.
 */
package com.belvimex.xy.patient.ui.cell.order;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvimex.plugin.ui.title.TitleBar;
import com.belvimex.xy.common.ui.cell.CellXiaojingBase;
import com.belvimex.xy.common.ui.refresh.TitleBarHelper;
import com.belvimex.xy.patient.R;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 支付结果通知
 */
public class CellPayResult extends CellXiaojingBase implements View.OnClickListener {

    /**
     * These views are filled in onCreate, and noticeTextOneView is rewritten by the handler on
     * every countdown tick.
     */
    private TextView subtitleOneView;
    private TextView subtitleTwoView;
    private TextView noticeTextOneView;
    private TextView noticeTextTwoView;

    private Button submitButton;
    private ImageView topImage;

    private String subtitleOne;
    private String subtitleTwo;
    private String noticeTextTwo;
    private String buttonText;

    /**
     * Read from the pay_result extra: -1 selects the failure title and image, and 1 selects the
     * success ones. Any other value, including the default 0, leaves resultText null and keeps the
     * image from the layout.
     */
    private int payResult;
    private String resultText;

    /**
     * Read from the jump_state extra, which defaults to -1. Only 1 means finishing back to the
     * caller; any other value leads to the order list.
     */
    int jumpState;

    // 倒计时秒数
    int countdown = 5;

    // 定时器
    Timer timer = new Timer();
    // 任务
    private TimerTask timerTask;

    // 在主线程更新倒计时
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Runs on the main thread, the only place where countdown is decremented; the timer
            // thread only reads it. The text shows the value before the decrement, so from 5 the
            // label goes 5秒, 4秒 … 0秒 and leaves countdown at -1.
            switch (msg.what) {
                case 1:
                    noticeTextOneView.setText((countdown--) + "秒");
                    break;
            }
        }
    };

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.pay_success_submit:
                // These are the same two exits as at the end of the countdown, except that no
                // setResult is called on this path.
                if (jumpState == 1) {
                    finish();
                } else {
                    intent = new Intent(CellPayResult.this, CellMyOrder.class);
                    intent.putExtra("url", "https://api.healthapp.example/xy/index.php"
                            + "?m=app&c=pay&a=getmyorderlistbyuid&app=app");
                    startActivity(intent);
                    finish();
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        subtitleOne = getIntent().getStringExtra("subtitle_one");
        subtitleTwo = getIntent().getStringExtra("subtitle_two");
        noticeTextTwo = getIntent().getStringExtra("notice_text_two");
        buttonText = getIntent().getStringExtra("button_text");
        payResult = getIntent().getIntExtra("pay_result", 0);

        setContentView(R.layout.cell_pay_success);
        jumpState = getIntent().getIntExtra("jump_state", -1);
        topImage = (ImageView) findViewById(R.id.top_img);
        if (payResult == -1) {
            resultText = "支付失败";
            topImage.setImageResource(R.drawable.pay_failed);
        } else if (payResult == 1) {
            resultText = "支付成功";
            topImage.setImageResource(R.drawable.pay_success_icon);
        }

        TitleBarHelper.setupTitleWithRight(this, resultText, "", new TitleBar.TitleBarClickListener() {
            @Override
            protected void onClickBack(Activity activity) {
                super.onClickBack(activity);
                finish();
            }
        });
        findViewById(R.id.back).setVisibility(View.INVISIBLE);

        subtitleOneView = (TextView) findViewById(R.id.sub_title_one);
        subtitleTwoView = (TextView) findViewById(R.id.sub_title_two);
        noticeTextOneView = (TextView) findViewById(R.id.notice_text_one);
        noticeTextTwoView = (TextView) findViewById(R.id.notice_text_two);
        submitButton = (Button) findViewById(R.id.pay_success_submit);

        if (jumpState == 1) {
            submitButton.setText("继续聊天");
        } else {
            submitButton.setText("查看订单");
        }
        submitButton.setOnClickListener(this);
        // Missing or empty subtitles are set to GONE so they take no space in the layout.
        if (TextUtils.isEmpty(subtitleOne)) {
            subtitleOneView.setVisibility(View.GONE);
        } else {
            subtitleOneView.setText(subtitleOne);
            subtitleOneView.setVisibility(View.VISIBLE);
        }

        if (TextUtils.isEmpty(subtitleTwo)) {
            subtitleTwoView.setVisibility(View.GONE);
        } else {
            subtitleTwoView.setText(subtitleTwo);
            subtitleTwoView.setVisibility(View.VISIBLE);
        }

        // Only whether notice_text_two is empty matters here. Its text is replaced by a label
        // chosen from jumpState, matching where the button and the countdown lead.
        if (TextUtils.isEmpty(noticeTextTwo)) {
            noticeTextTwoView.setVisibility(View.GONE);
        } else {
            if (jumpState == 1) {
                noticeTextTwoView.setText("聊天界面");
                noticeTextTwoView.setVisibility(View.VISIBLE);
            } else {
                noticeTextTwoView.setText("订单列表");
                noticeTextTwoView.setVisibility(View.VISIBLE);
            }
        }

        // 定时器开始
        timerTask = new TimerTask() {
            @Override
            public void run() {
                // With ticks every 1000 ms from time 0, the values 5 down to 0 are shown over six
                // ticks. The first tick that reads -1, about 6 s in if each message was handled
                // before the next tick, cancels the timer and leaves.
                if (countdown >= 0) {
                    Message message = new Message();
                    // 消息
                    message.what = 1;
                    handler.sendMessage(message);
                } else {
                    // 时间到了就退出的代码
                    timer.cancel();
                    // RESULT_OK is reported to the caller only on this timed exit; the button path
                    // sets no result.
                    setResult(RESULT_OK);
                    if (jumpState == 1) {
                        finish();
                    } else {
                        Intent intent = new Intent(CellPayResult.this, CellMyOrder.class);
                        intent.putExtra("url", "https://api.healthapp.example/xy/index.php"
                                + "?m=app&c=pay&a=getmyorderlistbyuid&app=app");
                        startActivity(intent);
                        finish();
                    }
                }
            }
        };
        // A delay of 0 shows the first value at once, and a period of 1000 ms makes each tick one
        // second.
        timer.schedule(timerTask, 0, 1000);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops further ticks once the activity is gone, for example after the button has already
        // finished it, so a pending task does not finish again or open the order list a second
        // time.
        timer.cancel();

    }
}
