/*
 * Base activity that turns certain token refreshes reported by AccountManager into a one-shot
 * flag, routes volume keys to AudioLoader and reports pause and resume to Umeng analytics. The
 * listener is added in onCreate and removed in onDestroy, so the flag changes only between those
 * two calls.
 */
package com.belvimex.xy.common.ui.cell;

import android.media.AudioManager;
import android.os.Bundle;
import android.view.KeyEvent;

import com.belvimex.app.wechat.AudioLoader;
import com.belvimex.plugin.ui.base.PluginBaseActivity;
import com.belvimex.xy.common.engine.account.AccountManager;
import com.belvimex.xy.common.engine.account.bean.PwEyAndroidUsertoken;
import com.belvimex.xy.common.engine.account.callback.TokenRefreshCallback;
import com.umeng.analytics.MobclickAgent;

import java.util.concurrent.atomic.AtomicBoolean;

public class CellXiaojingBase extends PluginBaseActivity {

    /**
     * Written by the token listener and consumed by isNeedFreshFromServerAndSetFalse.
     */
    private AtomicBoolean isNeedFreshFromServer = new AtomicBoolean(false);

    /**
     * getAndSet reads and clears in one step: after one success with status 2, the first call
     * returns true and the next returns false.
     */
    public boolean isNeedFreshFromServerAndSetFalse() {
        return isNeedFreshFromServer.getAndSet(false);
    }

    TokenRefreshCallback userLoginStatusChangeListener = new TokenRefreshCallback() {

        @Override
        public void onStart() {
            // Cleared at the start of each refresh, so a refresh that does not end with status 2
            // leaves it false.
            isNeedFreshFromServer.set(false);
        }

        @Override
        public void onSuccess(PwEyAndroidUsertoken basicUser, int loginStatusAfter) {
            // Only a status of 2 sets the flag; other values leave it false after onStart.
            if (loginStatusAfter == 2) {
                isNeedFreshFromServer.set(true);
            }
        }

    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AccountManager.getInstance().addListener(userLoginStatusChangeListener);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AccountManager.getInstance().removeListener(userLoginStatusChangeListener);
    }

    /**
     * Volume keys are handled here and consumed, so super never sees them; all other keys go to
     * super.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {// 下调音量
            AudioLoader.getInstance().adjustStreamVolume(AudioManager.ADJUST_LOWER, AudioManager.FLAG_SHOW_UI);
        } else if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {// 上调音量
            AudioLoader.getInstance().adjustStreamVolume(AudioManager.ADJUST_RAISE, AudioManager.FLAG_SHOW_UI);
        } else {
            return super.onKeyDown(keyCode, event);
        }
        return true;

    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }
}
