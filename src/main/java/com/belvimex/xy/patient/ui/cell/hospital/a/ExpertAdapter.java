/*
 * RecyclerView adapter that shows a list of Expert beans as rows of avatar, name and title, and
 * reports taps by position. Each row's view holder records the position it was last bound to. The
 * holder also acts as the row's click and long-click listener and forwards both to the single
 * ItemClickListener set on the adapter.
 */
package com.belvimex.xy.patient.ui.cell.hospital.a;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvimex.plugin.engine.util.StringUtils2;
import com.belvimex.xy.common.engine.doctor.bean.Expert;
import com.belvimex.xy.patient.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public final class ExpertAdapter extends RecyclerView.Adapter {
	private Context context;
	private List<Expert> experts;
	
	public ExpertAdapter(Context context, List<Expert> experts) {
		super();
		this.context = context;
		this.experts = experts;
	}

	@Override
	public int getItemCount() {
		// A null list is treated as empty, so the RecyclerView shows no rows.
		return this.experts == null ? 0 : this.experts.size();
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		LayoutInflater layoutInflater = LayoutInflater.from(this.context);
		View view = layoutInflater.inflate(R.layout.item_department_expert_doctor, parent, false);
		ExpertViewHolder viewHolder = new ExpertViewHolder(view);
		// The holder handles both gestures itself, so binding creates no listeners and only has to
		// refresh the holder's position.
		view.setOnClickListener(viewHolder);
		view.setOnLongClickListener(viewHolder);
		return viewHolder;
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		ExpertViewHolder viewHolder = (ExpertViewHolder) holder;
		String imageUrl;
		String name;
		String titleName;
		// Stored on the holder because recycled holders are rebound to other positions; clicks
		// report whichever index was bound last.
		viewHolder.position = position;
		imageUrl = this.experts.get(position).getIcon().getImage_url_10();
		name = this.experts.get(position).getUsername();
		titleName = this.experts.get(position).getTitle_name();
		// When the URL is empty no load is started, so the avatar view keeps whatever image it
		// held before.
		if (!TextUtils.isEmpty(imageUrl)) {
			ImageLoader.getInstance().displayImage(imageUrl, viewHolder.avatarView);
		}
		if (StringUtils2.isNotEmpty(name)) {
			viewHolder.nameView.setText(name);
		} else {
			// Cleared explicitly so a recycled row never shows the previous expert's name.
			viewHolder.nameView.setText("");
		}
		if (StringUtils2.isNotEmpty(titleName)) {
			viewHolder.titleView.setText(titleName);
		} else {
			viewHolder.titleView.setText("");
		}
	}

	final class ExpertViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {
		public int position;
		
		public ImageView avatarView;
		public TextView nameView;
		public TextView titleView;
		
		public ExpertViewHolder(View view) {
			super(view);
			this.avatarView = (ImageView) view.findViewById(R.id.civ_img3);
			this.nameView = (TextView) view.findViewById(R.id.tv_name3);
			this.titleView = (TextView) view.findViewById(R.id.tv_titleName3);
		}
		
		@Override
		public void onClick(View view) {
			if (ExpertAdapter.this.itemClickListener != null) {
				itemClickListener.onItemClick(this.position);
			}
		}

		@Override
		public boolean onLongClick(View view) {
			// Returns the listener's answer, or false when no listener is set, so the long press
			// is not consumed.
			return itemClickListener != null ? itemClickListener.onItemLongClick(this.position) : false;
		}
	}

	private ItemClickListener itemClickListener;

	public void setOnItemClickListener(ItemClickListener listener) {
		this.itemClickListener = listener;
	}

	public interface ItemClickListener {
		void onItemClick(int position);
		
		boolean onItemLongClick(int position);
	}
}
