/*
 * Jackson-mapped event record that extends PwEyEventsBase with a type name, the patient's event
 * status, an enrollment marker, and nested medicine and medicine factory objects. The status and
 * enrollment values are strings, so they must be compared with equals against the constants below,
 * not with ==.
 */
package com.belvimex.xy.patient.engine.events.bean;

import com.belvimex.xy.common.engine.events.bean.PwEyEventsBase;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonInclude.Include;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(Include.NON_NULL)
public class PwEyEvents extends PwEyEventsBase {
    /**
     * The enrollment constants are text codes meant to be compared against is_enrolled. Because
     * the field is a String, an absent key leaves it null, which matches none of them.
     */
    public static final String EVENT_ISENROLLED_NO ="-1";
    public static final String EVENT_ISENROLLED_YES ="0";
    public static final String EVENT_ISENROLLED_YES_NOTPASS ="2";
    public static final String EVENT_ISENROLLED_YES_PASS ="1";
    public static final String EVENT_STATU_END = "end";
    public static final String EVENT_STATU_NOT_START = "not_start";
    public static final String EVENT_STATU_UNDER_WAY = "under_way";
   
    private String type_name;
    private String pat_event_statu;
    private String is_enrolled;
    /**
     * Nested objects are read from JSON objects under the same keys. Under NON_NULL they are left
     * out of written JSON when null.
     */
    private PwEyMedicine medicine;
    private PwEyMedicineFactory medicine_factory;
    
	public String getIs_enrolled() {
		return is_enrolled;
	}
	public PwEyMedicine getMedicine() {
		return medicine;
	}
	public PwEyMedicineFactory getMedicine_factory() {
		return medicine_factory;
	}
	public String getPat_event_statu() {
		return pat_event_statu;
	}
	public String getType_name() {
		return type_name;
	}
	public void setIs_enrolled(String is_enrolled) {
		this.is_enrolled = is_enrolled;
	}
	public void setMedicine(PwEyMedicine medicine) {
		this.medicine = medicine;
	}
	public void setMedicine_factory(PwEyMedicineFactory medicine_factory) {
		this.medicine_factory = medicine_factory;
	}
	public void setPat_event_statu(String pat_event_statu) {
		this.pat_event_statu = pat_event_statu;
	}
	public void setType_name(String type_name) {
		this.type_name = type_name;
	}
	
}
