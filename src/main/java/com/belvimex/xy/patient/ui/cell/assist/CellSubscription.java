/*
 * Lists subscription types collected from a set of templates, lets the user toggle each one, and
 * sends the chosen ones back. onCreate sets up the title and the empty-view retry and calls
 * loadTemplates, which fetches templates for LifeManager's default ids, appends their types to
 * subscriptionTypes and builds the rows through refreshSubscriptions. A row click flips that
 * type's is_subscribed flag between "1" and "0" and rebuilds every row. The submit button sends
 * only the types flagged "1" and closes the screen with RESULT_OK on success.
 */
package com.belvimex.xy.patient.ui.cell.assist;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;

import com.belvimex.plugin.engine.util.StringUtils2;
import com.belvimex.plugin.engine.request.RequestCallback;
import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.plugin.engine.request.RequestResult;
import com.belvimex.plugin.ui.adapter.AdapterBuilder;
import com.belvimex.plugin.ui.adapter.AdapterItem;
import com.belvimex.plugin.ui.adapter.AdapterRow;
import com.belvimex.plugin.ui.adapter.ImageItem;
import com.belvimex.plugin.ui.adapter.SimpleModeAdapter;
import com.belvimex.plugin.ui.adapter.TextItem;
import com.belvimex.plugin.ui.util.ResultMessages;
import com.belvimex.plugin.ui.dialog.LoadingDialogBase;
import com.belvimex.xy.common.ui.cell.CellXiaojingBase;
import com.belvimex.xy.common.ui.dialog.LoadingDialog;
import com.belvimex.xy.common.ui.refresh.EmptyViewHelper;
import com.belvimex.xy.common.ui.refresh.TitleBarHelper;
import com.belvimex.xy.patient.R;
import com.belvimex.xy.patient.engine.life.LifeManager;
import com.belvimex.xy.patient.engine.life.bean.PwEySubscriptionType;
import com.belvimex.xy.patient.engine.life.bean.SubscriptionTemplate;
import com.belvimex.xy.patient.engine.life.callbacks.SubscriptionTemplateCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class CellSubscription extends CellXiaojingBase {

    List<SubscriptionTemplate> templates = new CopyOnWriteArrayList<>();
    /**
     * The types from every loaded template, in template order; list row positions map straight
     * onto this list, and the click handler edits these objects in place.
     */
    List<PwEySubscriptionType> subscriptionTypes = new CopyOnWriteArrayList<>();
    /**
     * Row models given to the adapter; refreshSubscriptions clears and refills this same list
     * object rather than assigning a new one.
     */
    List<AdapterRow> items = new ArrayList<>();
    /**
     * Created during the first refresh that has at least one type; null until then.
     */
    SimpleModeAdapter adapter;
    @ViewInject(R.id.subscription)
    ListView subscriptionList;
    @ViewInject(R.id.submit_button)
    Button submitButton;
    @ViewInject(R.id.all)
    View allView;

    /**
     * @msg 加载模板
     */
    private void loadTemplates() {
        final LoadingDialog dialog = new LoadingDialog(this, getResources()
                .getString(R.string.progress_wait), true,
                new LoadingDialogBase.FinishOnCancelListener(this));
        dialog.show();

        // The default ids from LifeManager choose which templates are requested.
        List<String> ids = LifeManager.getInstance().getDefaultIds();
        LifeManager.getInstance().enqueueListT(ids, new SubscriptionTemplateCallback() {
            @Override
            public void onSubscriptionTemplatesLoaded(RequestContentResult<List<SubscriptionTemplate>> rcr) {
                final RequestContentResult<List<SubscriptionTemplate>> result = rcr;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (result.getResultCode().isSuccess()) {
                            templates = result.getContent();

                            if (StringUtils2.isNotEmpty(templates)) {
                                // Types from each template are appended, skipping templates whose
                                // type list is empty; subscriptionTypes is not cleared first, so
                                // each successful load adds to what is already there.
                                for (SubscriptionTemplate template : templates) {
                                    if (StringUtils2.isNotEmpty(template.getSubscription_types()))
                                        subscriptionTypes.addAll(template.getSubscription_types());
                                }
                            }

                            refreshSubscriptions(CellSubscription.this);

                            allView.setVisibility(View.VISIBLE);
                            EmptyViewHelper.hideEmptyView(CellSubscription.this);
                        } else {
                            allView.setVisibility(View.GONE);
                            EmptyViewHelper.showEmptyView(CellSubscription.this);
                            showToast(ResultMessages.getMessage(result));
                        }
                        // The dialog is dismissed on both the success and failure branches.
                        dialog.dismiss();
                    }
                });
            }
        });
    }

    /**
     * Builds one row per type in list order: the name is green and the select image visible when
     * the flag is "1", otherwise the name is black and the image hidden. The adapter is made
     * inside the loop on the first row when none exists; later rows and later refreshes only call
     * notifyDataSetChanged, and with no types no adapter is set. It is static and takes the
     * activity so the click listener can call it again.
     */
    private static void refreshSubscriptions(final CellSubscription subscription) {
        subscription.items.clear();
        for (final PwEySubscriptionType type : subscription.subscriptionTypes) {
            AdapterRow row = new AdapterRow();
            row.setLayoutId(R.layout.item_subscriptions_type);
            List<AdapterItem> items = new ArrayList<>();

            TextItem item1 = new TextItem();
            item1.setViewId(R.id.subscription_text);
            item1.setText(type.getSub_name());
            if ("1".equals(type.getIs_subscribed())) {
                item1.setTextColor(subscription.getResources().getColor(R.color.button_green_text_color));
            } else {
                item1.setTextColor(subscription.getResources().getColor(R.color.black_text_color));
            }
            items.add(item1);

            ImageItem item2 = new ImageItem();
            item2.setViewId(R.id.subscription_select);
            if ("1".equals(type.getIs_subscribed())) {
                item2.setVisibility(View.VISIBLE);
            } else {
                item2.setVisibility(View.GONE);
            }
            items.add(item2);

            row.setItems(items);
            subscription.items.add(row);
            if (subscription.adapter == null) {
                AdapterBuilder builder = new AdapterBuilder();
                builder.setOnItemClickListener(new AdapterBuilder.OnItemClickListener() {
                    @Override
                    public void onClick(View view, View v, ViewGroup vp, int pos) {
                        // pos indexes subscriptionTypes directly, which holds because rows were
                        // added in the same order; any flag other than "1", null included, becomes
                        // "1".
                        PwEySubscriptionType t = subscription.subscriptionTypes.get(pos);
                        if ("1".equals(t.getIs_subscribed())) {
                            t.setIs_subscribed("0");
                        } else {
                            t.setIs_subscribed("1");
                        }
                        // Rebuilding every row after one toggle updates the clicked row's colour
                        // and image.
                        refreshSubscriptions(subscription);
                    }
                });
                subscription.adapter = new SimpleModeAdapter(subscription, subscription.items, builder);
                subscription.subscriptionList.setAdapter(subscription.adapter);
            } else {
                subscription.adapter.notifyDataSetChanged();
            }
        }
    }

    @Event(R.id.submit_button)
    private void submit(View v) {
        final LoadingDialog dialog = new LoadingDialog(this, getResources()
                .getString(R.string.progress_wait), false,
                null);
        dialog.show();

        // Only types flagged "1" are sent; when nothing is selected an empty list is still sent.
        List<PwEySubscriptionType> types = new ArrayList<>();
        if (subscriptionTypes != null) {
            for (PwEySubscriptionType t : subscriptionTypes) {
                if ("1".equals(t.getIs_subscribed()))
                    types.add(t);
            }
        }

        LifeManager.getInstance().enqueueSubscriptions(types, new RequestCallback() {
            @Override
            public void onResult(RequestResult rr) {
                final RequestResult result = rr;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (result.getResultCode().isSuccess()) {
                            // RESULT_OK tells the calling screen the subscriptions were saved
                            // before this one closes.
                            setResult(RESULT_OK);
                            finish();
                        } else {
                            // On failure the submit button stays visible so the user can submit
                            // again.
                            submitButton.setVisibility(View.VISIBLE);
                            showToast(ResultMessages.getMessage(result));
                        }
                        dialog.dismiss();
                    }
                });
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cell_subscription);

        x.view().inject(this);

        TitleBarHelper.setupTitleWithRight(this,
                "订阅", "",
                null);

        // The retry listener reloads the templates from the empty view shown when loading fails.
        EmptyViewHelper.setRetryListener(this, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadTemplates();
            }
        });
        loadTemplates();
    }
}
