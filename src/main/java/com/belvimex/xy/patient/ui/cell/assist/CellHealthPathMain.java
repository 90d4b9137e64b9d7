/*
 * Entry screen with two choices, each opening CellHealthPathList with a different "type" extra,
 * plus an unread marker. Every onResume fetches the unread count with
 * LifeManager.enqueueHealthUnreadTotal behind a loading dialog and shows the marker when the count
 * is above zero, so the marker is updated on return from the list.
 */
package com.belvimex.xy.patient.ui.cell.assist;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.plugin.ui.dialog.LoadingDialogBase;
import com.belvimex.xy.common.ui.cell.CellXiaojingBase;
import com.belvimex.xy.common.ui.dialog.LoadingDialog;
import com.belvimex.xy.common.ui.refresh.TitleBarHelper;
import com.belvimex.xy.patient.R;
import com.belvimex.xy.patient.engine.life.LifeManager;
import com.belvimex.xy.patient.engine.life.bean.HealthUnreadTotalBean;
import com.belvimex.xy.patient.engine.life.callbacks.HealthUnreadTotalCallback;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.cell_health_path_main)
public class CellHealthPathMain extends CellXiaojingBase {
    /**
     * Unread marker injected from the layout by xUtils; its visibility changes only after a
     * successful count request.
     */
    @ViewInject(R.id.iv_unread)
    ImageView unreadDot;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        x.view().inject(this);
        TitleBarHelper.setupTitleWithRight(this,"康复路径", null, null);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetching in onResume rather than onCreate makes the count load again each time the
        // screen returns to the front.
        final LoadingDialog dialog = new LoadingDialog(this,getResources().getString(R.string.progress_wait), true,new LoadingDialogBase.FinishOnCancelListener(this));
        dialog.show();
        LifeManager.getInstance().enqueueHealthUnreadTotal(new HealthUnreadTotalCallback() {
            @Override
            public void onHealthUnreadLoaded(final RequestContentResult<HealthUnreadTotalBean> content) {
                CellHealthPathMain.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // On failure the marker keeps its previous visibility and no message is
                        // shown; the dialog is still dismissed.
                        if(content.getResultCode().isSuccess()){
                            HealthUnreadTotalBean bean = content.getContent();
                            // Any positive count, such as 3, shows the marker; a count of 0 hides
                            // it.
                            if(bean.getUnread_count()>0){
                                unreadDot.setVisibility(View.VISIBLE);
                            }else{
                                unreadDot.setVisibility(View.GONE);
                            }
                        }
                        dialog.dismiss();
                    }});
            }});
    }

    /**
     * xUtils binds this handler to clicks on both rows; one intent is built, and only its type
     * extra differs between the two cases.
     */
    @Event(value = {R.id.rl_health_path,R.id.rl_health_survey})
    private void onClick(View v){
        Intent intent = new Intent(CellHealthPathMain.this,CellHealthPathList.class);
        switch (v.getId()){
            case R.id.rl_health_path://点击康复路径
                intent.putExtra("type",1);//类型1：康复路径
                startActivity(intent);
                break;
            case R.id.rl_health_survey://点击问卷调查
                intent.putExtra("type",2);//类型非1：问卷调查
                startActivity(intent);
                break;

        }

    }
}
