/*
 * Lists medicine plans; each row shows the medicine name, a cycle label, its take times and an
 * on/off toggle. Tapping the toggle flips the plan's state in the list, swaps the icon, and then
 * calls setPlanState. That method shows a loading dialog and sends the new state through
 * PersonalTaskLauncher. On the UI thread it then shows a toast with the outcome and closes the
 * dialog. The context must be an Activity, because both the dialog's cancel listener and the
 * callback cast it.
 */
package com.belvimex.xy.patient.ui.cell.concern.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvimex.plugin.engine.request.RequestCallback;
import com.belvimex.plugin.engine.request.RequestResult;
import com.belvimex.plugin.engine.util.StringUtils2;
import com.belvimex.plugin.ui.base.PluginBaseActivity;
import com.belvimex.plugin.ui.dialog.LoadingDialogBase;
import com.belvimex.plugin.ui.util.ResultMessages;
import com.belvimex.xy.common.ui.dialog.LoadingDialog;
import com.belvimex.xy.patient.R;
import com.belvimex.xy.patient.engine.personal.PersonalTaskLauncher;
import com.belvimex.xy.patient.engine.personal.bean.UserPatientMedicinePlanGroup;

import java.util.ArrayList;
import java.util.List;

public final class PharmacyPlanAdapter extends BaseAdapter{
	
	/**
	 * One holder field is reassigned on every getView call; it only points at the row currently
	 * being bound.
	 */
	private ViewHolder holder;
	/**
	 * The empty list set here is replaced by the constructor's argument, which is kept by
	 * reference.
	 */
	private List<UserPatientMedicinePlanGroup> plans = new ArrayList<UserPatientMedicinePlanGroup>();
	private LayoutInflater inflater;
    private Context context;

	public PharmacyPlanAdapter(Context context, List<UserPatientMedicinePlanGroup> plans) {
		super();
		this.plans = plans;
		this.inflater = LayoutInflater.from(context);
		this.context = context;
	}
	
	/**
     * 设置用药计划状态
     */
	public void setPlanState(int state, final UserPatientMedicinePlanGroup userplan) {
	    final LoadingDialog dialog = new LoadingDialog(context,
	            context.getResources().getString(R.string.progress_wait), true,
	            new LoadingDialogBase.FinishOnCancelListener((Activity) context));

	    dialog.show();
		// The code does not rely on the thread the callback runs on: results are posted with
		// runOnUiThread before the dialog or toasts are touched.
		PersonalTaskLauncher.getInstance().setMedicinePlanState(state, userplan, new RequestCallback(){
	        @Override
	        public void onResult(final RequestResult result) {
	            ((Activity)context).runOnUiThread(new Runnable(){
	                @Override
	                public void run() {
	                    // Success and failure both dismiss the dialog; on failure the toast text
	                    // comes from ResultMessages for this result. Either way, the plan's local
	                    // state stays as the tap set it.
	                    if (result.getResultCode().isSuccess()) {
	                        PluginBaseActivity.showToast("设置成功");
	                    } else {
	                        PluginBaseActivity.showToast(ResultMessages.getMessage(result));
	                    }
	                    dialog.dismiss();
	                }
	            });
	        }
	    });
	}

	@Override
	public int getCount() {
		return plans.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position boxed as an Integer, not the plan; a caller that needs the plan
		// reads it by index.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_pharmcy_patients_plan_main, null);
			holder = new ViewHolder();
			holder.medicineView = (TextView) convertView.findViewById(R.id.pharmcy);
			holder.tipTypeView = (TextView) convertView.findViewById(R.id.pharmcy_tip_type);
			holder.timeView = (TextView) convertView.findViewById(R.id.pharmcy_time);
			holder.toggleView = (ImageView) convertView.findViewById(R.id.imageView4);
			holder.footerView = convertView.findViewById(R.id.fooder);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		// A null entry skips all binding, so the row keeps whatever its recycled view last showed.
		if (plans.get(position) != null) {
			holder.medicineView.setText(plans.get(position).getMedicine_name());
			// use_cycle 1 shows the daily label. Value 2 adds the cycle value and a day unit (a
			// value of 3 gives the label followed by "3天"). Value 3 shows the weekly label, and
			// any other value shows the generic cycle label.
			if (plans.get(position).getUse_cycle() == 1) {
				holder.tipTypeView.setText(context.getResources().getString(R.string.pharmacy_day));
			} else if (plans.get(position).getUse_cycle() == 2) {
				holder.tipTypeView.setText(context.getResources().getString(R.string.pharmacy_dieb) + plans.get(position).getUse_cycle_value() + "天");
			} else if (plans.get(position).getUse_cycle() == 3) {
				holder.tipTypeView.setText(context.getResources().getString(R.string.pharmacy_week));
			} else {
				holder.tipTypeView.setText(context.getResources().getString(R.string.pharmacy_cycle));
			}
			
			// Comma-separated times get three spaces after each: "08:00,12:00" shows as "08:00
			// 12:00   ". With no times, the text is emptied, so a reused row drops another plan's times.
			String time = plans.get(position).getTake_time();
	        if(StringUtils2.isNotEmpty(plans.get(position).getTake_time())){
	            String timeStr = "";
	            String[] times = time.split(",");
	            for(String in : times){
	            	timeStr += in + "   ";
	            }
	            holder.timeView.setText(timeStr);
	        } else {
	            holder.timeView.setText("");
	        }
			
			// The footer shows only on the last row: with 5 plans, position 4 gives 5 == 5.
			holder.footerView.setVisibility(plans.size() == (position + 1) ? View.VISIBLE : View.GONE);
			
			// State 0 shows toggle_button_yes; any other value shows toggle_button_no.
			holder.toggleView.setBackgroundResource(plans.get(position).getState() == 0 ? R.drawable.toggle_button_yes : R.drawable.toggle_button_no);
		    // A new listener is set on every bind, so a recycled toggle acts on the current
		    // position rather than the one it was first created for.
		    holder.toggleView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ImageView toggleView = (ImageView) v;
                    // State 1 goes to 0, and 0 or any other value goes to 1. The list, the icon
                    // and the request are updated in that order, before the server answers.
                    if (plans.get(position).getState() == 1) {
                        plans.get(position).setState(0);
                        toggleView.setBackgroundResource(R.drawable.toggle_button_yes);
                        setPlanState(0, plans.get(position));
                    } else {
                        plans.get(position).setState(1);
                        toggleView.setBackgroundResource(R.drawable.toggle_button_no);
                        setPlanState(1, plans.get(position));
                    }
                }
            });
			
		}
		
		return convertView;
	}
	
	public final class ViewHolder {
		TextView medicineView;
		TextView tipTypeView;
		TextView timeView;
		ImageView toggleView;
		View footerView;
	}
}
