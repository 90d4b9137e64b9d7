/*
 * Lays out chat extension actions as a four-column grid of icon-and-label cells. A caller stores
 * the item models and click listener with registerMenuItem, then calls setExtendMenuAdapter to
 * build the adapter from that list. Each cell reports its model's id to the listener, not its grid
 * position.
 */
package com.belvimex.app.wechat.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belvimex.app.wechat.R;
import com.belvimex.app.wechat.bean.ChatMenuItemModel;
import com.belvimex.plugin.ui.util.DensityUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 聊天更多的容器
 */
public class ChatExtendMenu extends GridView {
	protected Context context;
	private ChatExtendMenuItemClickListener chatExtendMenuItemClickListener;

	/**
	 * registerMenuItem replaces this reference rather than copying the list; the adapter reads
	 * whichever list is set when setExtendMenuAdapter runs.
	 */
	public List<ChatMenuItemModel> itemModels = new ArrayList<ChatMenuItemModel>();

	public ChatExtendMenu(Context context) {
		super(context);
		init(context, null);
	}

	public ChatExtendMenu(Context context, AttributeSet attrs) {
		super(context, attrs);

		init(context, attrs);
	}

	/**
	 * Delegates to the two-argument constructor, so defStyle is not applied.
	 */
	public ChatExtendMenu(Context context, AttributeSet attrs, int defStyle) {
		this(context, attrs);
	}

	private void init(Context context, AttributeSet attrs) {

		this.context = context;
		setNumColumns(4);
		setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
		setGravity(Gravity.CENTER_VERTICAL);
		// The spacing is 8dp converted to pixels for the device density, and column widths stretch
		// to fill the grid.
		setVerticalSpacing(DensityUtils.dipToPx(context, 8.0F));
	}

	public void registerMenuItem(List<ChatMenuItemModel> itemModels, ChatExtendMenuItemClickListener listener) {
		this.itemModels = itemModels;
		this.chatExtendMenuItemClickListener = listener;
	}

	/**
	 * Must follow registerMenuItem; calling it earlier binds the initial empty list.
	 */
	public void setExtendMenuAdapter() {
		ItemAdapter itemAdapter = new ItemAdapter(context, itemModels);
		setAdapter(itemAdapter);
	}

	private class ItemAdapter extends ArrayAdapter<ChatMenuItemModel> {

		private Context context;

		public ItemAdapter(Context context, List<ChatMenuItemModel> objects) {
			super(context, 1, objects);
			this.context = context;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			// Every cell is created here, so a recycled convertView is always a ChatMenuItem and
			// the cast below holds.
			if (convertView == null) {
				convertView = new ChatMenuItem(context);
			}
			ChatMenuItem item = (ChatMenuItem) convertView;
			item.setImage(getItem(position).getImage());
			item.setText(getItem(position).getName());
			// A new listener is attached on every bind, so a recycled cell reports the item at its
			// current position. The null check lets the menu work with no listener registered.
			item.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View clickedView) {
					if (chatExtendMenuItemClickListener!=null) {
						chatExtendMenuItemClickListener.onClick(getItem(position).getId(),clickedView);
					}
				}
			});
			return convertView;
		}

	}

	class ChatMenuItem extends LinearLayout {
		private ImageView imageView;
		private TextView textView;

		public ChatMenuItem(Context context) {
			super(context);
			init(context, null);
		}

		public ChatMenuItem(Context context, AttributeSet attrs) {
			super(context, attrs);
			init(context, attrs);
		}

		public ChatMenuItem(Context context, AttributeSet attrs, int defStyle) {
			this(context, attrs);
		}

		private void init(Context context, AttributeSet attrs) {
			LayoutInflater.from(context).inflate(R.layout.chat_menu_item, this);
			imageView = (ImageView) findViewById(R.id.image);
			textView = (TextView) findViewById(R.id.text);
		}

		/**
		 * Sets the background rather than the image source, so the drawable is scaled to the
		 * view's bounds.
		 */
		public void setImage(int backId) {
			imageView.setBackgroundResource(backId);
		}

		public void setText(int textId) {
			textView.setText(textId);
		}
		public void setText(String content) {
			textView.setText(content);
		}
	}
	
	/**
	 * Receives the clicked model's id from ChatMenuItemModel.getId, together with the cell view
	 * that was tapped.
	 */
	public 	interface ChatExtendMenuItemClickListener {
		/**
		 * 按钮点击
		 */
		void onClick(int itemId, View view);
	}

}
