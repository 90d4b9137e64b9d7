/*
 * Shows a list of DrugInfo rows, each with a name, a progress bar of doses taken against doses
 * due, and an add button. Pressing add raises the drug's taken count up to its due count. It also
 * records the dose in a selected-drugs list that the caller owns, then redraws the list. Rows are
 * reused through a DrugViewHolder kept in the row's tag.
 */
package com.belvimex.xy.common.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.belvimex.xy.common.R;
import com.belvimex.xy.common.engine.patient.bean.DrugInfo;

import java.util.List;

public final class DrugAdapter extends BaseAdapter {
	private Context context;

	private LayoutInflater inflater;
	ImageView imageView = null;
	private List<DrugInfo> drugs;
	/**
	 * Shared with the caller; clicks add entries here or update them, matched by pi_id.
	 */
	private List<DrugInfo> selectedDrugs;
	private int layoutId;

	public DrugAdapter(Context context, List<DrugInfo> list,
			List<DrugInfo> selectedDrugs, int layoutId) {
		this.drugs = list;
		this.selectedDrugs = selectedDrugs;
		this.context = context;
		this.inflater = LayoutInflater.from(this.context);
		this.layoutId = layoutId;
	}

	@Override
	public final int getCount() {
		return drugs.size();
	}

	@Override
	public final Object getItem(int position) {
		return drugs.get(position);
	}

	@Override
	public final long getItemId(int position) {
		return 0;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {

		DrugViewHolder holder;
		if (convertView == null) {
			holder = new DrugViewHolder();
			convertView = inflater.inflate(layoutId, null);
			holder.nameText = (TextView) convertView
					.findViewById(R.id.drug_name);
			holder.addButton = (ImageView) convertView
					.findViewById(R.id.drug_add);
			holder.progressBar = (ProgressBar) convertView
					.findViewById(R.id.progressBar);
			convertView.setTag(holder);
		} else {
			holder = (DrugViewHolder) convertView.getTag();
		}

		holder.nameText.setText(drugs.get(position).getMedicine_name());
		// The bar's max is the number of doses due and its progress is the number taken, so max 3
		// with progress 2 fills two thirds.
		holder.progressBar.setMax(drugs.get(position).getTake_times());
		holder.progressBar.setProgress(drugs.get(position)
				.getMedication_times());

		// A new listener is set on every bind, so a reused row's button acts on the drug now shown
		// at this position.
		holder.addButton.setOnClickListener(new MedicationClickListener(holder,
				drugs.get(position), position));

		return convertView;
	}

	final class MedicationClickListener implements View.OnClickListener {
		DrugViewHolder holder;
		DrugInfo drug;
		int position;

		public MedicationClickListener(DrugViewHolder holder, DrugInfo drug,
				int position) {
			this.drug = drug;
			this.holder = holder;
			this.position = position;
		}

		@Override
		public final void onClick(View v) {
			// Only counts below the due count grow. With take_times 3 and medication_times 2, one
			// click makes it 3; later clicks change nothing but still refresh the list.
			if (drug.getMedication_times() < drug.getTake_times()) {
				drug.setMedication_times(drug.getMedication_times() + 1);
				drugs.get(position).setMedication_times(
						drug.getMedication_times());
				if (selectedDrugs.size() == 0) {
					// The first recorded dose stores a fresh DrugInfo copy with its own count of
					// 1, rather than the list entry itself.
					DrugInfo dtInfo = new DrugInfo();
					dtInfo.setPi_id(drugs.get(position).getPi_id());
					dtInfo.setTake_times(drugs.get(position).getTake_times());
					dtInfo.setMedicine_id(drugs.get(position).getMedicine_id());
					dtInfo.setMedicine_name(drugs.get(position)
							.getMedicine_name());
					dtInfo.setMedication_times(1);
					selectedDrugs.add(dtInfo);
				} else {
					int needPosition = 0;
					int isYes = 0;
					// Scans the whole list; if several entries share the pi_id, the last match is
					// the one incremented.
					for (int i = 0; i < selectedDrugs.size(); i++) {
						if (selectedDrugs.get(i).getPi_id() == drug.getPi_id()) {
							needPosition = i;
							isYes = 1;
						}
					}
					if (isYes == 1) {
						selectedDrugs
								.get(needPosition)
								.setMedication_times(
										selectedDrugs.get(needPosition)
												.getMedication_times() + 1);
					} else if (isYes == 0) {
						// No entry for this pi_id exists yet, so a new copy starting at one dose
						// is added.
						DrugInfo dtInfo = new DrugInfo();
						dtInfo.setPi_id(drugs.get(position).getPi_id());
						dtInfo.setTake_times(drugs.get(position)
								.getTake_times());
						dtInfo.setMedicine_name(drugs.get(position)
								.getMedicine_name());
						dtInfo.setMedicine_id(drugs.get(position)
								.getMedicine_id());
						dtInfo.setMedication_times(1);
						selectedDrugs.add(dtInfo);
					}

				}

			}
			// Runs on every click, so the progress bars redraw from the updated counts.
			DrugAdapter.this.notifyDataSetChanged();

		}

	}

	/**
	 * Caches a row's views so that a reused row skips the findViewById lookups.
	 */
	final class DrugViewHolder {
		TextView nameText;
		ImageView addButton;
		ProgressBar progressBar;
	}
}
