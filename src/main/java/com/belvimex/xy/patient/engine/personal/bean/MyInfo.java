/*
 * Holds a patient's profile as a Jackson-mapped bean: identity and contact text, a birth date
 * split into year, month and day, body measurements, medical-history text and a HeadIcon. equals
 * and hashCode work from the same subset of fields, so beans that differ only in the item_*
 * fields, username, age or watermark compare equal and hash alike. clone copies the bean through
 * super.clone() and then clones the icon on its own. Unknown JSON keys are skipped on read and
 * null references are left out on write, while the int and double fields are always written.
 */
package com.belvimex.xy.patient.engine.personal.bean;

import com.belvimex.plugin.engine.util.StringUtils2;
import com.belvimex.plugin.engine.serialize.JacksonBeanBase;
import com.belvimex.xy.common.engine.account.bean.HeadIcon;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

import java.io.Serializable;
import java.util.Arrays;

/**
 * @功能:我的资料的bean
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(value = JsonInclude.Include.NON_NULL)
public class MyInfo extends JacksonBeanBase implements Serializable, Cloneable {
    /**
     * With Jackson's default naming each property takes its name from its getter, so getItem_id
     * maps to the JSON key item_id; renaming a getter renames the key.
     */
    private int item_id;
    private String item_code;
    private String item_name;
    private String item_value;
    private String name; // 真实姓名
    private String username;
    private String idcard_number; // 身份证号
    private String mobile;// 手机号
    private String detailed_address;// 地址
    /**
     * Primitive fields stay 0 when the JSON lacks them, and NON_NULL cannot drop a primitive, so
     * an unset gender, birth part, weight or height is written out as 0.
     */
    private int gender;// 性别
    private int byear; // 出生年份
    private int bmonth; // 出生月份
    private int bday; // 出生日期
    private double weight;// 体重
    private int height;// 身高
    private String disease_his; // 患病史
    private String allergy_his; // 过敏史
    /**
     * age is stored exactly as set; nothing here derives it from byear, bmonth and bday, and
     * equals and hashCode ignore it.
     */
    private int age;
    private String watermark;

    private HeadIcon icon;


    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }
    public String getWatermark() {
        return watermark;
    }

    public void setWatermark(String watermark) {
        this.watermark = watermark;
    }
    public int getItem_id() {
        return item_id;
    }

    public void setItem_id(int item_id) {
        this.item_id = item_id;
    }

    public String getItem_code() {
        return item_code;
    }

    public void setItem_code(String item_code) {
        this.item_code = item_code;
    }

    public String getItem_name() {
        return item_name;
    }

    public void setItem_name(String item_name) {
        this.item_name = item_name;
    }

    public String getItem_value() {
        return item_value;
    }

    public void setItem_value(String item_value) {
        this.item_value = item_value;
    }


    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public HeadIcon getIcon() {
        return icon;
    }

    public void setIcon(HeadIcon icon) {
        this.icon = icon;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIdcard_number() {
        return idcard_number;
    }

    public void setIdcard_number(String idcard_number) {
        this.idcard_number = idcard_number;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getDetailed_address() {
        return detailed_address;
    }

    public void setDetailed_address(String detailed_address) {
        this.detailed_address = detailed_address;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public int getByear() {
        return byear;
    }

    public void setByear(int byear) {
        this.byear = byear;
    }

    public int getBmonth() {
        return bmonth;
    }

    public void setBmonth(int bmonth) {
        this.bmonth = bmonth;
    }

    public int getBday() {
        return bday;
    }

    public void setBday(int bday) {
        this.bday = bday;
    }

    public double getWeight() {
        return weight;
    }

    public void setWeight(double weight) {
        this.weight = weight;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public String getDisease_his() {
        return disease_his;
    }

    public void setDisease_his(String disease_his) {
        this.disease_his = disease_his;
    }



    public String getAllergy_his() {
        return allergy_his;
    }

    public void setAllergy_his(String allergy_his) {
        this.allergy_his = allergy_his;
    }

    /**
     * Returns true for the same instance and false for null or a non-MyInfo, since instanceof
     * fails on null. Otherwise it returns true only when every listed field matches: strings go
     * through StringUtils2.isEqual, and the icon is compared null-safely through HeadIcon.equals.
     */
    @Override
    public boolean equals(Object o) {
        boolean result = true;
        if (o != this) {
            if (!(o instanceof MyInfo))
                result = false;
            else {
                MyInfo my = (MyInfo) o;
                if (!StringUtils2.isEqual(my.name, this.name)
                        || !StringUtils2.isEqual(my.idcard_number,this.idcard_number)
                        || !StringUtils2.isEqual(my.mobile,this.mobile)
                        || !StringUtils2.isEqual(my.detailed_address,this.detailed_address)
                        || my.gender != this.gender
                        || my.byear != this.byear
                        || my.bmonth != this.bmonth
                        || my.bday != this.bday
                        || my.weight != this.weight
                        || my.height != this.height
                        || !StringUtils2.isEqual(my.disease_his, this.disease_his)
                        || !StringUtils2.isEqual(my.allergy_his, this.allergy_his)
                        || !(my.icon == null ? this.icon == null : my.icon.equals(this.icon))) {
                    result = false;
                }
            }
        }
        return result;
    }

    /**
     * Hashes the same fields equals compares, boxed into one array. The weight term maps -0.0 to
     * 0.0 because equals uses != and treats the two as equal, yet Double.valueOf(-0.0).hashCode()
     * differs from Double.valueOf(0.0).hashCode(); without the mapping two equal beans could hash
     * apart. Arrays.hashCode counts null entries as 0.
     */
    @Override
    public int hashCode() {
        return Arrays.hashCode(new Object[]{name, idcard_number, mobile, detailed_address, gender, byear,
                bmonth, bday, weight == 0 ? 0.0 : weight, height, disease_his, allergy_his, icon});
    }

    /**
     * Starts from super.clone(), then sets the copy's icon to icon.clone() when an icon is
     * present, so the copy does not hold the original's icon reference; a null icon stays null.
     */
    @Override
    public MyInfo clone() throws CloneNotSupportedException {
        MyInfo bean = (MyInfo) super.clone();
        if (icon != null) {
            bean.setIcon(icon.clone());
        }
        return bean;
    }
}
