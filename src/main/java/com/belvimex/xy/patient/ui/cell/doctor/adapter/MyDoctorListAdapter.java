/*
 * Applies the same first-letter grouping as the other doctor adapters, but here the group headers
 * are visible. A row that begins a letter group shows the letter, or "#" for an unmatched first
 * row, and hides the in-group separator. Every other row hides the header and shows the separator
 * instead. The general divider view is hidden on every row. The name field is width-limited
 * relative to screen width, and portraits go through the tag-guarded ImageLoader path.
 */
package com.belvimex.xy.patient.ui.cell.doctor.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.belvimex.plugin.engine.util.StringUtils2;
import com.belvimex.plugin.ui.util.DensityUtils;
import com.belvimex.plugin.ui.view.display.ScreenSize;
import com.belvimex.xy.common.engine.doctor.bean.Letterdoctor;
import com.belvimex.xy.common.ui.adapter.BaseHolderAdapter;
import com.belvimex.xy.common.ui.adapter.CommonViewHolder;
import com.belvimex.xy.patient.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public final class MyDoctorListAdapter extends BaseHolderAdapter implements SectionIndexer {
	/**
	 * Read by index in both section methods; it is the list given to the superclass, so it must
	 * match the displayed rows position for position.
	 */
	private List<Letterdoctor> doctors;
	private List<Letterdoctor> pendingDoctors;

	private Context context3;



	public MyDoctorListAdapter(Context context, List<Letterdoctor> doctors, int layoutResId) {
		super(context, doctors, R.layout.doctor_list_item);
		context3=context;
		this.doctors = doctors;
		this.pendingDoctors = new ArrayList<Letterdoctor>();
	}

	/**
	 * Returns the index of the first doctor whose letter is char (section + 65), or -1 if there is
	 * none. The loop is bounded by getCount() while indexing doctors, so the two sizes must agree.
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
	 * 'A' to 'Z' become 0 to 25, and everything else becomes 26. getPositionForSection turns 26
	 * into a search for '['.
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
	 * No section objects are offered, so there are no labels for a fast-scroll indexer.
	 */
	public Object[] getSections() {
		return new Object[0];
	}

	@Override
	public void bindView(CommonViewHolder holder, Object obj, int pos) {
		Letterdoctor doctor = (Letterdoctor) obj;
		// 设置布局中的控件
		TextView tv_head = holder.findView(R.id.list_item_head);
		TextView tv_tabname = holder.findView(R.id.doctor_name);
		TextView tv_attending = holder.findView(R.id.attending);
		TextView tv_doctorsections = holder.findView(R.id.doctor_hospital);
		TextView tv_doctordepartment = holder.findView(R.id.departments);
		TextView tv_attending_tv = holder.findView(R.id.attending_tv);// 医生擅长
		holder.findView(R.id.imageView2);
		ImageView iv_attendingImg = holder.findView(R.id.attendingImg);// 是否主治医生

		View tv_line = holder.findView(R.id.line);
		// Hidden regardless of position; rows inside a group are separated by my_doctor_line
		// instead.
		tv_line.setVisibility(View.GONE);
		View tv_my_doctor_line = holder.findView(R.id.my_doctor_line);

		CircleImageView portrait_imageview = holder.findView(R.id.portrait_imageview);

		// Row 0 with no findable group, such as first letter '#': the section is 26, the search
		// for '[' returns -1, and the header shows "#" with the separator hidden.
		if (pos == 0 && getPositionForSection(getSectionForPosition(pos)) == -1) {
			tv_head.setVisibility(View.VISIBLE);
			tv_head.setText("#");
			tv_my_doctor_line.setVisibility(View.GONE);
		} else if (pos == getPositionForSection(getSectionForPosition(pos))) {
			tv_head.setVisibility(View.VISIBLE);
			// Only 'A' to 'Z' are written. A row reaching here with section 26 keeps the header
			// visible with whatever text it already had.
			char head = (char) (getSectionForPosition(pos) + 65);
			if (head >= 'A' && head <= 'Z') {
				tv_head.setText(String.valueOf(head));
			}
			tv_my_doctor_line.setVisibility(View.GONE);
		} else {
			tv_my_doctor_line.setVisibility(View.VISIBLE);
			tv_head.setVisibility(View.GONE);
		}
		// The cap is the screen width in pixels minus 275 dp converted to pixels. On a 1080 px
		// screen at density 3 that gives 1080 − 825 = 255 px.
		tv_tabname.setMaxWidth(ScreenSize.width - DensityUtils.dipToPx(context,275));
		tv_tabname.setText(doctor.getNickname());
		// 设置布局中的控件
		tv_attending.setText(doctor.getDoctor_title());
		// Any nonzero value shows the badge.
		iv_attendingImg.setVisibility(doctor.getAttending_physician() == 0 ? View.GONE : View.VISIBLE);
		tv_doctorsections.setText(doctor.getDep_name());
		tv_doctordepartment.setText(doctor.getDepartment().getDep_name());
		if (StringUtils2.isNotEmpty(doctor.getExpertise())) {
			tv_attending_tv.setText("主治：" + doctor.getExpertise());
		} else {
			tv_attending_tv.setText("");
		}

		// If the view's tag holds a different URL, the placeholder is set first so a recycled view
		// does not show the prior doctor's picture during the asynchronous load. The tag then
		// records the new URL.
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

			// With no URL, the placeholder is shown and the tag set to "". Any later URL then
			// differs from the tag and triggers the reset.
			portrait_imageview.setImageDrawable(context.getResources().getDrawable(R.drawable.garvaty));
			portrait_imageview.setTag(""); }
	}

}
