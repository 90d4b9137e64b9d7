/*
 * Binds ReportReaddoctor entries to a list layout that adds a price line to the fields the other
 * doctor adapters show. Rows are grouped by first letter. getSectionForPosition maps the letter to
 * 0–25, or 26 for anything else, and getPositionForSection finds the first row with a given
 * letter. Where that index equals the row's own position, bindView shows a header and hides the
 * in-group separator. Other rows show the separator. The divider view is always hidden, and
 * portraits load through ImageLoader with the view's tag holding the last requested URL.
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
import com.belvimex.xy.common.engine.doctor.bean.ReportReaddoctor;
import com.belvimex.xy.common.ui.adapter.BaseHolderAdapter;
import com.belvimex.xy.common.ui.adapter.CommonViewHolder;
import com.belvimex.xy.common.ui.refresh.CommonUtil;
import com.belvimex.xy.patient.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * 报告解读医生列表Adapter
 */

public final class ReportReadDoctorAdapter extends BaseHolderAdapter implements SectionIndexer {

	/**
	 * The list shared with the superclass; the section methods index it directly, so it has to
	 * line up with the displayed rows.
	 */
	private List<ReportReaddoctor> reportDoctors;
	private List<ReportReaddoctor> pendingDoctors;
	private Context context4;

	public ReportReadDoctorAdapter(Context context, List<ReportReaddoctor> reportDoctors,
			int layoutResId) {
		super(context, reportDoctors, R.layout.doctor_report_read_list_item);
		this.context4 = context;
		this.reportDoctors = reportDoctors;
		this.pendingDoctors = new ArrayList<ReportReaddoctor>();
	}

	/**
	 * Finds the first row whose letter equals char (section + 65). Section 0 searches for 'A', and
	 * section 26 searches for '['. Returns -1 when nothing matches.
	 */
	public int getPositionForSection(int section) {
		char c = (char) (section + 65);
		for (int i = 0; i < getCount(); i++) {
			char firstChar = reportDoctors.get(i).getFirst_letter();
			if (firstChar == c) {
				return i;
			}
		}

		return -1;
	}

	/**
	 * 'A' (65) to 'Z' (90) yield 0 to 25; any other char yields 26.
	 */
	public int getSectionForPosition(int position) {
		int c = reportDoctors.get(position).getFirst_letter();
		if (c >= 65 && c <= 90) {
			return (c - 65);
		} else {
			return 26;
		}
	}

	/**
	 * Returns no section objects, so a fast-scroll indexer gets no labels.
	 */
	public Object[] getSections() {
		return new Object[0];
	}

	@Override
	public void bindView(CommonViewHolder holder, Object obj, int pos) {
		ReportReaddoctor reportDoctor = (ReportReaddoctor) obj;
		// 设置布局中的控件
		TextView tv_head = holder.findView(R.id.list_item_head);
		TextView tv_tabname = holder.findView(R.id.doctor_name);
		TextView tv_attending = holder.findView(R.id.attending);
		TextView tv_doctorsections = holder.findView(R.id.doctor_hospital);
		TextView tv_doctordepartment = holder.findView(R.id.departments);
		TextView tv_attending_tv = holder.findView(R.id.attending_tv);// 医生擅长
		holder.findView(R.id.tv_report_read);
		TextView tv_fiftyTest_money = holder.findView(R.id.tv_report_read_money);
		holder.findView(R.id.imageView2);
		ImageView iv_attending = holder.findView(R.id.attendingImg);// 是否主治医生
		View tv_line = holder.findView(R.id.line);
		tv_line.setVisibility(View.GONE);
		View tv_my_doctor_line = holder.findView(R.id.my_doctor_line);

		CircleImageView portrait_imageview = holder.findView(R.id.portrait_imageview);

		// The price is passed through CommonUtil.formatNumber and then followed by the "元/1次" unit
		// suffix. It is set before the header logic and does not depend on grouping.
		String price = CommonUtil.formatNumber(reportDoctor.getPrice());
		tv_fiftyTest_money.setText(price + "元/1次");
		// Row 0 whose group cannot be located, for example a '#' letter: section 26 makes the
		// search look for '[' and get -1, so the header reads "#".
		if (pos == 0 && getPositionForSection(getSectionForPosition(pos)) == -1) {
			tv_head.setVisibility(View.VISIBLE);
			tv_head.setText("#");
			tv_my_doctor_line.setVisibility(View.GONE);
		} else if (pos == getPositionForSection(getSectionForPosition(pos))) {
			tv_head.setVisibility(View.VISIBLE);
			// Section 26 can only reach here as char '[', which the range check keeps out of the
			// header text.
			char head = (char) (getSectionForPosition(pos) + 65);
			if (head >= 'A' && head <= 'Z') {
				tv_head.setText(String.valueOf(head));
			}
			tv_my_doctor_line.setVisibility(View.GONE);
		} else {
			tv_my_doctor_line.setVisibility(View.VISIBLE);
			tv_head.setVisibility(View.GONE);
		}
		// 设置布局中的控件
		tv_tabname.setMaxWidth(ScreenSize.width - DensityUtils.dipToPx(context,275));
		tv_tabname.setText(reportDoctor.getNickname());
		tv_attending.setText(reportDoctor.getDoctor_title());
		// Only 0 hides the badge; any other value shows it.
		iv_attending.setVisibility(reportDoctor.getAttending_physician() == 0 ? View.GONE
				: View.VISIBLE);
		tv_doctorsections.setText(reportDoctor.getDep_name());
		tv_doctordepartment.setText(reportDoctor.getDepartment().getDep_name());

		if (StringUtils2.isNotEmpty(reportDoctor.getExpertise())) {
			tv_attending_tv.setText("主治：" + reportDoctor.getExpertise());
		} else {
			tv_attending_tv.setText("");
		}

		// If the image view's tag holds a different URL, the placeholder goes in first. This stops
		// a recycled row from showing the prior doctor while the new picture loads asynchronously.
		// The tag then stores the requested URL.
		if (reportDoctor.getIcon().getImage_url_10() != null
				&& !TextUtils.isEmpty(reportDoctor.getIcon().getImage_url_10())) {
			if(portrait_imageview.getTag()!=null){
				if(!portrait_imageview.getTag().equals(reportDoctor.getIcon().getImage_url_10())){
					portrait_imageview.setImageDrawable(context.getResources().getDrawable(R.drawable.garvaty));
				}
			}
			portrait_imageview.setTag(reportDoctor.getIcon().getImage_url_10() );
			ImageLoader.getInstance().displayImage(reportDoctor.getIcon().getImage_url_10(),
					portrait_imageview);
		} else {

			// Placeholder with an empty tag; a later bind with any URL will differ from "" and
			// reset the image first.
			portrait_imageview.setImageDrawable(context.getResources().getDrawable(R.drawable.garvaty));
			portrait_imageview.setTag(""); }
	}

}
