/*
 * Receives the list of Mygroupsbytype entries that FetchMyGroupsTask passes on after its request
 * returns.
 */
package com.belvimex.xy.patient.engine.forum.callback;

import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.xy.patient.engine.forum.bean.Mygroupsbytype;

import java.util.List;

/**
 * @说明:获取我的群组的回调
 */

public interface MyGroupsCallback {
	public void onResult(RequestContentResult<List<Mygroupsbytype>> mygroupsbytypes);
}
