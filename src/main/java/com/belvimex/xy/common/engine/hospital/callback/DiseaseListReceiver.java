/*
 * Takes the same RequestContentResult of a Disease list as DiseaseListCallback, but through a
 * separate interface and method name.
 */
package com.belvimex.xy.common.engine.hospital.callback;

import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.xy.common.engine.hospital.bean.Disease;

import java.util.List;

/**
 * <br>类描述: 网络消息接收函数
 */
public interface DiseaseListReceiver {
    void onDiseaseListReceived(RequestContentResult<List<Disease>> result);
}
