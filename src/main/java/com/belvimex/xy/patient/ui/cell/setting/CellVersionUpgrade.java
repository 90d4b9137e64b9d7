/*
 * Version upgrade screen. onCreate injects the views, applies theme resources, and registers an
 * UpdateManager callback that switches the label, progress bar and button text between idle and
 * downloading states. It then shows a loading dialog and asks VersionManager about the installed
 * version code. On the UI thread, the result either reveals the upgrade button when the server's
 * version code is higher, or hides it and posts message 0 to UpdateManager's handler. A failed
 * request posts message 2 and shows the error. The button posts message 1 unless a download is
 * running, and both back paths cancel UpdateManager's cancelable first.
 */
package com.belvimex.xy.patient.ui.cell.setting;

import android.app.Activity;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.plugin.ui.util.ResultMessages;
import com.belvimex.plugin.ui.title.TitleBar;
import com.belvimex.plugin.ui.base.PluginBaseActivity;
import com.belvimex.plugin.ui.compont.MyProgressBar;
import com.belvimex.plugin.ui.dialog.LoadingDialogBase;
import com.belvimex.xy.common.engine.version.VersionManager;
import com.belvimex.xy.common.engine.version.bean.PwEyAndroidVersion;
import com.belvimex.xy.common.engine.version.callback.VersionCallback;
import com.belvimex.xy.common.ui.cell.CellXiaojingBase;
import com.belvimex.xy.common.ui.cell.extension.ThemeColors;
import com.belvimex.xy.common.ui.dialog.LoadingDialog;
import com.belvimex.xy.common.ui.refresh.TitleBarHelper;
import com.belvimex.xy.patient.R;
import com.belvimex.xy.patient.ui.update.UpdateManager;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

import java.util.ArrayList;

/**
 * <p/>
 * 功能描述：版本升级
 */
@ContentView(R.layout.cell_setting_version_upgrade)
public class CellVersionUpgrade extends CellXiaojingBase {

    @ViewInject(R.id.tv_version)
    TextView versionText;
    @ViewInject(R.id.pb_upgrade)
    MyProgressBar progressBar;
    @ViewInject(R.id.ll_button)
    LinearLayout buttonLayout;
    @ViewInject(R.id.tv_upgrade)
    TextView upgradeText;
    @ViewInject(R.id.root_layout)
    private LinearLayout rootLayout;
    @ViewInject(R.id.iv_logo)
    private ImageView logoView;
    /**
     * Set true only when onConfirm starts a download. The failure, cancel, storage and initiate
     * callbacks reset it. onDownloadSuccess leaves it true, so button taps stay ignored after a
     * finished download.
     */
    boolean downloading;
    /**
     * Holds the app name plus the installed version name. versionText is restored to it whenever a
     * download stops without success.
     */
    String defaultTitle;

    /**
     * xUtils binds this method as the click handler of ll_button. The message codes 0, 1 and 2
     * used in this class are all sent to UpdateManager's handler, which decides what they do.
     */
    @Event(value = {R.id.ll_button})
    private void submit(View view) {
        switch (view.getId()) {
            case R.id.ll_button:
                if (!downloading) {
                    Message message = new Message();
                    message.what = 1;
                    UpdateManager.getInstance().handler.sendMessage(message);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Any running download request is cancelled before leaving. The title bar's back button at
        // 496 does the same before finishing.
        if (UpdateManager.getInstance().cancelable != null) {
            UpdateManager.getInstance().cancelable.cancel();
        }
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        x.view().inject(this);
        downloading = false;
        rootLayout.setBackgroundResource(ThemeColors.getInstance().backgroundResId);
        logoView.setBackgroundResource(ThemeColors.getInstance().logoResId);
        TitleBarHelper.setupTitleWithRight(this, "版本升级", "", new TitleBar.TitleBarClickListener() {

            @Override
            protected void onClickBack(Activity activity) {
                if (UpdateManager.getInstance().cancelable != null) {
                    UpdateManager.getInstance().cancelable.cancel();
                }
                activity.finish();
            }

            @Override
            protected void onClickRight() {
            }
        });

        UpdateManager.getInstance().setListener(new UpdateManager.UpdateCallback() {

            @Override
            public void onInitiate() {
                // Returns to the idle state but hides upgradeText, while the other reset callbacks
                // keep it visible and relabel it "升级".
                PluginBaseActivity.showToast("当前版是最新版本");
                downloading = false;
                versionText.setText(defaultTitle);
                progressBar.setVisibility(View.GONE);
                upgradeText.setVisibility(View.GONE);
            }

            @Override
            public void onDownloadStart() {
                PluginBaseActivity.showToast("无法获取应用信息");
                downloading = false;
                versionText.setText(defaultTitle);
                progressBar.setVisibility(View.GONE);
                upgradeText.setText("升级");
                upgradeText.setTextColor(getResources().getColor(R.color.text_dark_black_text_color));
            }

            @Override
            public void onConfirm() {
                // When isTargetAvailable reports true, a settings dialog is shown and no download
                // starts. Otherwise the screen enters the downloading state, the label shows the
                // new version name, and startDownload receives progressBar to show progress.
                if (UpdateManager.getInstance().isTargetAvailable()) {
                    UpdateManager.getInstance().showSettingDialog();
                } else {
                    downloading = true;
                    progressBar.setVisibility(View.VISIBLE);
                    upgradeText.setTextColor(getResources().getColor(R.color.text_shadow_black_color));
                    upgradeText.setText("正在下载");
                    versionText.setText("小翼生活Android" + UpdateManager.getInstance().getVersionInfo().getVersion_name());
                    UpdateManager.getInstance().startDownload(progressBar);
                }
            }

            @Override
            public void onCancel() {
                PluginBaseActivity.showToast("取消下载");
                downloading = false;
                versionText.setText(defaultTitle);
                progressBar.setVisibility(View.GONE);
                upgradeText.setText("升级");
                upgradeText.setTextColor(getResources().getColor(R.color.text_dark_black_text_color));
            }

            @Override
            public void onStorageUnavailable() {
                PluginBaseActivity.showToast("sd卡不可用或sd卡空间不足");
                downloading = false;
                versionText.setText(defaultTitle);
                progressBar.setVisibility(View.GONE);
                upgradeText.setText("升级");
                upgradeText.setTextColor(getResources().getColor(R.color.text_dark_black_text_color));
            }

            @Override
            public void onDownloadSuccess() {
                // Only the bar and label change here. downloading stays true.
                progressBar.setVisibility(View.GONE);
                upgradeText.setText("下载完毕");
            }

            @Override
            public void onDownloadFailed() {
                PluginBaseActivity.showToast("下载失败");
                downloading = false;
                versionText.setText(defaultTitle);
                progressBar.setVisibility(View.GONE);
                upgradeText.setText("重新下载");
                upgradeText.setTextColor(getResources().getColor(R.color.text_dark_black_text_color));
                // After resetting the view, the failure path posts message 1 again, the same
                // message the button sends.
                Message message = new Message();
                message.what = 1;
                UpdateManager.getInstance().handler.sendMessage(message);
            }
        });
        // The dialog is dismissed at 621 on both the success and the failure path of the version
        // check.
        final LoadingDialog loadingDialog = new LoadingDialog(this,
                getResources().getString(R.string.progress_wait), true,
                new LoadingDialogBase.FinishOnCancelListener(this));
        loadingDialog.show();
        VersionManager.getInstance().checkVersion(UpdateManager.getInstance().getVersionCode(CellVersionUpgrade.this), new VersionCallback() {
            @Override
            public void onVersionResult(final RequestContentResult<PwEyAndroidVersion> result) {
                CellVersionUpgrade.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (result.getResultCode().isSuccess()) {
                            UpdateManager.getInstance().setVersionInfo(result.getContent());
                            // Null content is handled like "no newer version": the button is
                            // hidden and message 0 is posted.
                            if (UpdateManager.getInstance().getVersionInfo() == null) {
                                progressBar.setVisibility(View.GONE);
                                buttonLayout.setVisibility(View.GONE);
                                Message message = new Message();
                                message.what = 0;
                                UpdateManager.getInstance().handler.sendMessage(message);
                            } else {
                                // Compares the server version_code with the installed one. For
                                // example, 12 against 11 shows the upgrade button, while 11
                                // against 11 hides it and posts message 0.
                                if (UpdateManager.getInstance().getVersionInfo().getVersion_code() > UpdateManager.getInstance().getVersionCode(CellVersionUpgrade.this)) {
                                    ArrayList<String> addresses = new ArrayList<String>();
                                    ArrayList<String> configuration = new ArrayList<String>();
                                    ArrayList<String> musics = new ArrayList<String>();
                                    // Three empty lists are passed as the check targets.
                                    UpdateManager.getInstance().setCheckTargets(addresses, configuration, musics);
                                    progressBar.setVisibility(View.GONE);
                                    buttonLayout.setVisibility(View.VISIBLE);
                                } else {
                                    progressBar.setVisibility(View.GONE);
                                    buttonLayout.setVisibility(View.GONE);
                                    Message message = new Message();
                                    message.what = 0;
                                    UpdateManager.getInstance().handler.sendMessage(message);
                                }
                            }
                        } else {
                            // Posts message 2 to the handler, and the toast text comes from
                            // ResultMessages for this result.
                            Message message = new Message();
                            message.what = 2;
                            UpdateManager.getInstance().handler.sendMessage(message);
                            PluginBaseActivity.showToast(ResultMessages.getMessage(result));
                        }
                        loadingDialog.dismiss();
                    }
                });
            }
        });
        // The title is assigned after the request is issued. The progress bar starts hidden at 0
        // until onConfirm starts a download.
        defaultTitle = "小翼生活Android" + UpdateManager.getInstance().getVersionName(this);
        versionText.setText(defaultTitle);
        progressBar.setVisibility(View.GONE);
        progressBar.setProgress(0);
    }
}
