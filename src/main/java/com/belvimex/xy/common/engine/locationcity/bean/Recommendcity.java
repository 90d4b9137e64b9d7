package com.belvimex.xy.common.engine.locationcity.bean;

import com.belvimex.xy.common.engine.account.bean.AreaBase;

/**
 * 推荐城市
 */
public class Recommendcity extends AreaBase {
}
