/*
 * Receives the personal-services result, a list of PersonalServiceBean wrapped in a
 * RequestContentResult, from PersonalServiceTask.
 */
package com.belvimex.xy.common.engine.consultation.callbacks;

import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.xy.common.engine.consultation.bean.PersonalServiceBean;

import java.util.List;

/**
 * 会诊：获取私人服务
 */
public interface PersonalServiceCallback {
	
	void onResult(RequestContentResult<List<PersonalServiceBean>> result);

}
