/*
 * ListView adapter that renders MyHospital entries as rows with a logo, name, grade, phone number
 * and up to three department names. getView reuses rows through a view holder stored in the row's
 * tag and rebinds every field on each call. When the host is CellMain, tapping a row opens
 * CellHospital with that entry's dep_code and dep_name as extras. Tapping the phone number asks
 * for confirmation and then dials it.
 */
package com.belvimex.xy.patient.ui.cell.hospital.a;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvimex.xy.common.engine.hospital.bean.MyHospital;
import com.belvimex.xy.common.engine.hospital.bean.MyHospitalDepartment;
import com.belvimex.xy.common.ui.dialog.ConfirmDialog2;
import com.belvimex.xy.patient.R;
import com.belvimex.xy.patient.ui.cell.CellMain;
import com.belvimex.xy.patient.ui.cell.hospital.CellHospital;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public final class HospitalAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private Context context;
	private List<MyHospital> hospitals;
	private int layoutResId;

	public HospitalAdapter(Context context, List<MyHospital> hospitals, int operate) {
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.hospitals = hospitals;

		this.layoutResId = R.layout.item_hospital_list;

	}

	@Override
	public int getCount() {
		// Precondition: hospitals is non-null, since size() is called on it directly.
		return this.hospitals.size();
	}

	@Override
	public Object getItem(int i) {
		return this.hospitals.get(i);
	}

	@Override
	public long getItemId(int i) {
		// Every row reports id 0, so callers cannot tell rows apart by id.
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		HospitalViewHolder holder;
		if (convertView == null) {
			holder = new HospitalViewHolder();
			// Inflated with a null parent; the holder built below is attached as the tag so later
			// calls can reuse it.
			convertView = this.inflater.inflate(this.layoutResId, null);
			holder.logoView = (ImageView) convertView.findViewById(R.id.hospital_head);
			holder.nameView = (TextView) convertView.findViewById(R.id.hospital_tv);
			holder.levelView = (TextView) convertView.findViewById(R.id.level_tv);
			holder.appointmentView = (TextView) convertView.findViewById(R.id.appointment_amount_tv);
			holder.department1View = (TextView) convertView.findViewById(R.id.department_name);
			holder.department2View = (TextView) convertView.findViewById(R.id.department_name2);
			holder.department3View = (TextView) convertView.findViewById(R.id.department_name3);
			convertView.setTag(holder);
		} else {
			holder = (HospitalViewHolder) convertView.getTag();
		}
		// The divider is hidden and a row click listener is set only when the context is CellMain;
		// other hosts get neither from this code.
		if( this.context instanceof CellMain ){
			convertView.findViewById(R.id.divider).setVisibility(View.GONE);
			// Copied into a final local for the anonymous listener. The listener is replaced on
			// each bind, so a recycled row opens the entry it currently shows.
			final int curPosition = position;
			convertView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(context,CellHospital.class);
					intent.putExtra("dep_code", hospitals.get(curPosition).getDep_code());
					intent.putExtra("dep_name", hospitals.get(curPosition).getDep_name());
					context.startActivity(intent);
				}
			});
		}
		holder.nameView.setText(hospitals.get(position).getDep_name());
		holder.levelView.setText(hospitals.get(position).getGrade());
		// A logo is loaded only when image_url_10 is non-null and non-empty, and the holder's tag
		// is set to the img_url object before the load starts.
		if ((this.hospitals.get(position).getImg_url().getImage_url_10() != null)
				&& (!TextUtils.isEmpty(this.hospitals.get(position).getImg_url().getImage_url_10()))) {
			if (holder.logoView.getTag() != null) {
				if (holder.logoView.getTag().equals(this.hospitals.get(position).getImg_url())) {
					;
				}
			}
			holder.logoView.setTag(this.hospitals.get(position).getImg_url());
			ImageLoader.getInstance().displayImage(this.hospitals.get(position).getImg_url().getImage_url_10(),
					holder.logoView);
		} else {
			// Without a URL, the tag is reset, any pending load on this view is cancelled and the
			// drawable is cleared. This keeps a late load from putting an earlier hospital's logo
			// into a recycled row.
			holder.logoView.setTag("");
			ImageLoader.getInstance().cancelDisplayTask(holder.logoView);
			holder.logoView.setImageDrawable(null);
		}
		holder.appointmentView.setText(this.hospitals.get(position).getTelephone());
		// The dial number is read from the view's text at click time rather than captured from the
		// bean, so it matches the row currently bound to this holder.
		final HospitalViewHolder finalHolder = holder;
		holder.appointmentView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				final ConfirmDialog2 dialog = new ConfirmDialog2(context, "您确定要拨打电话吗？",
						"", "确定", "取消");
				dialog.setCancelable(true);
				dialog.setListener(new ConfirmDialog2.ConfirmDialogListener() {
					@Override
					public void onConfirm() {
						dialog.dismiss();
						// ACTION_CALL dials straight away and needs the CALL_PHONE permission on
						// the device.
						Intent intent = new Intent(Intent.ACTION_CALL,
								Uri.parse("tel:" + finalHolder.appointmentView.getText().toString()));
						context.startActivity(intent);
					}

					@Override
					public void onCancel() {
						dialog.dismiss();
					}
				});
				dialog.show();
			}
		});
		// All three department views are hidden first, so a row with fewer departments does not
		// show names left over from a recycled row.
		holder.department1View.setVisibility(View.GONE);
		holder.department2View.setVisibility(View.GONE);
		holder.department3View.setVisibility(View.GONE);
		// Shows the first min(size, 3) names. With 5 departments the first three appear, with 2
		// only department1View and department2View, and with an empty list none.
		if (this.hospitals.get(position).getDepartment().size() > 0) {
			if (this.hospitals.get(position).getDepartment().size() == 1) {
				holder.department1View.setVisibility(View.VISIBLE);
				holder.department1View.setText(((MyHospitalDepartment) this.hospitals.get(position).getDepartment().get(0))
						.getDep_name());
			} else if (this.hospitals.get(position).getDepartment().size() == 2) {
				holder.department1View.setVisibility(View.VISIBLE);
				holder.department2View.setVisibility(View.VISIBLE);
				holder.department1View.setText(((MyHospitalDepartment) this.hospitals.get(position).getDepartment().get(0))
						.getDep_name());
				holder.department2View.setText(((MyHospitalDepartment) this.hospitals.get(position).getDepartment().get(1))
						.getDep_name());
			} else {
				holder.department1View.setVisibility(View.VISIBLE);
				holder.department2View.setVisibility(View.VISIBLE);
				holder.department3View.setVisibility(View.VISIBLE);
				holder.department1View.setText(((MyHospitalDepartment) this.hospitals.get(position).getDepartment().get(0))
						.getDep_name());
				holder.department2View.setText(((MyHospitalDepartment) this.hospitals.get(position).getDepartment().get(1))
						.getDep_name());
				holder.department3View.setText(((MyHospitalDepartment) this.hospitals.get(position).getDepartment().get(2))
						.getDep_name());
			}
		}
		return convertView;
	}

	final class HospitalViewHolder {
		ImageView logoView;
		TextView nameView;
		TextView levelView;
		TextView appointmentView;
		TextView department1View;
		TextView department2View;
		TextView department3View;
	}
}
