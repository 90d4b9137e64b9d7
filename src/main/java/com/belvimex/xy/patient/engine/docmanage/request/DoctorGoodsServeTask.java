/*
 * Fetches the service packages for one goods id: run calls fetchGoodsServe on a new
 * DocumentService and forwards the list result to the callback.
 */
package com.belvimex.xy.patient.engine.docmanage.request;

import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.plugin.engine.threadpool.Task2;
import com.belvimex.xy.patient.engine.docmanage.bean.DoctorGoodsServe;
import com.belvimex.xy.patient.engine.docmanage.callback.DoctorGoodsServeListCallback;
import com.belvimex.xy.patient.engine.docmanage.api.DocumentService;

import java.util.List;

/**
 * 加载医生服务包
 */
public final class DoctorGoodsServeTask implements Task2 {

	/**
	 * An id of goods, not of a doctor; passed to fetchGoodsServe unchanged.
	 */
	private int goodsId;
	private DoctorGoodsServeListCallback callback;

	public DoctorGoodsServeTask(int goodsId,
			DoctorGoodsServeListCallback callback) {
		this.goodsId = goodsId;
		this.callback = callback;
	}

	/**
	 * The result code is not examined, so the callback handles both success and failure.
	 */
	@Override
	public final void run() {
		DocumentService service = new DocumentService();
		RequestContentResult<List<DoctorGoodsServe>> result = service
				.fetchGoodsServe(goodsId);
		callback.onResult(result);
	}

}
