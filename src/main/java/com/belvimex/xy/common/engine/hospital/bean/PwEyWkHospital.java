package com.belvimex.xy.common.engine.hospital.bean;

/**
 * 医院
 */
public class PwEyWkHospital extends PwEyWkDepartment {
}
