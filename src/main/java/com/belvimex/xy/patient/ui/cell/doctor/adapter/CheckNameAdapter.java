/*
 * Shows one text row per electronic check, set to the check's inspection name, backed by the list
 * passed at construction. The list reference is stored as given, so rows follow whatever that list
 * holds when they are bound. Recycled rows get their TextView from a holder stored in the view's
 * tag instead of looking it up again.
 */
package com.belvimex.xy.patient.ui.cell.doctor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belvimex.xy.patient.R;
import com.belvimex.xy.patient.ui.cell.doctor.bean.CheckElectronic;

import java.util.List;

public final class CheckNameAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    private List<CheckElectronic> items;

    public CheckNameAdapter(Context context, List<CheckElectronic> list) {
        this.items = list;
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public final int getCount() {
        return this.items.size();
    }

    @Override
    public final Object getItem(int i) {
        return this.items.get(i);
    }

    @Override
    public final long getItemId(int i) {
        // Every row reports id 0.
        return 0;
    }

    @Override
    public final View getView(int position, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        if (view == null) {
            viewHolder = new ViewHolder();
            view = this.inflater.inflate(R.layout.item_checkname, null);
            viewHolder.nameView = (TextView) view.findViewById(R.id.text);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        // The text is set on every bind, so a recycled row never keeps the previous name.
        viewHolder.nameView.setText(((CheckElectronic) this.items.get(position)).getInspection_name());
        return view;
    }

    final class ViewHolder {
        TextView nameView;

        ViewHolder() {
        }
    }
}
