/*
 * Displays a list of payment amount strings as selectable chips, each with a 元 suffix. The row at
 * selectedPosition gets the selected drawable and white text, and every other row gets the plain
 * shape and dark text. setSelectedPosition only records the index, so the highlight moves once the
 * list redraws, for example after notifyDataSetChanged.
 */
package com.belvimex.xy.patient.ui.cell.pay.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belvimex.xy.patient.R;

import java.util.List;

/**
 * 支付金额选择适配器
 */
public final class PayMoneyAdapter extends BaseAdapter{
	/**
	 * 是否被选中
	 */
    private boolean hasSelection = false;
    /**
     * 选中的位置
     */
    private int selectedPosition = -1;

    // 列表项的布局资源ID
    private int itemLayoutId;
    /**
     * Created once in the constructor from the given context and reused for every row.
     */
    private LayoutInflater inflater;
    private Context context;
    
    private List<String> moneyList;
    
	public PayMoneyAdapter(Context context, int textViewResourceId, List<String> moneyList){
		this.context = context;
        this.moneyList = moneyList;
        itemLayoutId =R.layout.item_pay_money;
    	inflater = LayoutInflater.from(context);
	}
	
    /**
     * 设置选中的位置
     * @param position
     */
    public void setSelectedPosition(int position){
        this.hasSelection = true;
        this.selectedPosition = position;
    }
    
	@Override
	public  int getCount() {
		return moneyList.size();
	}

	@Override
	public  Object getItem(int position) {
		return moneyList.get(position);
	}

	@Override
	public  long getItemId(int position) {
		return position;
	}

	@Override
	public  View getView(final int position, View convertView, ViewGroup parent) {
		final MoneyHolder holder;
		
		if(convertView == null){
			holder = new MoneyHolder();
			// Inflating with the parent and attachToRoot false applies the item layout's own
			// layout parameters without adding the view to the parent.
			convertView = inflater.inflate(itemLayoutId, parent, false);
			holder.moneyText =(TextView) convertView.findViewById(R.id.text);
			convertView.setTag(holder);
		}else{
			holder = (MoneyHolder)convertView.getTag();
		}
		
		// While selectedPosition is still at its initial -1 no row matches, so every row starts
		// unselected.
		if(selectedPosition == position){
			holder.moneyText.setBackgroundResource(R.drawable.pay_check_select);
			holder.moneyText.setTextColor(context.getResources().getColor(R.color.white_text_color));
		}else {
			holder.moneyText.setTextColor(context.getResources().getColor(R.color.text_dark_black_text_color));
			holder.moneyText.setBackgroundResource(R.drawable.pay_check_shape);
		}
		// The amount string is shown as is with 元 appended, e.g. 50 becomes 50元.
		holder.moneyText.setText(moneyList.get(position)+"元");
		return convertView ;
	}
	
	final class MoneyHolder{
		TextView moneyText;	
	}

}
