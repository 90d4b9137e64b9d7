/*
 * Drives a message list whose rows can be ticked for batch actions. Three lists are kept in step
 * by position: messages, one SelectState per row and one ViewHolder per row. initStates must fill
 * states and holders before getView runs, because getView stores each built row's holder into
 * holders by index. toggleSelection, selectAll and setSelectMode change states and repaint icons
 * on stored holders directly, while getView repaints from states when rows are rebuilt. For
 * deletion, collectSelectedIds copies the ids of ticked rows, then removeItems drops the matching
 * messages and states.
 */
package com.belvimex.xy.patient.ui.cell.message.select;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belvimex.xy.common.engine.message.bean.MessageBean;
import com.belvimex.xy.common.engine.message.bean.MessageBeanBase;
import com.belvimex.xy.common.engine.message.bean.QuestionMessageBean;
import com.belvimex.xy.common.engine.message.bean.SystemMessageBean;
import com.belvimex.xy.patient.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class MessageListAdapter extends BaseAdapter {
	private Context context;
	private LayoutInflater inflater;
	private int layoutId;
	/**
	 * The caller's list is held as is, and getView reads it on every row.
	 */
	public List<MessageBeanBase> messages;
	/**
	 * One entry per row, by position; selected is 0 or 1.
	 */
	private List<SelectState> states = new ArrayList<SelectState>();
	/**
	 * Entries added by initStates are empty until getView replaces them, so their selectIcon is
	 * null until the row is built.
	 */
	private List<ViewHolder> holders = new ArrayList<MessageListAdapter.ViewHolder>();
	private boolean selectMode;
	/**
	 * Filled by collectSelectedIds and read by removeItems.
	 */
	private List<Integer> selectedIds = new ArrayList<Integer>();
	/**
	 * Picks which bean subtype getView casts each message to: 1, 2 or 5.
	 */
	private int listType;
	private OnSelectListener listener;
	
	public interface OnSelectListener {
		void onSelectAllChanged(boolean all);
	}
	
	/**
	 * Counts selected entries from the start and stops at the first unselected one, so count
	 * reaches size only when every row is selected; states [1,1,0,1] give count 2, below 4, so
	 * false is sent. An empty list gives 0 == 0 and sends true. listener must not be null.
	 */
	public void refreshSelectAll() {
		int count = 0;
		for (int i = 0; i < states.size(); i++) {
			if(states.get(i).selected == 1) {
				count++;
			}
			else {
				break;
			}
		}
		
		if(count < states.size()) {
			listener.onSelectAllChanged(false);
		} else {
			listener.onSelectAllChanged(true);
		}
	}
	
	/**
	 * The icon is repainted on the stored holder, so getView must already have built this
	 * position. The listener hears true only when a select completes the set, and false only after
	 * a deselect.
	 */
	public void toggleSelection(int position) {
		if(states.get(position).selected == 0) {
			states.get(position).selected = 1;
			
			holders.get(position).selectIcon.setBackgroundResource(R.drawable.selected);
			
			int count = 0;
			for (int i = 0; i < states.size(); i++) {
				if(states.get(i).selected == 1) {
					count++;
				}
				else {
					break;
				}
			}
			if(count >= states.size()) {
				listener.onSelectAllChanged(true);
			}
		} else {
			states.get(position).selected = 0;
			holders.get(position).selectIcon.setBackgroundResource(R.drawable.common_white_button_shape_normal);
			int count = 0;
			for (int i = 0; i < states.size(); i++) {
				if(states.get(i).selected == 1) {
					count++;
				}
				else {
					break;
				}
			}
			if(count < states.size()) {
				listener.onSelectAllChanged(false);
			}
		}
	}
	
	final class SelectState {
		public int selected = 0; //是否选中，（0=未选中，1=选中）

		/**
		 * The argument is ignored; every state starts unselected.
		 */
		public SelectState(int initial) {
		}
	}
	
	/**
	 * Appends without clearing, so a second call doubles both lists; call it once per item list
	 * and before getView.
	 */
	public void initStates(List<? extends MessageBeanBase> items) {
		for (int i = 0; i < items.size(); i ++) {
			SelectState selectState = new SelectState(0);
			states.add(selectState);
			ViewHolder h = new ViewHolder();
			holders.add(h);
		}
	}

	final class ViewHolder {
		RelativeLayout selectLayout;
		ImageView selectIcon;
		TextView titleView;
		TextView contentView;
		TextView dateView;
		ImageView unreadDot;
		
		View headerView;
		View footerView;
		
		LinearLayout contentLayout;
	}
	
	/**
	 * The listener is not called here. The null check skips holders whose row has not been built
	 * yet.
	 */
	public void selectAll(boolean all) {
		for (int i = 0; i < states.size(); i ++) {
			if(all) {
				states.get(i).selected = 1;
				if(holders.get(i).selectIcon != null) {
					holders.get(i).selectIcon.setBackgroundResource(R.drawable.selected);
				}
			} else {
				states.get(i).selected = 0;
				if(holders.get(i).selectIcon != null) {
					holders.get(i).selectIcon.setBackgroundResource(R.drawable.common_white_button_shape_normal);
				}
			}
		}
	}
	
	/**
	 * Returns the live list, which the next collectSelectedIds clears and refills.
	 */
	public List<Integer> getSelectedIds() {
		return this.selectedIds;
	}

	public MessageListAdapter(Context context, List<MessageBeanBase> messages, int listTag, int listType, OnSelectListener listener) {
		this.context = context;
		inflater = LayoutInflater.from(context);
		this.messages = messages;
		this.layoutId = R.layout.item_message_list;
		// Replaces the initializer's list; it stays empty until initStates runs.
		states = new ArrayList<MessageListAdapter.SelectState>();
		this.listener = listener;
		this.listType = listType;
	}
	
	/**
	 * Any mode change clears every selection. Only GONE, INVISIBLE and VISIBLE are applied to
	 * icons; any other value leaves their visibility alone but still resets the background and
	 * turns selectMode off.
	 */
	public void setSelectMode(int visibility) {
		for (int i = 0; i < states.size(); i ++) {
			states.get(i).selected = 0;
			if(holders.get(i).selectIcon != null) {
				switch (visibility) {
				case View.GONE:
					holders.get(i).selectIcon.setVisibility(visibility);
					break;
				case View.INVISIBLE:
					holders.get(i).selectIcon.setVisibility(visibility);
					break;
				case View.VISIBLE:
					holders.get(i).selectIcon.setVisibility(visibility);
					break;
				default:
					break;
				}
				holders.get(i).selectIcon.setBackgroundResource(R.drawable.common_white_button_selector);
			}
		}
		if(visibility == View.VISIBLE) {
			selectMode = true;
		} else {
			selectMode = false;
		}
	}
	
	/**
	 * The passed list is walked in step with states, so it must line up with states by index and
	 * be no longer, or stateIterator.next() throws NoSuchElementException. collectSelectedIds must
	 * run first. holders is not trimmed.
	 */
	public void removeItems(List<MessageBeanBase> messages){
		Iterator<MessageBeanBase> messageIterator = messages.iterator();
		Iterator<SelectState> stateIterator = states.iterator();
		while (messageIterator.hasNext()) {
			MessageBeanBase messageBase = messageIterator.next();
			stateIterator.next();
			for(Integer number : selectedIds) {
				if(messageBase.getId() == number){
					messageIterator.remove();
					stateIterator.remove();
				}
			}
		}
	}
	
	/**
	 * messages is indexed by state position, so states must not outnumber messages.
	 */
	public void collectSelectedIds() {
		selectedIds.clear();
		for (int i = 0; i < states.size(); i ++) {
			if(states.get(i).selected == 1)
				selectedIds.add(messages.get(i).getId());
		}
	}

	@Override
	public int getCount() {
		return messages.size();
	}

	@Override
	public Object getItem(int position) {
		return messages.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0; selection uses each bean's getId instead.
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, final ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(layoutId, null);
			holder.selectLayout = (RelativeLayout) convertView.findViewById(R.id.rl_select);
			holder.selectIcon = (ImageView) convertView.findViewById(R.id.iv_select);
			holder.titleView = (TextView) convertView.findViewById(R.id.tv_title);
			holder.contentView = (TextView) convertView.findViewById(R.id.tv_content);
			holder.dateView = (TextView) convertView.findViewById(R.id.tv_date);
			holder.unreadDot = (ImageView) convertView.findViewById(R.id.red);
			holder.headerView = convertView.findViewById(R.id.header);
			holder.footerView = convertView.findViewById(R.id.fooder);
			holder.contentLayout = (LinearLayout) convertView.findViewById(R.id.message_linearlayout);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Footer only on the last row, header only on the first; a one-row list shows both.
		holder.footerView.setVisibility(messages.size() == (position + 1) ? View.VISIBLE : View.GONE);
		holder.headerView.setVisibility(position == 0 ? View.VISIBLE : View.GONE);

		MessageBeanBase message = messages.get(position);
		holder.titleView.setText(message.getTitle());
		// Case 1 builds a reply notice from the doctor's name. A message that is not the subtype
		// for listType throws ClassCastException. Other values leave contentView untouched, so a
		// recycled row keeps its old text.
		switch (listType) {
		case 1:
			holder.contentLayout.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.selector_background));
			holder.contentView.setEllipsize(TextUtils.TruncateAt.END);
			holder.contentView.setTextColor(context.getResources().getColor(R.color.text_shallow_green_color));
			holder.contentView.setText(((QuestionMessageBean)message).getExtend_params().getDoctor_name()+"医生回复了你，快去看看吧");
			break;
		case 2:
			holder.contentView.setEllipsize(TextUtils.TruncateAt.END);
			holder.contentView.setTextColor(context.getResources().getColor(R.color.text_shallow_green_color));
			holder.contentView.setText(((SystemMessageBean)message).getExtend_params().getContent());
			break;
		case 5:
			holder.contentView.setEllipsize(TextUtils.TruncateAt.END);
			holder.contentView.setTextColor(context.getResources().getColor(R.color.text_shallow_green_color));
			holder.contentView.setText(((MessageBean)message).getExtend_params().getContent());
			break;
		default:
			break;
		}
		holder.dateView.setText(message.getCreated_time());
		// Values other than 0 and 1 leave the dot as the recycled row had it.
		switch (message.getIs_read()) {
		case 0:
			holder.unreadDot.setVisibility(View.VISIBLE);
			break;
		case 1:
			holder.unreadDot.setVisibility(View.GONE);
			break;
		default:
			break;
		}
		
		if(position < messages.size()) {
			// set needs an existing entry at this position, which initStates provides.
			holders.set(position, holder);
			if(states.get(position).selected == 1) {
				holder.selectIcon.setBackgroundResource(R.drawable.selected);
			} else {
				holder.selectIcon.setBackgroundResource(R.drawable.common_white_button_shape_normal);
			}
			
			// Rows built later follow the mode last set by setSelectMode.
			if(selectMode) {
				holder.selectLayout.setVisibility(View.VISIBLE);	
			} else {
				holder.selectLayout.setVisibility(View.GONE);
			}
		}
		
		return convertView;
	}
}
