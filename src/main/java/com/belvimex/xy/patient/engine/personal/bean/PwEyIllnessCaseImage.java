/*
 * Holds up to three URL strings for one uploaded case image, with equality over all three and a
 * copy through clone. Any URL may be null, and null ones are left out of the JSON.
 */
package com.belvimex.xy.patient.engine.personal.bean;

import com.belvimex.plugin.engine.util.StringUtils2;
import com.belvimex.plugin.engine.serialize.JacksonBeanBase;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

import java.io.Serializable;

/**
 * @功能:病例报告上传图片
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(value = JsonInclude.Include.NON_NULL)
public class PwEyIllnessCaseImage extends JacksonBeanBase implements Serializable, Cloneable {
    /**
     * The three URLs are independent strings; nothing here requires one to be set when another is.
     */
    private String image_url_10;
    private String image_url;
    private String image_url_20;

    public String getImage_url_10() {
        return image_url_10;
    }

    public void setImage_url_10(String image_url_10) {
        this.image_url_10 = image_url_10;
    }

    public String getImage_url() {
        return image_url;
    }

    public void setImage_url(String image_url) {
        this.image_url = image_url;
    }

    public String getImage_url_20() {
        return image_url_20;
    }

    public void setImage_url_20(String image_url_20) {
        this.image_url_20 = image_url_20;
    }

    /**
     * Two images are equal when all three URLs match, compared with StringUtils2.isEqual. The
     * identity shortcut returns true for the same instance.
     */
    @Override
    public boolean equals(Object o) {
        boolean result = true;
        if (o != this) {
            if (!(o instanceof PwEyIllnessCaseImage))
                result = false;
            else {
                PwEyIllnessCaseImage p = (PwEyIllnessCaseImage) o;
                if (!StringUtils2.isEqual(p.image_url, this.image_url)
                        || !StringUtils2.isEqual(p.image_url_10, this.image_url_10)
                        || !StringUtils2.isEqual(p.image_url_20, this.image_url_20)) {
                    result = false;
                }
            }
        }
        return result;
    }

    /**
     * A field-wise copy is enough because the only state is three String fields, which are
     * immutable; the cast gives callers this type back without their own cast.
     */
    @Override
    public PwEyIllnessCaseImage clone() throws CloneNotSupportedException {
        return (PwEyIllnessCaseImage) super.clone();
    }
}
