/*
 * Settings menu screen. onCreate wires nine views to one click handler and hides the password and
 * logout entries when no user is signed in. onClick routes each id either to a screen it starts
 * directly or to a numbered broadcast event. Logout runs in a fixed order: the account is logged
 * out, event 0 is dispatched, and then the login screen opens.
 */
package com.belvimex.xy.common.ui.cell.setting;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.belvimex.plugin.ui.broadcast.BroadcastManager;
import com.belvimex.xy.common.R;
import com.belvimex.xy.common.engine.account.AccountManager;
import com.belvimex.xy.common.ui.cell.CellXiaojingBase;
import com.belvimex.xy.common.ui.cell.account.CellForgetPasswd;
import com.belvimex.xy.common.ui.cell.account.CellRegist;
import com.belvimex.xy.common.ui.refresh.TitleBarHelper;

/**
 * 设置: 各设置页的入口。版本更新、我的医生和退出登录经广播事件 1、2、0 交给启动页处理;
 * 退出登录后如被迫重新登录时一样打开登录页。
 */
public class CellSetting extends CellXiaojingBase implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cell_setting);
        TitleBarHelper.setupTitleWithRight(this, "设置", "", null);
        int[] rowIds = {R.id.rl_answer_set, R.id.rl_report_set, R.id.rl_my_doctor, R.id.rl_feedback,
                R.id.rl_complain, R.id.rl_contact_us, R.id.rl_change_password, R.id.rl_version, R.id.btn_logout};
        for (int id : rowIds) {
            findViewById(id).setOnClickListener(this);
        }
        // Password change and logout need a signed-in user.
        int loggedIn = AccountManager.getInstance().isLoggedIn() ? View.VISIBLE : View.GONE;
        // Visibility is decided once here, and it is not recomputed if the login state changes
        // while this screen stays open.
        findViewById(R.id.rl_change_password).setVisibility(loggedIn);
        findViewById(R.id.btn_logout).setVisibility(loggedIn);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.rl_answer_set) {
            startActivity(new Intent(this, CellAnswerSet.class));
        } else if (id == R.id.rl_report_set) {
            startActivity(new Intent(this, CellReportSet.class));
        } else if (id == R.id.rl_my_doctor) {
            // My-doctor has no screen here and only dispatches event 2 with an empty Intent.
            BroadcastManager.getInstance().dispatchEvent(this, 2, new Intent());
        } else if (id == R.id.rl_feedback || id == R.id.rl_complain) {
            // CellFeedBackComplain reads its type (0 feedback, 1 complaint) under this key.
            Intent intent = new Intent(this, CellFeedBackComplain.class);
            intent.putExtra("", id == R.id.rl_feedback ? 0 : 1);
            startActivity(intent);
        } else if (id == R.id.rl_contact_us) {
            startActivity(new Intent(this, CellContactUs.class));
        } else if (id == R.id.rl_change_password) {
            Intent intent = new Intent(this, CellForgetPasswd.class);
            // Password change reuses CellForgetPasswd and sets the type extra to 1.
            intent.putExtra("type", 1);
            startActivity(intent);
        } else if (id == R.id.rl_version) {
            BroadcastManager.getInstance().dispatchEvent(this, 1, new Intent());
        } else if (id == R.id.btn_logout) {
            AccountManager.getInstance().logout();
            BroadcastManager.getInstance().dispatchEvent(this, 0, new Intent());
            // This screen is not finished, so it stays in the back stack under the login screen.
            startActivity(new Intent(this, CellRegist.class));
        }
    }
}
