package com.belvimex.xy.common.ui.refresh;

import android.app.Activity;
import android.os.CountDownTimer;
import android.widget.Button;

/**
 * 获取验证码按钮的倒计时: 60秒内按钮不可用, 显示剩余秒数。
 */
public final class CountdownHelper {

	private static final long COUNTDOWN_MILLIS = 60 * 1000;

	public static void startCountdown(final Activity activity, final Button button) {
		button.setEnabled(false);
		new CountDownTimer(COUNTDOWN_MILLIS, 1000) {
			@Override
			public void onTick(long millisUntilFinished) {
				button.setText((millisUntilFinished / 1000) + "秒后重新获取");
			}

			@Override
			public void onFinish() {
				// The screen may be gone by now; its button is then left alone.
				if (!activity.isFinishing()) {
					button.setEnabled(true);
					button.setText("重新获取验证码");
				}
			}
		}.start();
	}
}
