package com.belvimex.xy.common.engine.locationcity.bean;

import com.belvimex.xy.common.engine.account.bean.AreaBase;

/**
 * 附近城市
 */
public class Nearcity extends AreaBase {
}
