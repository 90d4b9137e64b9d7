/*
 * Lists drugs by name and puts a check mark on the one held in the static CellDrug.selectedDrug,
 * so the choice is visible to other code and survives rebinding. Binding sets each row's mark from
 * that field and remembers the marked image. Tapping anywhere on a row clears the remembered mark,
 * marks the tapped row and stores its drug as the new selection. Unlike the disease list, there is
 * no mode check, so every tap selects.
 */
package com.belvimex.xy.patient.ui.cell.doctor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvimex.xy.patient.R;
import com.belvimex.xy.patient.engine.personal.bean.Drug;
import com.belvimex.xy.patient.ui.cell.usercenter.pharmacy.CellDrug;

import java.util.List;

public final class DrugListAdapter extends BaseAdapter {
    private Context context;
    private List<Drug> drugs;
    private LayoutInflater inflater;
    private int layoutId;
    /**
     * Image of the row showing the check mark, which the next tap clears; it is null until a
     * selected row is bound or a row is tapped.
     */
    ImageView selectedImage = null;

    public DrugListAdapter(Context context, List<Drug> list, int i, Drug drug) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.drugs = list;
        // The layout is always item_drug_list.
        this.layoutId = R.layout.item_drug_list;
    }

    @Override
    public final int getCount() {
        return this.drugs.size();
    }

    @Override
    public final Object getItem(int i) {
        return this.drugs.get(i);
    }

    @Override
    public final long getItemId(int i) {
        return 0;
    }

    @Override
    public final View getView(final int position, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        if (view == null) {
            ViewHolder viewHolder2 = new ViewHolder();
            view = this.inflater.inflate(this.layoutId, null);
            viewHolder2.nameView = (TextView) view.findViewById(R.id.tv_medicine_name);
            viewHolder2.imageView = (ImageView) view.findViewById(R.id.img_medicine);
            view.setTag(viewHolder2);
            viewHolder = viewHolder2;
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        viewHolder.nameView.setText(((Drug) this.drugs.get(position)).getMedicine_name());
        // Compared by reference, so only the very object stored in CellDrug.selectedDrug is
        // marked. Each bind sets the mark one way or the other, so recycled rows drop the old
        // mark.
        if (this.drugs.get(position) == CellDrug.selectedDrug) {
            viewHolder.imageView.setBackgroundResource(R.drawable.check_normal);
            this.selectedImage = viewHolder.imageView;
        } else {
            viewHolder.imageView.setBackgroundResource(R.drawable.check_disable);
        }
        // The listener is set on the whole row view and replaced on each bind, and it captures
        // this bind's position for the drug lookup.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                if (DrugListAdapter.this.selectedImage != null) {
                    DrugListAdapter.this.selectedImage.setBackgroundResource(R.drawable.check_disable);
                }
                ImageView imageView = (ImageView) view.findViewById(R.id.img_medicine);
                imageView.setBackgroundResource(R.drawable.check_normal);
                CellDrug.selectedDrug = (Drug) DrugListAdapter.this.drugs.get(position);
                DrugListAdapter.this.selectedImage = imageView;
            }
        });
        return view;
    }

    final class ViewHolder {
        ImageView imageView;
        TextView nameView;

        ViewHolder() {
        }
    }
}
