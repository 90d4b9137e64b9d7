/*
 * Binds Letterdoctor entries to rows of one fixed list-item layout and answers SectionIndexer
 * queries from each doctor's first letter. A row's section is its letter's offset from 'A', or 26
 * for anything outside 'A' to 'Z'. A row starts a group when the first index carrying its letter
 * equals its own position. For groups to be contiguous, the list has to be ordered by first
 * letter. Each row also gets a portrait loaded through ImageLoader, with the image view's tag
 * holding the URL last requested for it.
 */
package com.belvimex.xy.patient.ui.cell.doctor.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.belvimex.plugin.engine.util.StringUtils2;
import com.belvimex.xy.common.engine.doctor.bean.Letterdoctor;
import com.belvimex.xy.common.ui.adapter.BaseHolderAdapter;
import com.belvimex.xy.common.ui.adapter.CommonViewHolder;
import com.belvimex.xy.patient.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * 医生列表Adapter，按首字母分组
 */

public final class DoctorListAdapter extends BaseHolderAdapter implements SectionIndexer {

	/**
	 * This is the same list handed to the superclass, and the section lookups index it directly,
	 * so it must match the displayed rows position for position.
	 */
	private List<Letterdoctor> doctors;
	private List<Letterdoctor> pendingDoctors;

	public DoctorListAdapter(Context context, List<Letterdoctor> doctors, int layoutResId) {
		super(context, doctors, R.layout.doctor_list_item);
		this.doctors = doctors;
		this.pendingDoctors = new ArrayList<Letterdoctor>();
	}

	@Override
	public void bindView(CommonViewHolder holder, Object obj, int pos) {
		final Letterdoctor doctor = (Letterdoctor) obj;
		// 设置布局中的控件
		TextView tv_head = holder.findView(R.id.list_item_head);
		TextView tv_doctorname = holder.findView(R.id.doctor_name);
		TextView attending = holder.findView(R.id.attending);
		TextView doctor_hospital = holder.findView(R.id.doctor_hospital);
		TextView departments = holder.findView(R.id.departments);
		TextView attending_tv = holder.findView(R.id.attending_tv);// 医生擅长
		holder.findView(R.id.imageView2);
		ImageView attendingImg = holder.findView(R.id.attendingImg);// 是否主治医生

		CircleImageView portrait_imageview = holder.findView(R.id.portrait_imageview);

		View line = holder.findView(R.id.line);

		View myDoctorLine = holder.findView(R.id.my_doctor_line);
		myDoctorLine.setVisibility(View.GONE);

		// In this adapter every branch leaves the header view GONE, and only its text differs. The
		// first branch covers a row 0 whose group cannot be found. For example, a first letter '#'
		// gives section 26, the search looks for char 91 '[', and it returns -1.
		if (pos == 0 && getPositionForSection(getSectionForPosition(pos)) == -1) {
			tv_head.setVisibility(View.GONE);
			tv_head.setText("#");
		} else if (pos == getPositionForSection(getSectionForPosition(pos))) {
			tv_head.setVisibility(View.GONE);
			// The range check keeps section 26 (char '[') out of the header, which leaves whatever
			// text the recycled view already had.
			char head = (char) (getSectionForPosition(pos) + 65);
			if (head >= 'A' && head <= 'Z') {
				tv_head.setText(String.valueOf(head));
			}
		} else {
			tv_head.setVisibility(View.GONE);
		}
		tv_doctorname.setText(doctor.getNickname());
		// 设置布局中的控件
		attending.setText(doctor.getDoctor_title());
		// Any nonzero value shows the attending badge, and only 0 hides it.
		attendingImg.setVisibility(doctor.getAttending_physician() == 0 ? View.GONE : View.VISIBLE);
		doctor_hospital.setText(doctor.getDep_name());
		departments.setText(doctor.getDepartment().getDep_name());

		if (StringUtils2.isNotEmpty(doctor.getExpertise())) {
			attending_tv.setText("主治：" + doctor.getExpertise());
		} else {
			attending_tv.setText("");
		}
		// Compared against the superclass's items list, so the divider shows under every row
		// except the last.
		line.setVisibility(items.size() - 1 == pos ? View.GONE : View.VISIBLE);

		// If the row has a URL and the view was tagged with a different one, the placeholder is
		// set first. That way a recycled view does not keep the previous doctor's picture while
		// ImageLoader fetches the new one asynchronously.
		if (doctor.getIcon().getImage_url_10() != null
				&& !TextUtils.isEmpty(doctor.getIcon().getImage_url_10())) {
			if(portrait_imageview.getTag()!=null){
				if(!portrait_imageview.getTag().equals(doctor.getIcon().getImage_url_10())){
					portrait_imageview.setImageDrawable(context.getResources().getDrawable(R.drawable.garvaty));
				}
			}
			portrait_imageview.setTag(doctor.getIcon().getImage_url_10() );
			ImageLoader.getInstance().displayImage(doctor.getIcon().getImage_url_10(),
					portrait_imageview);
		} else {

			// With no URL, the tag becomes "". A later bind that has a URL then sees a differing
			// tag and resets to the placeholder before loading.
			portrait_imageview.setImageDrawable(context.getResources().getDrawable(R.drawable.garvaty));
			portrait_imageview.setTag(""); }
	}

	/**
	 * Linear scan for the first row whose first letter is char (section + 65). Section 3, for
	 * example, looks for 'D'. It returns -1 when no row matches, and bindView calls it at least
	 * once per row.
	 */
	public int getPositionForSection(int section) {
		char c = (char) (section + 65);
		for (int i = 0; i < getCount(); i++) {
			char firstChar = doctors.get(i).getFirst_letter();
			if (firstChar == c) {
				return i;
			}
		}
		return -1;
	}

	/**
	 * Letters 'A' (65) through 'Z' (90) map to 0 through 25. Lowercase letters, digits and any
	 * other char map to 26.
	 */
	public int getSectionForPosition(int position) {
		int c = doctors.get(position).getFirst_letter();
		if (c >= 65 && c <= 90) {
			return (c - 65);
		} else {
			return 26;
		}
	}

	/**
	 * An empty array gives a fast-scroll indexer no section labels to show.
	 */
	public Object[] getSections() {
		return new Object[0];
	}

}
