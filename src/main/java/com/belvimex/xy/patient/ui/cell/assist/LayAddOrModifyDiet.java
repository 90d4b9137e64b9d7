/*
 * Shows a scrolling list of foods for one meal. The user picks foods, steps each food's amount up
 * or down and chooses a style, and the picks are reported as PwEyUserFoodsRelation objects. The
 * full constructor inflates the list, then buildItems turns each food into an AdapterRow of view
 * items; in mode 1 it pre-selects the foods that match the given relations. refreshAdapter creates
 * the adapter once and afterwards only notifies it, and its click handler edits a row's items in
 * place. All row state lives in those items, which collectRelations reads back, and the foods and
 * items lists share indexes.
 */
package com.belvimex.xy.patient.ui.cell.assist;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.belvimex.plugin.engine.util.StringUtils2;
import com.belvimex.plugin.ui.adapter.AdapterBuilder;
import com.belvimex.plugin.ui.adapter.AdapterItem;
import com.belvimex.plugin.ui.adapter.AdapterRow;
import com.belvimex.plugin.ui.adapter.ImageItem;
import com.belvimex.plugin.ui.adapter.SimpleModeAdapter;
import com.belvimex.plugin.ui.adapter.TextItem;
import com.belvimex.plugin.ui.base.PluginBaseActivity;
import com.belvimex.xy.patient.R;
import com.belvimex.xy.patient.engine.life.bean.PwEyFoods;
import com.belvimex.xy.patient.engine.life.bean.PwEyUserFoodsRelation;

import java.util.ArrayList;
import java.util.List;

public class LayAddOrModifyDiet extends RelativeLayout {
    /**
     * Foods shown, one row each; index i here matches row i in items, which the click handler and
     * collectRelations rely on.
     */
    private List<PwEyFoods> foods;
    /**
     * Reused output list: collectRelations clears and refills this same instance on each call, so
     * a list it returned earlier changes when it is called again.
     */
    List<PwEyUserFoodsRelation> selectedRelations = new ArrayList<PwEyUserFoodsRelation>();
    /**
     * Saved relations; read only when mode is 1, to pre-select rows whose food id matches.
     */
    List<PwEyUserFoodsRelation> relations;
    private Context context;
    private ListView listView;
    private SimpleModeAdapter adapter;
    /**
     * Row models given to the adapter. Taps change these items and then refresh the list, so they
     * are the only record of selection, amount and style.
     */
    private List<AdapterRow> items = new ArrayList<AdapterRow>();
    /**
     * 1 means pre-select rows from relations; any other value starts every row unselected.
     */
    private int mode;

    /**
     * Compared with "1": only then is the dish type section shown for a selected row.
     */
    String mealType;

    /**
     * Layout-inflation constructor: it inflates the list but sets no foods, mode or listener and
     * builds no rows, so rows only appear through the full constructor.
     */
    public LayAddOrModifyDiet(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    public LayAddOrModifyDiet(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Order matters: listener and the data fields must be set and initView must run before
     * buildItems, because buildItems ends in refreshAdapter, which needs listView, and in a
     * listener call.
     */
    public LayAddOrModifyDiet(Context context, List<PwEyFoods> foods, String mealType, int mode, List<PwEyUserFoodsRelation> relations, DietChangeListener listener) {
        super(context);
        this.context = context;
        this.foods = foods;
        this.mealType = mealType;
        this.listener = listener;
        this.mode = mode;
        this.relations = relations;
        initView();
        buildItems();
    }

    private void initView() {

        // Inflates into this view itself (attach true), so the list becomes a child of this
        // layout.
        LayoutInflater.from(context).inflate(R.layout.layout_diet_select_list, this, true);
        listView = (ListView) findViewById(R.id.diet_listview);
        listView.setFocusable(false);

    }


    /**
     * Rebuilds one row per food. A row counts as selected when its food has a matching relation:
     * then its background uses divide_line_color and its amounts section is shown. Once all rows
     * exist, the listener receives the starting selection from collectRelations.
     */
    private void buildItems() {
        items.clear();
        for (int i = 0; i < foods.size(); i++) {
            PwEyFoods mDietFood = foods.get(i);
            PwEyUserFoodsRelation mFoodsRelation = null;
            if (mode == 1) {
                if (StringUtils2.isNotEmpty(relations)) {
                    // Linear search by food id; the first match wins, so any later relation for
                    // the same food is ignored.
                    for (PwEyUserFoodsRelation r : relations) {
                        if (mDietFood.getId() == r.getFood_id()) {
                            mFoodsRelation = r;
                            break;
                        }
                    }
                }
            }
            AdapterRow mAdapterRow = new AdapterRow();
            mAdapterRow.setLayoutId(R.layout.item_diet_select);
            List<AdapterItem> mAdapterItems = new ArrayList<AdapterItem>();
            AdapterItem mAdapterItem1 = new AdapterItem();
            mAdapterItem1.setViewId(R.id.all);
            if (mFoodsRelation != null) {
                mAdapterItem1.setBackgroundColor(getResources().getColor(R.color.divide_line_color));
            } else {
                mAdapterItem1.setBackgroundColor(getResources().getColor(R.color.patient_background_color));
            }

            mAdapterItems.add(mAdapterItem1);

            ImageItem mImageItem1 = new ImageItem();
            mImageItem1.setViewId(R.id.food_img);
            ImageItem mImageItem1_1 = new ImageItem();

            // ImageSource is an inner class, so it is created through an ImageItem instance; only
            // its URL is set, and it is attached to mImageItem1.
            ImageItem.ImageSource imageSource = mImageItem1_1.new ImageSource();
            imageSource.setUrl(mDietFood.getImage_url());

            mImageItem1.setImageSource(imageSource);
            mAdapterItems.add(mImageItem1);

            TextItem mTextItem1 = new TextItem();
            mTextItem1.setViewId(R.id.food_name);
            mTextItem1.setText(mDietFood.getFood_name());
            mAdapterItems.add(mTextItem1);


            AdapterItem dicy_type_item = new AdapterItem();
            dicy_type_item.setViewId(R.id.dish_type);
            // The dish type section shows only for a selected row when mealType is "1"; the
            // row-toggle case in the click handler applies the same rule.
            if (mFoodsRelation != null && "1".equals(mealType)) {
                dicy_type_item.setVisibility(View.VISIBLE);
            } else {
                dicy_type_item.setVisibility(View.GONE);
            }
            mAdapterItems.add(dicy_type_item);


            AdapterItem mAdapterItemAmounts = new AdapterItem();
            mAdapterItemAmounts.setViewId(R.id.amounts);
            if (mFoodsRelation != null) {
                mAdapterItemAmounts.setVisibility(View.VISIBLE);
            } else {
                mAdapterItemAmounts.setVisibility(View.GONE);
            }
            mAdapterItems.add(mAdapterItemAmounts);

            // Starting amount: the saved amount for a pre-selected food, else one increase step.
            // Example: increase 50 with no relation gives 50.
            int amount = 0;
            // 饮食重量项
            TextItem mTextItem5 = new TextItem();
            mTextItem5.setViewId(R.id.weight);
            if (mFoodsRelation != null) {
                amount = mFoodsRelation.getAmount();
                mTextItem5.setText(amount + "");
            } else {
                amount = mDietFood.getIncrease();
                mTextItem5.setText(mDietFood.getIncrease() + "");
            }
            mAdapterItems.add(mTextItem5);

            // 饮食重量单位
            TextItem mTextItem6 = new TextItem();
            mTextItem6.setViewId(R.id.unit_name);
            mTextItem6.setText(mDietFood.getUnit_name());
            mAdapterItems.add(mTextItem6);


            ImageItem mImageItem2 = new ImageItem();
            mImageItem2.setViewId(R.id.add);
            mImageItem2.setClickable(true);
            // A toplimit of 0 means no cap. Example: with toplimit 200, an amount of 200 disables
            // add, while 150 leaves it enabled.
            if (mDietFood.getToplimit() != 0 && amount >= mDietFood.getToplimit()) {
                mImageItem2.setEnabled(false);
            } else {
                mImageItem2.setEnabled(true);
            }
            mAdapterItems.add(mImageItem2);


            ImageItem mImageItem3 = new ImageItem();
            mImageItem3.setViewId(R.id.delete);
            mImageItem3.setClickable(true);
            // Delete stays disabled when one more step would reach zero or below. Example:
            // increase 50 and amount 50 give 0, so it is disabled; amount 100 enables it.
            if (amount - mDietFood.getIncrease() <= 0) {
                mImageItem3.setEnabled(false);
            } else {
                mImageItem3.setEnabled(true);
            }
            mAdapterItems.add(mImageItem3);

            // 加载风格
            TextItem mTextItem7 = new TextItem();
            // Style items map to dish_type: weak is 1, normal is 0, dark is 2, the same values
            // collectRelations writes back.
            mTextItem7.setViewId(R.id.style_weak);
            mTextItem7.setText("偏淡");
            mTextItem7.setClickable(true);
            if (mFoodsRelation != null && mFoodsRelation.getDish_type() == 1) {
                mTextItem7.setSelected(true);
            } else {
                mTextItem7.setSelected(false);
            }
            mAdapterItems.add(mTextItem7);

            TextItem mTextItem8 = new TextItem();
            mTextItem8.setViewId(R.id.style_normal);
            mTextItem8.setText("正常");
            mTextItem8.setClickable(true);
            // Without a relation, normal is the preselected style.
            if (mFoodsRelation == null) {
                mTextItem8.setSelected(true);
            } else {
                if (mFoodsRelation != null && mFoodsRelation.getDish_type() == 0) {
                    mTextItem8.setSelected(true);
                } else {
                    mTextItem8.setSelected(false);
                }
            }
            mAdapterItems.add(mTextItem8);


            TextItem mTextItem9 = new TextItem();
            mTextItem9.setViewId(R.id.style_dark);
            mTextItem9.setText("偏咸");
            mTextItem9.setClickable(true);
            if (mFoodsRelation != null && mFoodsRelation.getDish_type() == 2) {
                mTextItem9.setSelected(true);
            } else {
                mTextItem9.setSelected(false);
            }
            mAdapterItems.add(mTextItem9);

            mAdapterRow.setItems(mAdapterItems);
            items.add(mAdapterRow);
            // Called for each row, so the adapter is created on the first pass and notified on
            // later ones.
            refreshAdapter();
        }
        // Reports the starting selection once the rows exist; in mode 1 this is the pre-selected
        // relations as read back from the rows.
        listener.onRelationsChanged(collectRelations());
    }

    /**
     * Set only by the full constructor; buildItems and row taps call it.
     */
    private DietChangeListener listener;

    /**
     * Builds a click handler for the row views. Only the first call creates the SimpleModeAdapter
     * with its builder and sets it on the list; later calls only notify the existing adapter, so
     * the list redraws from the changed items.
     */
    private void refreshAdapter() {
        AdapterBuilder builder = new AdapterBuilder();
        builder.setOnItemClickListener(new AdapterBuilder.OnItemClickListener() {
            @Override
            public void onClick(View v, View rootView, ViewGroup row, int position) {
                // position indexes both items and foods, which buildItems fills in the same order.
                AdapterRow adapterRow = items.get(position);
                switch (v.getId()) {
                    case R.id.add:
                        PwEyFoods mDietFood = foods.get(position);
                        TextItem mTextItem = (TextItem) AdapterItem.findById(adapterRow.getItems(), R.id.weight);
                        ImageItem mImageItem2 = (ImageItem) AdapterItem.findById(adapterRow.getItems(), R.id.add);
                        ImageItem mImageItem3 = (ImageItem) AdapterItem.findById(adapterRow.getItems(), R.id.delete);
                        // The current amount is parsed back from the weight text, so that text
                        // must stay a plain integer.
                        int weight = Integer.valueOf(mTextItem.getText()).intValue();
                        // Example: increase 50, toplimit 200, weight 150 becomes 200. Add is then
                        // disabled and a toast says the limit is reached, while delete is enabled
                        // because 200 - 50 is above 0.
                        weight += mDietFood.getIncrease();
                        mTextItem.setText(weight + "");
                        if (mDietFood.getToplimit() != 0 && weight >= mDietFood.getToplimit()) {
                            mImageItem2.setEnabled(false);
                            PluginBaseActivity.showToast("您填写的饮食量达到食品上限值");
                        } else {
                            mImageItem2.setEnabled(true);
                        }

                        if (weight - mDietFood.getIncrease() <= 0) {
                            mImageItem3.setEnabled(false);
                        } else {
                            mImageItem3.setEnabled(true);
                        }
                        refreshAdapter();
                        break;

                    case R.id.delete:
                        PwEyFoods mDietFoodD = foods.get(position);
                        TextItem mTextItemD = (TextItem) AdapterItem.findById(adapterRow.getItems(), R.id.weight);
                        ImageItem mImageItemD2 = (ImageItem) AdapterItem.findById(adapterRow.getItems(), R.id.delete);
                        ImageItem mImageItemD3 = (ImageItem) AdapterItem.findById(adapterRow.getItems(), R.id.add);
                        int weightD = Integer.valueOf(mTextItemD.getText()).intValue();
                        weightD -= mDietFoodD.getIncrease();
                        // The text changes only while the result stays positive, but the button
                        // states are still set from the new value. Example: increase 50 and weight
                        // 100 give 50, the text shows "50", delete is disabled since 50 - 50 is 0,
                        // and add is enabled when below toplimit.
                        if (weightD > 0) {
                            mTextItemD.setText(weightD + "");
                        }
                        if (mDietFoodD.getToplimit() != 0 && weightD >= mDietFoodD.getToplimit()) {
                            mImageItemD3.setEnabled(false);
                            PluginBaseActivity.showToast("您填写的饮食量达到食品上限值");
                        } else {
                            mImageItemD3.setEnabled(true);
                        }

                        if ((weightD - mDietFoodD.getIncrease()) <= 0) {
                            mImageItemD2.setEnabled(false);
                        } else {
                            mImageItemD2.setEnabled(true);
                        }
                        refreshAdapter();
                        break;
                    // Each of the three style cases leaves exactly one style selected in the row.
                    case R.id.style_weak:

                        // 偏淡
                        adapterRow = items.get(position);
                        TextItem mTextItemStyleDark = (TextItem) AdapterItem.findById(adapterRow.getItems(), R.id.style_dark);
                        TextItem mTextItemStyleNormal = (TextItem) AdapterItem.findById(adapterRow.getItems(), R.id.style_normal);
                        TextItem mTextItemStyleWeak = (TextItem) AdapterItem.findById(adapterRow.getItems(), R.id.style_weak);
                        mTextItemStyleDark.setSelected(false);
                        mTextItemStyleNormal.setSelected(false);
                        mTextItemStyleWeak.setSelected(true);
                        refreshAdapter();
                        break;

                    case R.id.style_normal:
                        // 正常
                        adapterRow = items.get(position);
                        TextItem mTextItemStyleDarkN = (TextItem) AdapterItem.findById(adapterRow.getItems(), R.id.style_dark);
                        TextItem mTextItemStyleNormalN = (TextItem) AdapterItem.findById(adapterRow.getItems(), R.id.style_normal);
                        TextItem mTextItemStyleWeakN = (TextItem) AdapterItem.findById(adapterRow.getItems(), R.id.style_weak);
                        mTextItemStyleDarkN.setSelected(false);
                        mTextItemStyleWeakN.setSelected(false);
                        mTextItemStyleNormalN.setSelected(true);
                        refreshAdapter();
                        break;

                    case R.id.style_dark:
                        // 偏咸
                        adapterRow = items.get(position);
                        TextItem mTextItemStyleDarkD = (TextItem) AdapterItem.findById(adapterRow.getItems(), R.id.style_dark);
                        TextItem mTextItemStyleNormalD = (TextItem) AdapterItem.findById(adapterRow.getItems(), R.id.style_normal);
                        TextItem mTextItemStyleWeakD = (TextItem) AdapterItem.findById(adapterRow.getItems(), R.id.style_weak);
                        mTextItemStyleNormalD.setSelected(false);
                        mTextItemStyleWeakD.setSelected(false);
                        mTextItemStyleDarkD.setSelected(true);
                        refreshAdapter();
                        break;


                    // Any other tap in the row toggles selection; visibility 8 is View.GONE. A
                    // hidden amounts section is shown, with dish type only when mealType is "1",
                    // and the background uses divide_line_color. Otherwise amounts and dish type
                    // are hidden and the plain background returns.
                    default:
                        adapterRow = items.get(position);
                        AdapterItem mAdapterItemAmounts = AdapterItem.findById(adapterRow.getItems(), R.id.amounts);
                        AdapterItem mAdapterItemAll = AdapterItem.findById(adapterRow.getItems(), R.id.all);
                        AdapterItem mDiceTypeItem = AdapterItem.findById(adapterRow.getItems(), R.id.dish_type);
                        if (mAdapterItemAmounts.getVisibility() == 8) {
                            mAdapterItemAmounts.setVisibility(View.VISIBLE);
                            mAdapterItemAmounts.setVisibility(View.VISIBLE);
                            if ("1".equals(mealType)) {
                                mDiceTypeItem.setVisibility(View.VISIBLE);
                            } else {
                                mDiceTypeItem.setVisibility(View.GONE);
                            }
                            mAdapterItemAll.setBackgroundColor(getResources().getColor(R.color.divide_line_color));
                        } else {
                            mAdapterItemAmounts.setVisibility(View.GONE);
                            mAdapterItemAmounts.setVisibility(View.GONE);
                            AdapterItem mDishType = AdapterItem.findById(adapterRow.getItems(), R.id.dish_type);
                            mDishType.setVisibility(View.GONE);
                            mAdapterItemAll.setBackgroundColor(getResources().getColor(R.color.patient_background_color));
                        }
                        refreshAdapter();
                        // Only selection toggles notify the listener; amount and style taps do
                        // not, so callers read those through collectRelations.
                        listener.onChanged();
                        break;
                }
            }
        });

        if (adapter == null) {
            adapter = new SimpleModeAdapter(context, items, builder);
            listView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }

    }

    /**
     * onRelationsChanged receives the starting selection from buildItems; onChanged fires after a
     * row is selected or deselected.
     */
    public interface DietChangeListener {
        void onRelationsChanged(List<PwEyUserFoodsRelation> relations);

        void onChanged();
    }

    /**
     * 获取当前已选择的饮食关系
     */
    public final List<PwEyUserFoodsRelation> collectRelations() {
        selectedRelations.clear();
        for (int i = 0; i < foods.size(); i++) {
            AdapterRow row = items.get(i);
            AdapterItem mAdapterItemAmounts = AdapterItem.findById(row.getItems(), R.id.amounts);
            // A row counts as selected when its amounts item has visibility 0, View.VISIBLE, the
            // same marker the row-toggle case flips.
            if (mAdapterItemAmounts.getVisibility() == 0) {
                PwEyUserFoodsRelation mPwEyUserFoodsRelation = new PwEyUserFoodsRelation();
                PwEyFoods mFood = foods.get(i);
                mPwEyUserFoodsRelation.setFood_id(mFood.getId());
                mPwEyUserFoodsRelation.setFood_name(mFood.getFood_name());
                // The amount comes from the weight text shown in the row, not from the food or the
                // passed-in relations.
                mPwEyUserFoodsRelation.setAmount(Integer.valueOf(((TextItem) AdapterItem.findById(items.get(i).getItems(), R.id.weight)).getText().toString()));
                mPwEyUserFoodsRelation.setFood_type(mFood.getFood_type());
                TextItem mTextItemStyleWeak = (TextItem) AdapterItem.findById(items.get(i).getItems(), R.id.style_weak);
                // The styles are checked in the order weak, normal, dark, and each selected one
                // overwrites dish_type; the click cases keep only one of them selected.
                if (mTextItemStyleWeak.isSelected()) {
                    mPwEyUserFoodsRelation.setDish_type(1);
                }
                TextItem mTextItemStyleNormal = (TextItem) AdapterItem.findById(items.get(i).getItems(), R.id.style_normal);
                if (mTextItemStyleNormal.isSelected()) {
                    mPwEyUserFoodsRelation.setDish_type(0);
                }
                TextItem mTextItemStyleDark = (TextItem) AdapterItem.findById(items.get(i).getItems(), R.id.style_dark);
                if (mTextItemStyleDark.isSelected()) {
                    mPwEyUserFoodsRelation.setDish_type(2);
                }
                selectedRelations.add(mPwEyUserFoodsRelation);
            }
        }
        return selectedRelations;
    }

    public final void selectPosition(int position){
    	// Scrolls the list so the row at position is shown.
    	listView.setSelection(position);
    }
}
