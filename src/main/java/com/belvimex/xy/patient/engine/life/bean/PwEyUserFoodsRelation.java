/*
 * Holds a single food line within a food record: id, type, amount, unit and dish type. equals and
 * hashCode look only at food_id, food_type, amount and dish_type. isEqual builds on equals to
 * compare two lists as unordered collections that count repeats, and copy clones each element into
 * a new list. Name, image, unit and times play no part in either comparison.
 */
package com.belvimex.xy.patient.engine.life.bean;

import com.belvimex.plugin.engine.util.StringUtils2;
import com.belvimex.plugin.engine.serialize.JacksonBeanBase;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

import java.util.ArrayList;
import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class PwEyUserFoodsRelation extends JacksonBeanBase implements Cloneable {
    /**
     * Values for food_type; the setter does not check that a value is one of them.
     */
    public static final int FOOD_TYPE_PRINCIPLE = 1;
    public static final int FOOD_TYPE_VAGETABLE = 2;
    public static final int FOOD_TYPE_FROONT = 3;
    public static final int FOOD_TYPE_VINE = 4;

    public static final int DISH_TYPE_MIDDLE = 0;
    public static final int DISH_TYPE_WEAK = 1;
    public static final int DISH_TYPE_DARK = 2;
    public static final int DISH_TYPE_DEFAULT = 3;

    private int amount;
    private String created_time;
    private int food_id;
    private String food_name;
    private int food_type;
    private String image_url;
    private String uf_id;
    private int unit_id;
    private String unit_name;
    /**
     * Starts at DISH_TYPE_DEFAULT (3), so a record whose JSON has no dish_type keeps 3, and that
     * value takes part in equals and hashCode.
     */
    private int dish_type = DISH_TYPE_DEFAULT;

    public int getAmount() {
        return amount;
    }

    public String getCreated_time() {
        return created_time;
    }

    public int getDish_type() {
        return dish_type;
    }

    public int getFood_id() {
        return food_id;
    }

    public String getFood_name() {
        return food_name;
    }

    public int getFood_type() {
        return food_type;
    }

    public String getImage_url() {
        return image_url;
    }

    public String getUf_id() {
        return uf_id;
    }

    public int getUnit_id() {
        return unit_id;
    }

    public String getUnit_name() {
        return unit_name;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public void setCreated_time(String created_time) {
        this.created_time = created_time;
    }

    public void setDish_type(int dish_type) {
        this.dish_type = dish_type;
    }

    public void setFood_id(int food_id) {
        this.food_id = food_id;
    }

    public void setFood_name(String food_name) {
        this.food_name = food_name;
    }

    public void setFood_type(int food_type) {
        this.food_type = food_type;
    }

    public void setImage_url(String image_url) {
        this.image_url = image_url;
    }

    public void setUf_id(String uf_id) {
        this.uf_id = uf_id;
    }

    public void setUnit_id(int unit_id) {
        this.unit_id = unit_id;
    }

    public void setUnit_name(String unit_name) {
        this.unit_name = unit_name;
    }

    /**
     * Returns a new list in which each element is replaced by its clone(). An element whose clone
     * throws is left out after its stack trace is printed. When the isNotEmpty check fails, src
     * itself is returned, not a new list.
     */
    public static List<PwEyUserFoodsRelation> copy(List<PwEyUserFoodsRelation> src) {
        List<PwEyUserFoodsRelation> result = new ArrayList<>();
        if (StringUtils2.isNotEmpty(src)) {
            for (PwEyUserFoodsRelation relation : src) {
                try {
                    result.add(relation.clone());
                } catch (CloneNotSupportedException e) {
                    e.printStackTrace();
                }
            }
            return result;
        }
        return src;
    }

    /**
     * Compares the lists ignoring order but counting repeats, using equals. Example: old [A, A, B]
     * and new [A, B, B] have equal sizes. The first A removes an A from the unmatched copy,
     * leaving [B, B]. The second A then finds no match, so the result is false. If the isNotEmpty
     * check fails for both lists, they count as equal.
     */
    public static boolean isEqual(List<PwEyUserFoodsRelation> oldList, List<PwEyUserFoodsRelation> newList) {
        if (StringUtils2.isNotEmpty(oldList) && StringUtils2.isNotEmpty(newList)) {
            // Different sizes never match. With equal sizes, each old item has to match a distinct
            // new item.
            if (oldList.size() == newList.size()) {

                List<PwEyUserFoodsRelation> unmatched = new ArrayList<>(newList);
                for (PwEyUserFoodsRelation oldFood : oldList
                        ) {
                    boolean has_old_in_new = false;
                    for (PwEyUserFoodsRelation newFood : unmatched
                            ) {
                        if (oldFood.equals(newFood)) {
                            has_old_in_new = true;
                            // break has to follow this remove at once, because going on with the
                            // for-each over unmatched after changing it would throw
                            // ConcurrentModificationException. Removing also stops one new item
                            // from matching two old ones.
                            unmatched.remove(newFood);
                            break;
                        }
                    }
                    if (!has_old_in_new) {
                        return false;
                    }
                }
                return true;
            } else {
                return false;
            }
        } else if (StringUtils2.isNotEmpty(oldList) && !StringUtils2.isNotEmpty(newList)) {
            return false;
        } else if (!StringUtils2.isNotEmpty(oldList) && StringUtils2.isNotEmpty(newList)) {
            return false;
        } else {
            return true;
        }
    }

    @Override
    public PwEyUserFoodsRelation clone() throws CloneNotSupportedException {
        return (PwEyUserFoodsRelation) super.clone();
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        // Fields such as food_name, unit_id and uf_id are not compared, so two lines that differ
        // only there are equal.
        if (!(o instanceof PwEyUserFoodsRelation)) return false;
        PwEyUserFoodsRelation cell = (PwEyUserFoodsRelation) o;
        return cell.food_id == food_id && cell.food_type == food_type && cell.amount == amount && cell.dish_type == dish_type;
    }

    @Override
    public int hashCode() {
        // Mixes the same four fields as equals, so equal objects hash alike. For food_id 2,
        // food_type 1, amount 3 and dish_type 0 it gives 31*(31*63+3)+0 = 60636.
        return 31 * (31 * (31 * food_id + food_type) + amount) + dish_type;
    }
}
