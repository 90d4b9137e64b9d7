/*
 * Carries the data of a phone-call order as one flat JSON object: doctor and patient mobile
 * numbers, order, trade and goods codes, price figures, several counters and a message. Each field
 * has a plain getter and setter with no checks, so any value, including null Strings or negative
 * numbers, is kept as given. Unknown JSON properties are ignored on read. Null Strings are omitted
 * on write, while the int and double fields are always written and read back as 0 when absent.
 */
package com.belvimex.xy.patient.engine.question.bean;

import com.belvimex.plugin.engine.serialize.JacksonBeanBase;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class CallPhoneOrderBean extends JacksonBeanBase {

    private String doctor_mobile;

    private String gorder_code;

    private String patient_mobile;

    private String out_trade_no;

    private String uu_code;

    /**
     * price and credit2 are doubles, so decimal amounts may not be exact: 0.1 + 0.2 evaluates to
     * 0.30000000000000004, and sums need rounding before display or comparison.
     */
    private double price;

    private double credit2;

    /**
     * uu_num, uu_loseday and uu_unit are ints that default to 0, so a missing value cannot be told
     * apart from an explicit 0 once read.
     */
    private int uu_num;

    private int uu_loseday;

    private int uu_unit;

    private int fed_id;

    private String goods_code;

    private int remaining_number;

    private int surplus_id;

    /**
     * msg is a String and so is dropped from the written JSON when null, unlike the numeric fields
     * around it.
     */
    private String msg;


    /**
     * Held as an int rather than a boolean, so JSON numbers map onto it directly; an absent value
     * reads back as 0.
     */
    private int is_appoint;



    public double getCredit2() {
        return credit2;
    }

    public String getDoctor_mobile() {
        return doctor_mobile;
    }

    public int getFed_id() {
        return fed_id;
    }

    public String getGoods_code() {
        return goods_code;
    }

    public String getGorder_code() {
        return gorder_code;
    }

    public int getIs_appoint() {
        return is_appoint;
    }

    public String getMsg() {
        return msg;
    }

    public String getOut_trade_no() {
        return out_trade_no;
    }

    public String getPatient_mobile() {
        return patient_mobile;
    }

    public double getPrice() {
        return price;
    }

    public int getRemaining_number() {
        return remaining_number;
    }

    public int getSurplus_id() {
        return surplus_id;
    }

    public String getUu_code() {
        return uu_code;
    }

    public int getUu_loseday() {
        return uu_loseday;
    }

    public int getUu_num() {
        return uu_num;
    }

    public int getUu_unit() {
        return uu_unit;
    }

    public void setCredit2(double credit2) {
        this.credit2 = credit2;
    }

    public void setDoctor_mobile(String doctor_mobile) {
        this.doctor_mobile = doctor_mobile;
    }

    public void setFed_id(int fed_id) {
        this.fed_id = fed_id;
    }

    public void setGoods_code(String goods_code) {
        this.goods_code = goods_code;
    }

    public void setGorder_code(String gorder_code) {
        this.gorder_code = gorder_code;
    }

    public void setIs_appoint(int is_appoint) {
        this.is_appoint = is_appoint;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setOut_trade_no(String out_trade_no) {
        this.out_trade_no = out_trade_no;
    }

    public void setPatient_mobile(String patient_mobile) {
        this.patient_mobile = patient_mobile;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public void setRemaining_number(int remaining_number) {
        this.remaining_number = remaining_number;
    }

    public void setSurplus_id(int surplus_id) {
        this.surplus_id = surplus_id;
    }

    public void setUu_code(String uu_code) {
        this.uu_code = uu_code;
    }

    public void setUu_loseday(int uu_loseday) {
        this.uu_loseday = uu_loseday;
    }

    public void setUu_num(int uu_num) {
        this.uu_num = uu_num;
    }

    public void setUu_unit(int uu_unit) {
        this.uu_unit = uu_unit;
    }
}
