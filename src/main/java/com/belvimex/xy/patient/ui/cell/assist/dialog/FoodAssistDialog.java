/*
 * Shows a list of food entries in a grid inside a dialog that closes when the user taps outside
 * it. The constructor stores the context and the list. onCreate inflates the layout and attaches
 * an inner adapter. The adapter renders each entry into a recycled row: an image loaded by URL, a
 * name colored by food type, a taste label for type 2 only, and an amount-with-unit text. The list
 * is kept by reference and only read, so it must be non-null when the grid is built.
 */
package com.belvimex.xy.patient.ui.cell.assist.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvimex.plugin.engine.util.StringUtils2;
import com.belvimex.xy.patient.R;
import com.belvimex.xy.patient.engine.life.bean.PwEyUserFoodsRelation;
import com.belvimex.xy.patient.ui.cell.assist.DietFoodUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 饮食
 */
public final class FoodAssistDialog extends Dialog {

    /**
     * Used to inflate rows and to resolve plan colors; the adapter is given this same context.
     */
    private Context context;

    private List<PwEyUserFoodsRelation> foods;

    /**
     * Uses the TipPlan style as the dialog theme; foods is read only once onCreate builds the
     * grid.
     */
    public FoodAssistDialog(Context context, List<PwEyUserFoodsRelation> foods, int resid) {
        super(context, R.style.TipPlan);
        this.context = context;
        this.foods = foods;
        setCanceledOnTouchOutside(true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_food_assist);
        GridView list = (GridView) findViewById(R.id.foodlistview);
        // Grid cells are display-only, so clicking and the pressed state are turned off.
        list.setClickable(false);
        list.setPressed(false);
        FoodAdapter adapter = new FoodAdapter(context, foods);
        list.setAdapter(adapter);
    }
    
    public final class FoodAdapter extends BaseAdapter {
        private List<PwEyUserFoodsRelation> foods;
        private Context context;

         public FoodAdapter(Context context, List<PwEyUserFoodsRelation> foods) {
            this.context = context;
            this.foods = foods;
        }

        @Override
         public final int getCount() {
            return foods.size();
         }

        @Override
         public final Object getItem(int position) {
            return foods.get(position);
         }

        @Override
         public final long getItemId(int position) {
            // The position serves as the id, since entries carry no id used here.
            return position;
         }

        @Override
         public final View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            // Inflates the row and caches its four child views only for a new row; a recycled row
            // reuses the holder stored in its tag, which avoids repeated findViewById calls.
            if (convertView == null) {
				holder = new ViewHolder();
				convertView = LayoutInflater.from(context).inflate(R.layout.item_dialog_food_timesline, null);
				holder.foodImage = (ImageView) convertView.findViewById(R.id.food_image);
				holder.foodName = (TextView) convertView.findViewById(R.id.food);
				holder.foodStyle = (TextView) convertView.findViewById(R.id.food_style);
				holder.foodWeight = (TextView) convertView.findViewById(R.id.food_weight);

				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			
            PwEyUserFoodsRelation food = foods.get(position);
            ImageLoader.getInstance().displayImage(food.getImage_url(), holder.foodImage);
            holder.foodName.setText(food.getFood_name());
            holder.foodName.setTextColor(DietFoodUtils.getPlanColor(FoodAssistDialog.this.context, food.getFood_type()));
            // Only food type 2 shows a taste label, and only when the label for its dish type is
            // non-empty. Every other path sets the style view to GONE, which matters because a
            // recycled row may still be VISIBLE from an earlier entry.
            if (food.getFood_type() == 2) {
            	String str = DietFoodUtils.getTasteLabel(food.getDish_type());
            	if(StringUtils2.isNotEmpty(str)){
            		holder.foodStyle.setVisibility(View.VISIBLE);
           		 	holder.foodStyle.setText(str);
            	} else {
            		holder.foodStyle.setVisibility(View.GONE);
            	}
			} else {
				holder.foodStyle.setVisibility(View.GONE);
			}
            // The + joins amount and unit name into one label, so 150 and "g" give "150g".
            holder.foodWeight.setText(food.getAmount() + food.getUnit_name());
            return convertView;
         }

         /**
          * Holds one row's child views and is stored as that row view's tag.
          */
         final class ViewHolder {
			ImageView foodImage;
			TextView foodName;
			TextView foodStyle;
			TextView foodWeight;
		}
    }
}
