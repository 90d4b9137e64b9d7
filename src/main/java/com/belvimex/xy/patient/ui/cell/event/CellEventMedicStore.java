/*
 * Shows one pharmacy's details. The id comes from the launching intent, a fetch runs behind a
 * loading dialog, and the result fills the logo, name, address, phone and description views. On
 * failure it shows an empty view with a retry action instead. The fetched store is kept in a field
 * that both the result handler and the call button read, so the call action does nothing until a
 * fetch has succeeded. onCreate must bind the views before the first loadStore, because the result
 * handler writes to them.
 */
package com.belvimex.xy.patient.ui.cell.event;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.plugin.ui.util.DensityUtils;
import com.belvimex.plugin.ui.util.ResultMessages;
import com.belvimex.plugin.ui.title.TitleBar;
import com.belvimex.plugin.ui.base.PluginBaseActivity;
import com.belvimex.plugin.ui.dialog.LoadingDialogBase;
import com.belvimex.xy.common.ui.cell.CellXiaojingBase;
import com.belvimex.xy.common.ui.dialog.ConfirmDialog2;
import com.belvimex.xy.common.ui.dialog.LoadingDialog;
import com.belvimex.xy.common.ui.refresh.EmptyViewHelper;
import com.belvimex.xy.common.ui.refresh.TitleBarHelper;
import com.belvimex.xy.patient.R;
import com.belvimex.xy.patient.engine.events.EventTasks;
import com.belvimex.xy.patient.engine.events.bean.PwEyMedicineDtcstore;
import com.belvimex.xy.patient.engine.events.callback.EventMedicineDtcstoreResultListener;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * ContentView supplies the layout that x.view().inject applies, so none of the ViewInject fields
 * below are set until onCreate has run inject.
 */
@ContentView(R.layout.cell_event_medicstore)
public class CellEventMedicStore extends CellXiaojingBase {
    @ViewInject(R.id.has_data_layout)
    private View hasDataLayout;

    @ViewInject(R.id.iv_logo)
    private ImageView logoView;

    @ViewInject(R.id.tv_store_name)
    private TextView storeNameView;

    @ViewInject(R.id.tv_address)
    private TextView addressView;

    @ViewInject(R.id.tv_phone)
    private TextView phoneView;

    @ViewInject(R.id.tv_introduce)
    private TextView introduceView;

    /**
     * The last store fetched successfully, null until the first success; a later failed fetch
     * leaves it unchanged.
     */
    private PwEyMedicineDtcstore store;

    /**
     * Defaults to 0 when the intent has no "storeId" extra, and is sent to the fetch as it is.
     */
    private int storeId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        storeId = getIntent().getIntExtra("storeId", 0);
        // Binds the annotated views and the click handler. It must come before loadStore, whose
        // result handler writes to these fields.
        x.view().inject(this);
        // The retry action on the empty view repeats the fetch with the same storeId.
        EmptyViewHelper.setRetryListener(CellEventMedicStore.this, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadStore();
            }
        });
        TitleBarHelper.setupTitleWithRight(CellEventMedicStore.this, "药店详情", "", new TitleBar.TitleBarClickListener() {
            @Override
            protected void onClickBack(Activity activity) {
                activity.finish();
            }

            @Override
            protected void onClickRight() {
            }
        });
        loadStore();
    }

    final void loadStore(){
        // A new dialog is built on each call, with a cancel listener tied to this activity; it is
        // dismissed in both branches of the result handler.
        final LoadingDialog dialog =  new LoadingDialog(this,getResources().getString(R.string.progress_wait),true,new LoadingDialogBase.FinishOnCancelListener(this));
        dialog.show();
        EventTasks.getInstance().fetchMedicine(storeId, new EventMedicineDtcstoreResultListener() {
            @Override
            public void onResult(final RequestContentResult<PwEyMedicineDtcstore> result) {
                // The listener may be called off the main thread, so all view updates are posted
                // to it.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if(result.getResultCode().isSuccess()){
                            store = result.getContent();
                            hasDataLayout.setVisibility(View.VISIBLE);
                            EmptyViewHelper.hideEmptyView(CellEventMedicStore.this);

                            DensityUtils.resizeByRatio(CellEventMedicStore.this, logoView, 3);
                            ImageLoader.getInstance().displayImage(store.getApp_logo(),logoView);
                            storeNameView.setText(store.getName());
                            addressView.setText(store.getPosition());
                            phoneView.setText(store.getContact_method());
                            introduceView.setText(store.getDescript());
                        }else{
                            // A failure replaces the page with the empty view only when no store
                            // was ever loaded. Otherwise the earlier data stays on screen and only
                            // the toast reports the error.
                            if(store== null){
                                EmptyViewHelper.showEmptyView(CellEventMedicStore.this);
                                hasDataLayout.setVisibility(View.GONE);
                            }else {
                                EmptyViewHelper.hideEmptyView(CellEventMedicStore.this);
                            }
                            PluginBaseActivity.showToast(ResultMessages.getMessage(result));
                        }
                        dialog.dismiss();
                    }
                });

            }
        });
    }

    /**
     * Replaced on every tap; the listener callbacks dismiss whichever dialog the field holds at
     * that moment.
     */
    private ConfirmDialog2 callDialog;

    /**
     * Bound by inject to taps on ll_call, and the switch reacts to that id only.
     */
    @Event(R.id.ll_call)
    private void submit(View v){
        switch (v.getId()){
            case R.id.ll_call:
                // Taps before a successful fetch do nothing, since there is no number yet.
                if (store!= null){
                    callDialog = null;
                    callDialog = new ConfirmDialog2(CellEventMedicStore.this,store.getContact_method(),  "", "呼叫","取消");
                    callDialog.setCancelable(true);
                    callDialog.setListener(new ConfirmDialog2.ConfirmDialogListener() {
                        @Override
                        public void onConfirm() {
                            callDialog.dismiss();
                            // ACTION_DIAL opens the dialer with the number filled in and leaves
                            // placing the call to the user. The number is read from store when
                            // confirm is pressed.
                            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"+ store.getContact_method()));
                            startActivity(intent);
                        }

                        @Override
                        public void onCancel() {
                            callDialog.dismiss();
                        }
                    });
                    callDialog.show();
                }
                break;
        }
    }
}
