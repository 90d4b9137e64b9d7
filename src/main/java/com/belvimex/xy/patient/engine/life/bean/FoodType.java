/*
 * Describes one food category with an id, a name, a have_taste flag and the PwEyFoods items under
 * it.
 */
package com.belvimex.xy.patient.engine.life.bean;

import com.belvimex.plugin.engine.serialize.JacksonBeanBase;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class FoodType extends JacksonBeanBase {
    private int id;
    private String name;
    /**
     * A String, not an int, so compare it with the constants below using equals; a missing value
     * is null and matches neither constant.
     */
    private String have_taste; // "口味是否存在，0=不存在；1=存在",
    private List<PwEyFoods> foods;

    /**
     * Static, so Jackson does not write these constants into the JSON.
     */
    public static final String HAVE_TASTE_YES = "1"; // 口味是否存在，0=不存在；1=存在
    public static final String HAVE_TASTE_NO = "0"; // 口味是否存在，0=不存在；1=存在

    public List<PwEyFoods> getFoods() {
        return foods;
    }

    public String getHave_taste() {
        return have_taste;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setFoods(List<PwEyFoods> foods) {
        this.foods = foods;
    }

    public void setHave_taste(String have_taste) {
        this.have_taste = have_taste;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }
}
