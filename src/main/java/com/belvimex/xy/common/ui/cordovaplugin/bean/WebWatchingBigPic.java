/*
 * Carries a list of image links and a position into it as JSON, with plain accessors and no bounds
 * check between the two.
 */
package com.belvimex.xy.common.ui.cordovaplugin.bean;

import com.belvimex.plugin.engine.serialize.JacksonBeanBase;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class WebWatchingBigPic extends JacksonBeanBase {

    /**
     * Maps to the JSON key image_url_20, taken from the accessor names. It stays null when the key
     * is absent.
     */
    private List<String> image_url_20;
    /**
     * A primitive, so it reads 0 when absent and is still written out, because the non-null rule
     * only drops nulls.
     */
    private int index;

    public List<String> getImage_url_20() {
        return image_url_20;
    }

    public int getIndex() {
        return index;
    }

    public void setImage_url_20(List<String> image_url_20) {
        this.image_url_20 = image_url_20;
    }

    public void setIndex(int index) {
        this.index = index;
    }


}
