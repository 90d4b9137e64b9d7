/*
 * Binds check records to rows of two layouts, chosen by each record's type: type 0 rows show an
 * inner list of electronic check names, and type 1 rows show up to five paper photos loaded
 * through ImageLoader. Three lists are held side by side. checks drives the rows, the edit and
 * delete handlers read details at the same position, and checks2 is a flat list of electronic
 * checks that is pruned on delete. Editing opens an activity for result with the row's records in
 * a Bundle. Deleting asks for confirmation, removes entries from details and checks2, then hands
 * the tapped view to the ClickCallback. The context is cast to Activity to start activities, so it
 * must be one.
 */
package com.belvimex.xy.patient.ui.cell.doctor.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvimex.xy.common.ui.cell.CellWebViewBase;
import com.belvimex.xy.common.ui.compont.TimeLineListView;
import com.belvimex.xy.common.ui.dialog.ConfirmDialog2;
import com.belvimex.xy.patient.R;
import com.belvimex.xy.patient.ui.cell.doctor.CellEditPaperCheck;
import com.belvimex.xy.patient.ui.cell.doctor.CellHosCheck;
import com.belvimex.xy.patient.ui.cell.doctor.bean.CheckBaseInfo;
import com.belvimex.xy.patient.ui.cell.doctor.bean.CheckElectronic;
import com.belvimex.xy.patient.ui.cell.doctor.bean.CheckInfo;
import com.belvimex.xy.patient.ui.cell.doctor.bean.CheckPaper;
import com.belvimex.xy.patient.ui.cell.doctor.bean.CheckPaperinfo;
import com.belvimex.xy.patient.ui.cell.doctor.callback.ClickCallback;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public final class CheckListAdapter extends BaseAdapter {
    /**
     * Flat list of electronic checks that is shared with the caller; only the delete handler
     * changes it, and no row ever reads it.
     */
    private List<CheckElectronic> checks2;
    /**
     * Records shown as rows; its size is the row count, and each record's type picks the layout.
     */
    private List<CheckInfo> checks;
    private Context context;
    /**
     * The edit and delete handlers read this by index alongside checks, so it needs an entry at
     * every row position; the constructor always replaces this empty list.
     */
    private List<CheckInfo> details = new ArrayList();
    private LayoutInflater inflater;
    /**
     * Called after a confirmed delete, with the delete button's view as its argument; the adapter
     * itself never calls notifyDataSetChanged after deleting.
     */
    private ClickCallback listener;
    private CheckNameAdapter nameAdapter;

    /**
     * Holds the views of one row, and which fields are set depends on the inflated layout:
     * electronicList only for type 0, the five photo views only for type 1, and the date,
     * hospital, edit and delete views for both.
     */
    public static final class ViewHolder {
        private TextView dateView;
        private TextView hospitalView;
        private ImageView photo1View;
        private ImageView photo2View;
        private ImageView photo3View;
        private ImageView photo4View;
        private ImageView photo5View;
        private ImageView editView;
        private ImageView deleteView;
        public TimeLineListView electronicList;
    }

    /**
     * Opens the case detail page of the tapped electronic check in CellWebViewBase, passing the
     * page URL and the check's name as the "url" and "title" extras.
     */
    private final class ElectronicItemClickListener implements AdapterView.OnItemClickListener {
        private List<CheckElectronic> checks;

        /**
         * Receives the same list that was given to the row's CheckNameAdapter, so inner position i
         * names the same check in both.
         */
        public ElectronicItemClickListener(List<CheckElectronic> checks) {
            this.checks = checks;
        }

        @Override
        public final void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
            Intent intent = new Intent(CheckListAdapter.this.context, CellWebViewBase.class);
            // The URL carries the check's inspection id as wid and a fixed record_type of 3.
            intent.putExtra("url", "https://api.clinic.example/xy/index.php?m=app&app=app&c=Casehistory&a=getcasedetail&wid=" + ((CheckElectronic) checks.get(i)).getInspection_id() + "&record_type=3");
            intent.putExtra("title", ((CheckElectronic) checks.get(i)).getInspection_name());
            ((Activity) CheckListAdapter.this.context).startActivity(intent);
        }
    }

    /**
     * Argument order matters: list becomes checks, list2 becomes details and list3 becomes
     * checks2. The references are stored as given, so changes made here are seen by the caller and
     * the reverse.
     */
    public CheckListAdapter(Context context, List<CheckInfo> list, List<CheckInfo> list2, ClickCallback clickCallback, List<CheckElectronic> list3) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.checks = list;
        this.details = list2;
        this.listener = clickCallback;
        this.checks2 = list3;
    }

    /**
     * Only checks decides the row count; details and checks2 do not.
     */
    @Override
    public final int getCount() {
        return this.checks.size();
    }

    @Override
    public final Object getItem(int i) {
        return this.checks.get(i);
    }

    @Override
    public final long getItemId(int i) {
        // Every row reports id 0, so ids do not tell rows apart.
        return 0;
    }

    /**
     * Maps type 1 to view type 1 and every other type to 0. Because getViewTypeCount returns 2, a
     * recycled view passed to getView was built for the same view type, which lets getView reuse
     * the holder in its tag.
     */
    @Override
    public final int getItemViewType(int i) {
        List<CheckBaseInfo> data = ((CheckInfo) this.checks.get(i)).getData();
        return ((CheckInfo) this.checks.get(i)).getType() == 1 ? 1 : 0;
    }

    @Override
    public final int getViewTypeCount() {
        return 2;
    }

    /**
     * Takes the holder from the tag of a recycled view, or else inflates the layout for the row's
     * type and fills a new holder. It then binds the type-specific content, the date and hospital
     * text, and new edit and delete listeners.
     */
    @Override
    public final View getView(final int position, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        getItemViewType(position);
        viewHolder = view == null ? new ViewHolder() : (ViewHolder) view.getTag();
        {
            ArrayList arrayList;
            int i;
            // Only types 0 and 1 inflate a layout. Both branches bind tv_date, tv_hosname,
            // img_edit and img_del, because the shared code after the switch uses all four.
            switch (((CheckInfo) this.checks.get(position)).getType()) {
                case 0:
                    if (view == null) {
                    view = this.inflater.inflate(R.layout.item_electronic_checklist, null);
                    viewHolder.electronicList = (TimeLineListView) view.findViewById(R.id.lv_ele_name);
                    viewHolder.hospitalView = (TextView) view.findViewById(R.id.tv_hosname);
                    viewHolder.dateView = (TextView) view.findViewById(R.id.tv_date);
                    viewHolder.editView = (ImageView) view.findViewById(R.id.img_edit);
                    viewHolder.deleteView = (ImageView) view.findViewById(R.id.img_del);
                    }
                    // Each element of the record's data is cast to CheckElectronic, so a type 0
                    // record must hold only electronic checks.
                    arrayList = new ArrayList();
                    for (i = 0; i < ((CheckInfo) this.checks.get(position)).getData().size(); i++) {
                        CheckElectronic checkElectronic = new CheckElectronic();
                        checkElectronic = (CheckElectronic) ((CheckInfo) this.checks.get(position)).getData().get(i);
                        arrayList.add(checkElectronic);
                    }
                    // A new CheckNameAdapter is made for each bound row, and the field keeps
                    // only the latest one.
                    this.nameAdapter = new CheckNameAdapter(this.context, arrayList);
                    viewHolder.electronicList.setAdapter(this.nameAdapter);
                    // The click listener gets the same list as the name adapter, so a tap at inner
                    // position i opens the check shown there.
                    viewHolder.electronicList.setOnItemClickListener(new ElectronicItemClickListener(arrayList));
                    break;
                case 1:
                    if (view == null) {
                    view = this.inflater.inflate(R.layout.item_paper_checklist, null);
                    viewHolder.hospitalView = (TextView) view.findViewById(R.id.tv_hosname);
                    viewHolder.dateView = (TextView) view.findViewById(R.id.tv_date);
                    viewHolder.editView = (ImageView) view.findViewById(R.id.img_edit);
                    viewHolder.deleteView = (ImageView) view.findViewById(R.id.img_del);
                    viewHolder.photo1View = (ImageView) view.findViewById(R.id.img_photo1);
                    viewHolder.photo2View = (ImageView) view.findViewById(R.id.img_photo2);
                    viewHolder.photo3View = (ImageView) view.findViewById(R.id.img_photo3);
                    viewHolder.photo4View = (ImageView) view.findViewById(R.id.img_photo4);
                    viewHolder.photo5View = (ImageView) view.findViewById(R.id.img_photo5);
                    }
                    // A reused row first drops the photos of the entry it showed before.
                    viewHolder.photo1View.setImageDrawable(null);
                    viewHolder.photo2View.setImageDrawable(null);
                    viewHolder.photo3View.setImageDrawable(null);
                    viewHolder.photo4View.setImageDrawable(null);
                    viewHolder.photo5View.setImageDrawable(null);
                    // Each data element is cast to CheckPaperinfo, and its image_url_10 is the URL
                    // loaded into one photo view.
                    arrayList = new ArrayList();
                    CheckPaperinfo checkPaperinfo = new CheckPaperinfo();
                    for (i = 0; i < ((CheckInfo) this.checks.get(position)).getData().size(); i++) {
                        checkPaperinfo = (CheckPaperinfo) ((CheckInfo) this.checks.get(position)).getData().get(i);
                        arrayList.add(checkPaperinfo);
                    }
                    // Photos are all or nothing for each size. For N entries, from 1 to 5, the
                    // first N photo views are tagged and loaded only if entry 0 is non-null and
                    // all N URLs are non-empty; otherwise photo1 gets an empty tag and every photo
                    // stays cleared. For example, three entries with URLs a, b and c fill photo1
                    // to photo3 and leave photo4 and photo5 empty, but if b were empty none of the
                    // three would load. Zero or more than five entries show no photos.
                    if (arrayList.size() == 5) {
                        if (((CheckPaperinfo) arrayList.get(0)) == null || TextUtils.isEmpty(((CheckPaperinfo) arrayList.get(0)).getImage_url_10()) || TextUtils.isEmpty(((CheckPaperinfo) arrayList.get(1)).getImage_url_10()) || TextUtils.isEmpty(((CheckPaperinfo) arrayList.get(2)).getImage_url_10()) || TextUtils.isEmpty(((CheckPaperinfo) arrayList.get(3)).getImage_url_10()) || TextUtils.isEmpty(((CheckPaperinfo) arrayList.get(4)).getImage_url_10())) {
                            viewHolder.photo1View.setTag("");
                        } else {
                            if (viewHolder.photo1View.getTag() != null) {
                                viewHolder.photo1View.getTag().equals((CheckInfo) this.checks.get(position));
                            }
                            // A value of 0 is View.VISIBLE, so photo views 2 to 5 are shown before
                            // their images load.
                            viewHolder.photo2View.setVisibility(0);
                            viewHolder.photo3View.setVisibility(0);
                            viewHolder.photo4View.setVisibility(0);
                            viewHolder.photo5View.setVisibility(0);
                            // Each view's tag is set to the URL it will show before displayImage
                            // starts loading it.
                            viewHolder.photo1View.setTag(((CheckPaperinfo) arrayList.get(0)).getImage_url_10());
                            viewHolder.photo2View.setTag(((CheckPaperinfo) arrayList.get(1)).getImage_url_10());
                            viewHolder.photo3View.setTag(((CheckPaperinfo) arrayList.get(2)).getImage_url_10());
                            viewHolder.photo4View.setTag(((CheckPaperinfo) arrayList.get(3)).getImage_url_10());
                            viewHolder.photo5View.setTag(((CheckPaperinfo) arrayList.get(4)).getImage_url_10());
                            ImageLoader.getInstance().displayImage(((CheckPaperinfo) arrayList.get(0)).getImage_url_10(), viewHolder.photo1View);
                            ImageLoader.getInstance().displayImage(((CheckPaperinfo) arrayList.get(1)).getImage_url_10(), viewHolder.photo2View);
                            ImageLoader.getInstance().displayImage(((CheckPaperinfo) arrayList.get(2)).getImage_url_10(), viewHolder.photo3View);
                            ImageLoader.getInstance().displayImage(((CheckPaperinfo) arrayList.get(3)).getImage_url_10(), viewHolder.photo4View);
                            ImageLoader.getInstance().displayImage(((CheckPaperinfo) arrayList.get(4)).getImage_url_10(), viewHolder.photo5View);
                            break;
                        }
                    } else if (arrayList.size() == 4) {
                        if (((CheckPaperinfo) arrayList.get(0)) == null || TextUtils.isEmpty(((CheckPaperinfo) arrayList.get(0)).getImage_url_10()) || TextUtils.isEmpty(((CheckPaperinfo) arrayList.get(1)).getImage_url_10()) || TextUtils.isEmpty(((CheckPaperinfo) arrayList.get(2)).getImage_url_10()) || TextUtils.isEmpty(((CheckPaperinfo) arrayList.get(3)).getImage_url_10())) {
                            viewHolder.photo1View.setTag("");
                        } else {
                            if (viewHolder.photo1View.getTag() != null) {
                                viewHolder.photo1View.getTag().equals((CheckInfo) this.checks.get(position));
                            }
                            viewHolder.photo2View.setVisibility(0);
                            viewHolder.photo3View.setVisibility(0);
                            viewHolder.photo4View.setVisibility(0);
                            viewHolder.photo1View.setTag(((CheckPaperinfo) arrayList.get(0)).getImage_url_10());
                            viewHolder.photo2View.setTag(((CheckPaperinfo) arrayList.get(1)).getImage_url_10());
                            viewHolder.photo3View.setTag(((CheckPaperinfo) arrayList.get(2)).getImage_url_10());
                            viewHolder.photo4View.setTag(((CheckPaperinfo) arrayList.get(3)).getImage_url_10());
                            ImageLoader.getInstance().displayImage(((CheckPaperinfo) arrayList.get(0)).getImage_url_10(), viewHolder.photo1View);
                            ImageLoader.getInstance().displayImage(((CheckPaperinfo) arrayList.get(1)).getImage_url_10(), viewHolder.photo2View);
                            ImageLoader.getInstance().displayImage(((CheckPaperinfo) arrayList.get(2)).getImage_url_10(), viewHolder.photo3View);
                            ImageLoader.getInstance().displayImage(((CheckPaperinfo) arrayList.get(3)).getImage_url_10(), viewHolder.photo4View);
                            break;
                        }
                    } else if (arrayList.size() == 3) {
                        if (((CheckPaperinfo) arrayList.get(0)) == null || TextUtils.isEmpty(((CheckPaperinfo) arrayList.get(0)).getImage_url_10()) || TextUtils.isEmpty(((CheckPaperinfo) arrayList.get(1)).getImage_url_10()) || TextUtils.isEmpty(((CheckPaperinfo) arrayList.get(2)).getImage_url_10())) {
                            viewHolder.photo1View.setTag("");
                        } else {
                            if (viewHolder.photo1View.getTag() != null) {
                                viewHolder.photo1View.getTag().equals((CheckInfo) this.checks.get(position));
                            }
                            viewHolder.photo2View.setVisibility(0);
                            viewHolder.photo3View.setVisibility(0);
                            viewHolder.photo1View.setTag(((CheckPaperinfo) arrayList.get(0)).getImage_url_10());
                            viewHolder.photo2View.setTag(((CheckPaperinfo) arrayList.get(1)).getImage_url_10());
                            viewHolder.photo3View.setTag(((CheckPaperinfo) arrayList.get(2)).getImage_url_10());
                            ImageLoader.getInstance().displayImage(((CheckPaperinfo) arrayList.get(0)).getImage_url_10(), viewHolder.photo1View);
                            ImageLoader.getInstance().displayImage(((CheckPaperinfo) arrayList.get(1)).getImage_url_10(), viewHolder.photo2View);
                            ImageLoader.getInstance().displayImage(((CheckPaperinfo) arrayList.get(2)).getImage_url_10(), viewHolder.photo3View);
                            break;
                        }
                    } else if (arrayList.size() == 2) {
                        if (((CheckPaperinfo) arrayList.get(0)) == null || TextUtils.isEmpty(((CheckPaperinfo) arrayList.get(0)).getImage_url_10()) || TextUtils.isEmpty(((CheckPaperinfo) arrayList.get(1)).getImage_url_10())) {
                            viewHolder.photo1View.setTag("");
                        } else {
                            if (viewHolder.photo1View.getTag() != null) {
                                viewHolder.photo1View.getTag().equals((CheckInfo) this.checks.get(position));
                            }
                            viewHolder.photo2View.setVisibility(0);
                            viewHolder.photo1View.setTag(((CheckPaperinfo) arrayList.get(0)).getImage_url_10());
                            viewHolder.photo2View.setTag(((CheckPaperinfo) arrayList.get(1)).getImage_url_10());
                            ImageLoader.getInstance().displayImage(((CheckPaperinfo) arrayList.get(0)).getImage_url_10(), viewHolder.photo1View);
                            ImageLoader.getInstance().displayImage(((CheckPaperinfo) arrayList.get(1)).getImage_url_10(), viewHolder.photo2View);
                            break;
                        }
                    } else if (arrayList.size() == 1) {
                        if (((CheckPaperinfo) arrayList.get(0)) == null || TextUtils.isEmpty(((CheckPaperinfo) arrayList.get(0)).getImage_url_10())) {
                            viewHolder.photo1View.setTag("");
                        } else {
                            if (viewHolder.photo1View.getTag() != null) {
                                viewHolder.photo1View.getTag().equals((CheckInfo) this.checks.get(position));
                            }
                            viewHolder.photo1View.setTag(((CheckPaperinfo) arrayList.get(0)).getImage_url_10());
                            ImageLoader.getInstance().displayImage(((CheckPaperinfo) arrayList.get(0)).getImage_url_10(), viewHolder.photo1View);
                            break;
                        }
                    }
                    break;
            }
            // Stores the holder on the view, whether the view is new or recycled, so the next
            // reuse of this view finds it.
            view.setTag(viewHolder);
        }
        // Reads back the holder just stored; from here on, the code is the same for both layouts.
        viewHolder = (ViewHolder) view.getTag();
        viewHolder.dateView.setText(((CheckInfo) this.checks.get(position)).getInspection_time());
        viewHolder.hospitalView.setText(((CheckInfo) this.checks.get(position)).getHospital());
        // A new listener is set on every bind and replaces the one from the view's previous row.
        // It captures this bind's position, so it works on the index the row had when it was last
        // bound.
        viewHolder.editView.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                Intent intent;
                Bundle bundle;
                // Type 0 opens CellHosCheck with request code 1 and the record under "check". Any
                // other type opens CellEditPaperCheck with request code 5 and the record under
                // "paper". Both also pass the position, the details entry at that position and the
                // whole details list.
                if (((CheckInfo) CheckListAdapter.this.checks.get(position)).getType() == 0) {
                    intent = new Intent(CheckListAdapter.this.context, CellHosCheck.class);
                    intent.putExtra("position", position);
                    bundle = new Bundle();
                    bundle.putSerializable("check", (Serializable) CheckListAdapter.this.checks.get(position));
                    bundle.putSerializable("munscramble_interpret", (Serializable) CheckListAdapter.this.details.get(position));
                    bundle.putSerializable("unscramble_interpret", (Serializable) CheckListAdapter.this.details);
                    intent.putExtras(bundle);
                    ((Activity) CheckListAdapter.this.context).startActivityForResult(intent, 1);
                    return;
                }
                Intent intent2 = new Intent(CheckListAdapter.this.context, CellEditPaperCheck.class);
                intent2.putExtra("position", position);
                Bundle bundle2 = new Bundle();
                bundle2.putSerializable("paper", (Serializable) CheckListAdapter.this.checks.get(position));
                bundle2.putSerializable("munscramble_interpret", (Serializable) CheckListAdapter.this.details.get(position));
                bundle2.putSerializable("unscramble_interpret", (Serializable) CheckListAdapter.this.details);
                intent2.putExtras(bundle2);
                ((Activity) CheckListAdapter.this.context).startActivityForResult(intent2, 5);
            }
        });
        // Deletion waits for the user to confirm in ConfirmDialog2; onCancel only closes the
        // dialog and changes nothing.
        viewHolder.deleteView.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(final View view) {
                final ConfirmDialog2 confirmDialog2 = new ConfirmDialog2(CheckListAdapter.this.context, "是否删除该项？", "", "确定", "取消");
                confirmDialog2.setCancelable(true);
                confirmDialog2.setListener(new ConfirmDialog2.ConfirmDialogListener() {
                    @Override
                    public final void onConfirm() {
                        confirmDialog2.dismiss();
                        List arrayList = new ArrayList();
                        // The type that decides what is removed is read from details at the row's
                        // position, not from checks.
                        CheckInfo checkInfo = (CheckInfo) CheckListAdapter.this.details.get(position);
                        CheckElectronic checkElectronic;
                        if (checkInfo.getType() == 0) {
                            // Collects the deleted record's electronic checks so they can be
                            // matched against checks2 by inspection id.
                            for (int i = 0; i < checkInfo.getData().size(); i++) {
                                checkElectronic = new CheckElectronic();
                                checkElectronic = (CheckElectronic) checkInfo.getData().get(i);
                                arrayList.add(checkElectronic);
                            }
                            // Remove every electronic check belonging to the deleted entry
                            for (int i2 = CheckListAdapter.this.checks2.size() - 1; i2 >= 0; i2--) {
                                for (int i3 = 0; i3 < arrayList.size(); i3++) {
                                    if (((CheckElectronic) CheckListAdapter.this.checks2.get(i2)).getInspection_id().equals(((CheckElectronic) arrayList.get(i3)).getInspection_id())) {
                                        CheckListAdapter.this.checks2.remove(i2);
                                        break;
                                    }
                                }
                            }
                            // Only details loses the entry; checks is left as it is, and the
                            // callback receives the delete button's view.
                            CheckListAdapter.this.details.remove(position);
                            CheckListAdapter.this.listener.click(view);
                        } else if (checkInfo.getType() == 1) {
                            CheckListAdapter.this.details.remove(position);
                            CheckListAdapter.this.listener.click(view);
                        }
                    }

                    @Override
                    public final void onCancel() {
                        confirmDialog2.dismiss();
                    }
                });
                confirmDialog2.show();
            }
        });
        return view;
    }
}
