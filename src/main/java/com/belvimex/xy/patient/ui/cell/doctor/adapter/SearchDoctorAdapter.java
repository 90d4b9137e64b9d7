/*
 * Fills search-result rows from Letterdoctor entries using a search-specific layout. It keeps the
 * same first-letter SectionIndexer methods as the other doctor adapters, and bindView still
 * evaluates them for each row. However, the header view is set to GONE in every branch, so
 * grouping only changes the header's text. The department line comes from getHos_dep_name, and the
 * expertise line is always prefixed without an emptiness check. Portraits use the URL-tagged
 * ImageLoader path with a placeholder fallback.
 */
package com.belvimex.xy.patient.ui.cell.doctor.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.SectionIndexer;
import android.widget.TextView;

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

/**
 * 搜索医生列表
 */

public final class SearchDoctorAdapter extends BaseHolderAdapter implements SectionIndexer {

	/**
	 * The list given to the superclass and read by index in the section methods, so its order
	 * decides the grouping.
	 */
	private List<Letterdoctor> doctors;
	private List<Letterdoctor> pendingDoctors;

	public SearchDoctorAdapter(Context context, List<Letterdoctor> doctors,
			int layoutResId) {
		super(context, doctors, R.layout.search_doctor_list_item);
		this.doctors = doctors;
		this.pendingDoctors = new ArrayList<Letterdoctor>();
	}

	@Override
	public void bindView(CommonViewHolder holder, Object obj, int pos) {
		Letterdoctor doctor = (Letterdoctor) obj;
		// 设置布局中的控件
		TextView tv_head = (TextView) holder.findView(R.id.list_item_head);
		TextView tv_tabname = (TextView) holder.findView(R.id.doctor_name);
		TextView tv_attending = (TextView) holder.findView(R.id.attending);
		TextView tv_doctorsections = (TextView) holder
				.findView(R.id.doctor_hospital);
		TextView tv_doctordepartment = (TextView) holder
				.findView(R.id.departments);
		TextView tv_attending_tv = (TextView) holder
				.findView(R.id.attending_tv);// 医生擅长
		holder.findView(R.id.imageView2);
		ImageView iv_attendingImg = (ImageView) holder
				.findView(R.id.attendingImg);// 是否主治医生
		CircleImageView portrait_imageview = (CircleImageView) holder.findView(R.id.portrait_imageview);

		// Row 0 with no findable group, e.g. a '#' letter: section 26 searches for '[' and gets
		// -1. Only the hidden header's text is affected.
		if (pos == 0
				&& getPositionForSection(getSectionForPosition(pos)) == -1) {
			tv_head.setVisibility(View.GONE);
			tv_head.setText("#");
		} else if (pos == getPositionForSection(getSectionForPosition(pos))) {
			tv_head.setVisibility(View.GONE);
			char head = (char) (getSectionForPosition(pos) + 65);
			if (head >= 'A' && head <= 'Z') {
				tv_head.setText(String.valueOf(head));
			}
		} else {
			tv_head.setVisibility(View.GONE);
		}
		// 设置布局中的控件
		tv_tabname.setMaxWidth(ScreenSize.width - DensityUtils.dipToPx(context, 275));
		tv_tabname.setText(doctor.getNickname());
		tv_attending.setText(doctor.getDoctor_title());
		iv_attendingImg.setVisibility(doctor.getAttending_physician() == 0 ? View.GONE
				: View.VISIBLE);
		tv_doctorsections.setText(doctor.getDep_name());
		// This comes from getHos_dep_name, whereas the other doctor adapters read the department's
		// getDep_name.
		tv_doctordepartment.setText(doctor.getHos_dep_name());
		tv_attending_tv.setText("主治：" + doctor.getExpertise());

		// A differing tag means the view last showed another URL, so the placeholder is set before
		// ImageLoader's asynchronous load. The tag is then set to the current URL.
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

			// With no URL, the placeholder is shown and the tag emptied, so the next URL bind
			// resets the image first.
			portrait_imageview.setImageDrawable(context.getResources().getDrawable(R.drawable.garvaty));
			portrait_imageview.setTag(""); }
	}

	/**
	 * Linear scan for the first row whose letter is char (section + 65). It returns -1 when none
	 * match, including section 26 ('[') when no row has that letter.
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
	 * 'A' to 'Z' map to 0 to 25, and any other char maps to 26.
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
	 * No section labels are offered to a fast-scroll indexer.
	 */
	public Object[] getSections() {
		return new Object[0];
	}

}
