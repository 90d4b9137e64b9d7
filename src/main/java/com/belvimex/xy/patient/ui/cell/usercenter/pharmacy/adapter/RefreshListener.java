/*
 * Callback for a remind-groups request that, on success, replaces the given TodayRemindAdapter's
 * groups with the returned content and redraws it on the UI thread. It reads the adapter's
 * package-private context and groups, and the context must be an Activity for the cast to succeed.
 */
package com.belvimex.xy.patient.ui.cell.usercenter.pharmacy.adapter;

import android.app.Activity;

import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.xy.patient.engine.personal.bean.UserPatientResultDateGroup;
import com.belvimex.xy.patient.engine.personal.callback.PatientResultDateGroupsCallback;

import java.util.List;

final class RefreshListener implements PatientResultDateGroupsCallback {
	final TodayRemindAdapter adapter;

	RefreshListener(TodayRemindAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onResult(final RequestContentResult<List<UserPatientResultDateGroup>> result) {
		((Activity) adapter.context).runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				// On failure nothing changes, so the adapter keeps showing its previous list.
				if(result.getResultCode().isSuccess()){
					adapter.groups=result.getContent();
					adapter.notifyDataSetChanged();
				}
			}
		});
		
	}

}
