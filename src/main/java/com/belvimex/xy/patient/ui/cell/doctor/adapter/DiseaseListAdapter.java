/*
 * Lists diseases by name with a selection mark, and the selected disease is held in the static
 * CellDiseaseSearch.selectedDisease, so it outlives this adapter. Binding marks the row whose
 * disease is that very object and remembers its image. A tap on a row's content area moves the
 * mark and updates the static field, but only when type is -1 or 2; otherwise a toast is shown.
 * The list's own item clicks are disabled, so the content area's listener is the only way to
 * select.
 */
package com.belvimex.xy.patient.ui.cell.doctor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belvimex.plugin.ui.base.PluginBaseActivity;
import com.belvimex.xy.common.engine.hospital.bean.Disease;
import com.belvimex.xy.patient.R;
import com.belvimex.xy.patient.ui.cell.doctor.CellDiseaseSearch;

import java.util.List;

public final class DiseaseListAdapter extends BaseAdapter {
    private Context context;
    private List<Disease> diseases;
    private LayoutInflater inflater;
    private int layoutId;
    /**
     * Image view that currently shows the selected mark, so a tap can clear it; it is set when the
     * selected row is bound or a row is tapped.
     */
    ImageView selectedImage = null;
    private int type;

    /**
     * The first int becomes type, which decides whether taps may select; the layout is always
     * item_disease_list.
     */
    public DiseaseListAdapter(int i, Context context, List<Disease> list, int i2) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.diseases = list;
        this.layoutId = R.layout.item_disease_list;
        this.type = i;
    }

    /**
     * With this and isEnabled both returning false, the ListView treats no row as clickable, which
     * leaves selection to the listener on ll_content.
     */
    @Override
    public final boolean areAllItemsEnabled() {
        return false;
    }

    @Override
    public final int getCount() {
        return this.diseases.size();
    }

    @Override
    public final Object getItem(int i) {
        return this.diseases.get(i);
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
            viewHolder2.contentLayout = (LinearLayout) view.findViewById(R.id.ll_content);
            view.setTag(viewHolder2);
            viewHolder = viewHolder2;
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        viewHolder.nameView.setText(((Disease) this.diseases.get(position)).getDisease_name());
        // Selection is matched by reference, so an equal but different Disease object is shown as
        // unselected.
        boolean selected = this.diseases.get(position) == CellDiseaseSearch.selectedDisease;
        viewHolder.imageView.setBackgroundResource(selected ? R.drawable.subscription_select : R.drawable.selectno);
        if (selected) {
            this.selectedImage = viewHolder.imageView;
        }
        viewHolder.contentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // Selection is only allowed in type -1 or 2
                if (DiseaseListAdapter.this.type == -1 || DiseaseListAdapter.this.type == 2) {
                    // selectedImage holds the image of the row marked as selected, so that mark is
                    // cleared before the new one is set. It is null until the first tap.
                    if (DiseaseListAdapter.this.selectedImage != null) {
                        DiseaseListAdapter.this.selectedImage.setBackgroundResource(R.drawable.selectno);
                    }
                    // The tapped view is ll_content, so img_medicine must sit inside it for this
                    // lookup to find the image.
                    ImageView imageView = (ImageView) view.findViewById(R.id.img_medicine);
                    imageView.setBackgroundResource(R.drawable.subscription_select);
                    CellDiseaseSearch.selectedDisease = (Disease) DiseaseListAdapter.this.diseases.get(position);
                    DiseaseListAdapter.this.selectedImage = imageView;
                    return;
                }
                // Any other type keeps the current selection and only shows a toast.
                PluginBaseActivity.showToast("请先清空输入药品");
            }
        });
        return view;
    }

    @Override
    public final boolean isEnabled(int i) {
        return false;
    }

    final class ViewHolder {
        LinearLayout contentLayout;
        ImageView imageView;
        TextView nameView;

        ViewHolder() {
        }
    }
}
