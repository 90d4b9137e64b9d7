/*
 * Binds each ConcernList entry to a message row that shows the writer, an optional reply target
 * and the text. It reads the list given to its constructor directly, so its count and rows follow
 * whatever the caller adds. Rows are recycled through a ViewHolder kept in the view's tag.
 */
package com.belvimex.xy.patient.ui.cell.concern.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belvimex.xy.patient.R;
import com.belvimex.xy.patient.engine.concern.bean.ConcernList;

import java.util.List;

public final class ConcernMessageAdapter extends BaseAdapter{
	 private Context context;
	 private List<ConcernList> list;

	public ConcernMessageAdapter(Context context, List<ConcernList> list) {
		this.context = context;
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ConcernList messageList = list.get(position);
		ViewHolder holder;
		 // A new row is inflated only when no recycled one is passed in; its child lookups happen
		 // once and are stored in the tag.
		 if (convertView == null) {
			 holder = new ViewHolder();
			 LayoutInflater inflater = LayoutInflater.from(context);
			 convertView = inflater.inflate(R.layout.item_concern_message, null);
			 holder.messageView = (TextView)convertView.findViewById(R.id.tv_message);
			 holder.dateView = (TextView)convertView.findViewById(R.id.tv_date);
			 holder.unameView = (TextView)convertView.findViewById(R.id.tv_uname);
			 holder.tonameView = (TextView)convertView.findViewById(R.id.tv_toname);
			 convertView.setTag(holder);
		 }else {
			 holder = (ViewHolder) convertView.getTag();
		 }
		 holder.unameView.setText(messageList.getUname()+":");
		 // Type 1 hides the target label and other types show it. For a type 2 entry where writer
		 // A replies to B, the row reads "A:" and "(回复B)".
		 holder.tonameView.setVisibility(messageList.getType()==1?View.GONE:View.VISIBLE);
		 if(messageList.getType() == 2){
			 holder.tonameView.setText("(回复"+messageList.getToname()+")");
		 }
		 holder.messageView.setText(messageList.getMessage());
		return convertView;
	}
	final class ViewHolder{
		 TextView messageView;
		 TextView dateView;
		 TextView unameView;
		 TextView tonameView;
	}
}
