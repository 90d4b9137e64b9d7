/*
 * Media controller for a Vitamio video. Unless limited is set, it checks the playback position
 * once a second, and when that reaches freeTime seconds it pauses the video, hides the controls
 * and shows the repeat-and-pay view. Checking ends when the time is reached or the controller
 * leaves the window.
 */
package com.belvimex.xy.patient.engine.life.videocontroler;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import io.vov.vitamio.widget.MediaController;
import io.vov.vitamio.widget.VideoView;

/**
 * 视频播放控制: 未购买时试看 freeTime 秒后暂停, 并显示重看/付费提示
 */
public class VideoMediaController extends MediaController {

    private VideoView videoView;
    /**
     * 试看秒数
     */
    private int freeTime;
    private LinearLayout repeatAndPayAlert;

    private final Runnable freeTimeCheck = new Runnable() {
        @Override
        public void run() {
            // Position is in milliseconds; multiplying by 1000L does the math in long so large
            // values cannot overflow int.
            if (videoView.getCurrentPosition() >= freeTime * 1000L) {
                videoView.pause();
                hide();
                repeatAndPayAlert.setVisibility(View.VISIBLE);
            } else {
                postDelayed(this, 1000);
            }
        }
    };

    public VideoMediaController(Context context, VideoView videoView, View.OnClickListener clickListener,
                                int freeTime, String title, LinearLayout repeatAndPayAlert, boolean limited, String url) {
        super(context);
        this.videoView = videoView;
        this.freeTime = freeTime;
        this.repeatAndPayAlert = repeatAndPayAlert;
        setContentDescription(title);
        // limited 为 true 时不限时长
        if (!limited) {
            post(freeTimeCheck);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(freeTimeCheck);
        super.onDetachedFromWindow();
    }
}
