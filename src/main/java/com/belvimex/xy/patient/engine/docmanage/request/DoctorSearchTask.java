/*
 * Searches doctors by region, department, hospital, address, keyword and sort order for one page.
 * The constructor stores every filter, and run hands them all to searchDoctors on a new
 * DocumentService, then passes the list result to the callback.
 */
package com.belvimex.xy.patient.engine.docmanage.request;

import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.plugin.engine.threadpool.Task2;
import com.belvimex.xy.common.engine.doctor.bean.Doctor;
import com.belvimex.xy.patient.engine.docmanage.callback.DoctorListCallback;
import com.belvimex.xy.patient.engine.docmanage.api.DocumentService;

import java.util.List;

/**
 * 搜索医生
 */
public final class DoctorSearchTask implements Task2 {

	private int pageIndex;
	private int sortType;
	private int cityId;
	private int provinceId;
	private int deptId;
	private String hospitalName;
	private String keyword;
	private String address;
	private DoctorListCallback callback;

	/**
	 * Parameter order differs from field order: cityId, provinceId and deptId come first, then
	 * address, hospitalName, pageIndex, sortType and keyword.
	 */
	public DoctorSearchTask(int cityId, int provinceId, int deptId,
			String address, String hospitalName, int pageIndex, int sortType,
			String keyword, DoctorListCallback callback) {
		this.pageIndex = pageIndex;
		this.sortType = sortType;
		this.cityId = cityId;
		this.provinceId = provinceId;
		this.deptId = deptId;
		this.hospitalName = hospitalName;
		this.sortType = sortType;
		this.keyword = keyword;
		this.address = address;
		this.callback = callback;
	}

	@Override
	public final void run() {
		// Many arguments share a type, so swapping two here would still compile and change the
		// query.
		DocumentService service = new DocumentService();
		RequestContentResult<List<Doctor>> result = service.searchDoctors(
				cityId, provinceId, deptId, address, hospitalName, pageIndex,
				sortType, keyword);
		callback.onResult(result);
	}

}
