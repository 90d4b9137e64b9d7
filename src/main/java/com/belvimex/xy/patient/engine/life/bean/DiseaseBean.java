package com.belvimex.xy.patient.engine.life.bean;

import com.belvimex.xy.common.engine.hospital.bean.Disease;

/**
 * 疾病
 */
public class DiseaseBean extends Disease {
}
