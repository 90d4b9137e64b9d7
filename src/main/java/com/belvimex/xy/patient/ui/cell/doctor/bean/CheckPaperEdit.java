/*
 * Paper check report variant that carries its images as a plain array of URL strings with no
 * default, so getImage_url returns null until an array is set.
 */
package com.belvimex.xy.patient.ui.cell.doctor.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class CheckPaperEdit extends CheckBaseInfo {
    private String[] image_url;

    public String[] getImage_url() {
        return image_url;
    }

    public void setImage_url(final String[] image_url) {
        this.image_url = image_url;
    }
}
