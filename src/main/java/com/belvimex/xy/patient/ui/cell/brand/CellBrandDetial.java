/*
 * Shows one brand activity page on top of a web view base and drives its collect and sign-up
 * buttons from server state. onCreate reads the brand id, view type and share fields from the
 * intent and wires the buttons. loadPage fetches a BrandStatusBean into the shared status field
 * and paints the two buttons from it. onClick reads that same status to pick which request to
 * send; on success it flips the local state, repaints, and calls loadPage again to resync. Every
 * request callback hops to the UI thread before touching views and dismisses its own loading
 * dialog on both outcomes.
 */
package com.belvimex.xy.patient.ui.cell.brand;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belvimex.plugin.engine.request.RequestCallback;
import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.plugin.engine.request.RequestResult;
import com.belvimex.plugin.ui.util.ResultMessages;
import com.belvimex.plugin.ui.title.TitleBar;
import com.belvimex.plugin.ui.base.PluginBaseActivity;
import com.belvimex.plugin.ui.dialog.LoadingDialogBase;
import com.belvimex.xy.common.ui.cell.CellWebViewBase;
import com.belvimex.xy.common.ui.dialog.ConfirmDialog2;
import com.belvimex.xy.common.ui.dialog.LoadingDialog;
import com.belvimex.xy.common.ui.refresh.CommonUtil;
import com.belvimex.xy.common.ui.refresh.TitleBarHelper;
import com.belvimex.xy.patient.R;
import com.belvimex.xy.patient.engine.brand.BrandTasks;
import com.belvimex.xy.patient.engine.brand.bean.BrandStatusBean;
import com.belvimex.xy.patient.engine.brand.callback.BrandStatusCallback;

public class CellBrandDetial extends CellWebViewBase implements View.OnClickListener {
    /**
     * Event id sent with every BrandTasks call. It is filled from the eid extra, with -1 when the
     * extra is absent, and stays at Java's default 0 until onCreate assigns it.
     */
    private int brandId;
    /**
     * Set from the type extra, with -1 when absent. loadPage shows the buttons only for 0 and
     * hides them for 1; any other value leaves them as laid out.
     */
    int viewType;
    /**
     * The three share fields come from the share_text, img_url and articleTitle extras. They are
     * passed, together with the inherited url, to CommonUtil.share when the title bar's right
     * action is tapped, and any of them is null if its extra is missing.
     */
    String shareText;
    String imageUrl;
    String articleTitle;
    LinearLayout collectionLayout;
    private ImageView collectionImage;
    private TextView collectionText;
    LinearLayout signupLayout;
    private TextView signupText;
    /**
     * Last status fetched by loadPage, and null until a request succeeds. onClick reads it to
     * choose an action and edits it in place after a successful change.
     */
    BrandStatusBean status;
    /**
     * Rebuilt on every tap of the sign-up button while the state is 0. Its confirm and cancel
     * handlers both dismiss it through this field.
     */
    private ConfirmDialog2 cancelDialog;

    /**
     * Collected look of the collect button (brand_collection icon, collection_color text), made
     * visible. It is used when loadPage reads collection_state 1 and after a successful add.
     */
    final void showCollected() {
        this.collectionText.setText("\u5df2\u6536\u85cf");
        this.collectionImage.setImageResource(R.drawable.brand_collection);
        this.collectionText.setTextColor(this.getResources().getColor(R.color.collection_color));
        this.collectionLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Opposite of showCollected: the brand_no_collection icon with black text. It is used for
     * collection_state 0 and after a successful removal.
     */
    final void showNotCollected() {
        this.collectionText.setText("\u6536\u85cf");
        this.collectionImage.setImageResource(R.drawable.brand_no_collection);
        this.collectionText.setTextColor(this.getResources().getColor(R.color.black_text_color));
        this.collectionLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Signed-up look of the sign-up bar, with the signup_color background. loadPage chooses it for
     * any enrollment_state other than -1.
     */
    final void showSignedUp() {
        this.signupText.setText("\u6211\u5df2\u62a5\u540d");
        this.signupLayout.setBackgroundColor(this.getResources().getColor(R.color.signup_color));
        this.signupLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Look for enrollment_state -1, with the satisfaction_3 background. The bar is made visible in
     * both looks.
     */
    final void showSignUp() {
        this.signupText.setText("\u6211\u8981\u62a5\u540d");
        this.signupLayout.setBackgroundColor(this.getResources().getColor(R.color.satisfaction_3));
        this.signupLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public final int getLayoutId() {
        return R.layout.cell_brand_detial;
    }

    /**
     * Runs the base page load, then shows a loading dialog and requests the brand status. Click
     * handlers call this again after each successful change, so the looks they set locally are
     * replaced by a fresh server status each time.
     */
    @Override
    protected final void loadPage() {
        super.loadPage();
        final LoadingDialog loadingDialog = new LoadingDialog(this, this.getResources().getString(R.string.progress_wait), true, new LoadingDialogBase.FinishOnCancelListener(this));
        loadingDialog.show();
        // A call that arrives before onCreate has read the extra finds brandId still at 0, so the
        // id is read here instead, with -1 when the extra is missing.
        if (this.brandId == 0) {
            this.brandId = this.getIntent().getIntExtra("eid", -1);
        }
        BrandTasks.getBrandStatus(this.brandId, new BrandStatusCallback() {
            @Override
            public final void onResult(RequestContentResult<BrandStatusBean> result) {
                // The result is handled through the request callback, so view changes and the
                // dialog dismissal are posted to the UI thread.
                CellBrandDetial.this.runOnUiThread(new Runnable() {
                    @Override
                    public final void run() {
                        if (result.getResultCode().isSuccess()) {
                            CellBrandDetial.this.status = result.getContent();
                            if (CellBrandDetial.this.viewType == 0) {
                                if (CellBrandDetial.this.viewType == 0) {
                                    // enrollment_state -1 means not signed up. Any other value
                                    // shows the signed-up look; for example, 0 (stored after a
                                    // successful sign-up) does.
                                    if (CellBrandDetial.this.status.getEnrollment_state() == -1) {
                                        CellBrandDetial.this.showSignUp();
                                    } else {
                                        CellBrandDetial.this.showSignedUp();
                                    }
                                    // Only 0 and 1 are handled; any other collection_state leaves
                                    // the collect button as it was.
                                    if (CellBrandDetial.this.status.getCollection_state() == 0) {
                                        CellBrandDetial.this.showNotCollected();
                                    } else if (CellBrandDetial.this.status.getCollection_state() == 1) {
                                        CellBrandDetial.this.showCollected();
                                    }
                                } else if (CellBrandDetial.this.viewType == 1) {
                                    CellBrandDetial.this.collectionLayout.setVisibility(View.GONE);
                                    CellBrandDetial.this.signupLayout.setVisibility(View.GONE);
                                }
                            } else if (CellBrandDetial.this.viewType == 1) {
                                // Type 1 hides both buttons, though the fetched status is still
                                // stored.
                                CellBrandDetial.this.collectionLayout.setVisibility(View.GONE);
                                CellBrandDetial.this.signupLayout.setVisibility(View.GONE);
                            }
                        } else {
                            // On failure the server message is toasted and both buttons are
                            // hidden, which also keeps them from being tapped while status may
                            // still be unset.
                            PluginBaseActivity.showToast(ResultMessages.getMessage(result));
                            CellBrandDetial.this.collectionLayout.setVisibility(View.GONE);
                            CellBrandDetial.this.signupLayout.setVisibility(View.GONE);
                        }
                        // Dismissed on both paths, so the wait dialog closes whichever way the
                        // request ends.
                        loadingDialog.dismiss();
                    }
                });
            }
        });
    }

    /**
     * Both buttons decide from the cached status: the request sent depends on its current state,
     * and a state outside the handled values sends nothing.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.collection: {
                // Collected (1): remove the collection. On success the local state becomes 0 and
                // the page reloads; on failure the state and look stay as they were and only a
                // toast is shown.
                if (this.status.getCollection_state() == 1) {
                    final LoadingDialog loadingDialog = new LoadingDialog(this, this.getResources().getString(R.string.progress_wait), true, new LoadingDialogBase.FinishOnCancelListener(this));
                    loadingDialog.show();
                    BrandTasks.deleteCollectionEvent(this.brandId, new RequestCallback() {
                        @Override
                        public final void onResult(RequestResult result) {
                            CellBrandDetial.this.runOnUiThread(new Runnable() {
                                @Override
                                public final void run() {
                                    if (result.getResultCode().isSuccess()) {
                                        CellBrandDetial.this.status.setCollection_state(0);
                                        CellBrandDetial.this.showNotCollected();
                                        // Reloading re-fetches the status, replacing the locally
                                        // edited bean with the server's.
                                        CellBrandDetial.this.loadPage();
                                    } else {
                                        PluginBaseActivity.showToast(ResultMessages.getMessage(result));
                                    }
                                    loadingDialog.dismiss();
                                }
                            });
                        }
                    });
                    break;
                }
                // Any collection_state other than 0 or 1 ends here without a request.
                if (this.status.getCollection_state() != 0) break;
                final LoadingDialog loadingDialog = new LoadingDialog(this, this.getResources().getString(R.string.progress_wait), true, new LoadingDialogBase.FinishOnCancelListener(this));
                loadingDialog.show();
                // Not collected (0): add the collection. This mirrors the removal path and stores
                // 1 on success.
                BrandTasks.addCollectionEvent(this.brandId, new RequestCallback() {
                    @Override
                    public final void onResult(RequestResult result) {
                        CellBrandDetial.this.runOnUiThread(new Runnable() {
                            @Override
                            public final void run() {
                                if (result.getResultCode().isSuccess()) {
                                    CellBrandDetial.this.status.setCollection_state(1);
                                    CellBrandDetial.this.showCollected();
                                    CellBrandDetial.this.loadPage();
                                } else {
                                    PluginBaseActivity.showToast(ResultMessages.getMessage(result));
                                }
                                loadingDialog.dismiss();
                            }
                        });
                    }
                });
                break;
            }
            case R.id.signup: {
                // Not signed up (-1): sign up at once without confirmation. Success stores 0, the
                // value the cancel branch below expects.
                if (this.status.getEnrollment_state() == -1) {
                    final LoadingDialog loadingDialog = new LoadingDialog(this, this.getResources().getString(R.string.progress_wait), true, new LoadingDialogBase.FinishOnCancelListener(this));
                    loadingDialog.show();
                    BrandTasks.addEventUser(this.brandId, new RequestCallback() {
                        @Override
                        public final void onResult(RequestResult result) {
                            CellBrandDetial.this.runOnUiThread(new Runnable() {
                                @Override
                                public final void run() {
                                    if (result.getResultCode().isSuccess()) {
                                        CellBrandDetial.this.status.setEnrollment_state(0);
                                        CellBrandDetial.this.showSignedUp();
                                        CellBrandDetial.this.loadPage();
                                    } else {
                                        PluginBaseActivity.showToast(ResultMessages.getMessage(result));
                                    }
                                    loadingDialog.dismiss();
                                }
                            });
                        }
                    });
                    break;
                }
                // Signed-up states other than 0 do nothing here, even though loadPage shows them
                // in the signed-up look.
                if (this.status.getEnrollment_state() != 0) break;
                this.cancelDialog = null;
                // Cancelling a registration asks for confirmation first; only the confirm handler
                // sends deleteRegistration.
                this.cancelDialog = new ConfirmDialog2(this, "\u786e\u5b9a\u8981\u53d6\u6d88\u62a5\u540d\u5417\uff1f", "", "\u786e\u5b9a", "\u53d6\u6d88");
                this.cancelDialog.setCancelable(true);
                this.cancelDialog.setListener(new ConfirmDialog2.ConfirmDialogListener() {
                    @Override
                    public final void onConfirm() {
                        // The confirm dialog closes before the loading dialog appears, so the two
                        // are never shown together.
                        CellBrandDetial.this.cancelDialog.dismiss();
                        final LoadingDialog loadingDialog = new LoadingDialog(CellBrandDetial.this, CellBrandDetial.this.getResources().getString(R.string.progress_wait), true, new LoadingDialogBase.FinishOnCancelListener(CellBrandDetial.this));
                        loadingDialog.show();
                        BrandTasks.deleteRegistration(CellBrandDetial.this.brandId, new RequestCallback() {
                            @Override
                            public final void onResult(RequestResult result) {
                                CellBrandDetial.this.runOnUiThread(new Runnable() {
                                    @Override
                                    public final void run() {
                                        if (result.getResultCode().isSuccess()) {
                                            // Success returns the state to -1, so the next tap
                                            // signs up again.
                                            CellBrandDetial.this.status.setEnrollment_state(-1);
                                            CellBrandDetial.this.showSignUp();
                                            CellBrandDetial.this.loadPage();
                                        } else {
                                            PluginBaseActivity.showToast(ResultMessages.getMessage(result));
                                        }
                                        loadingDialog.dismiss();
                                    }
                                });
                            }
                        });
                    }

                    @Override
                    public final void onCancel() {
                        // Declining only closes the dialog; status is untouched and no request is
                        // sent.
                        CellBrandDetial.this.cancelDialog.dismiss();
                    }
                });
                this.cancelDialog.show();
            }
        }
    }

    /**
     * Reads all intent extras before wiring views. The title bar gets an empty title and a
     * right-side share action.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.brandId = this.getIntent().getIntExtra("eid", -1);
        this.viewType = this.getIntent().getIntExtra("type", -1);
        this.articleTitle = this.getIntent().getStringExtra("articleTitle");
        this.shareText = this.getIntent().getStringExtra("share_text");
        this.imageUrl = this.getIntent().getStringExtra("img_url");
        TitleBarHelper.setupTitleWithRight(this, "", "\u5206\u4eab", new TitleBar.TitleBarClickListener() {
            @Override
            protected final void onClickRight() {
                super.onClickRight();
                CommonUtil.share(CellBrandDetial.this, CellBrandDetial.this.articleTitle, CellBrandDetial.this.shareText, CellBrandDetial.this.imageUrl, CellBrandDetial.this.url);
            }
        });
        this.collectionLayout = (LinearLayout)this.findViewById(R.id.collection);
        this.collectionImage = (ImageView)this.findViewById(R.id.collection_image);
        this.collectionText = (TextView)this.findViewById(R.id.collection_text);
        this.signupLayout = (LinearLayout)this.findViewById(R.id.signup);
        this.signupText = (TextView)this.findViewById(R.id.signup_text);
        // Both button layouts route to onClick, which tells them apart by view id (R.id.collection
        // or R.id.signup).
        this.collectionLayout.setOnClickListener(this);
        this.signupLayout.setOnClickListener(this);
    }

    /**
     * Adds nothing to the base teardown, and no request callbacks are cancelled here.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
