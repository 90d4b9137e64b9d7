/*
 * Holds a single paper check image as three URL strings: image_url and the suffixed image_url_10
 * and image_url_20. The class only stores them and attaches no meaning to the suffixes; any URL
 * left unset stays null and is dropped from JSON output.
 */
package com.belvimex.xy.patient.ui.cell.doctor.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class CheckPaperinfo extends CheckBaseInfo {
    private String image_url;
    private String image_url_10;
    private String image_url_20;

    public String getImage_url() {
        return image_url;
    }

    public String getImage_url_10() {
        return image_url_10;
    }

    public String getImage_url_20() {
        return image_url_20;
    }

    public void setImage_url(final String image_url) {
        this.image_url = image_url;
    }

    public void setImage_url_10(final String image_url_10) {
        this.image_url_10 = image_url_10;
    }

    public void setImage_url_20(final String image_url_20) {
        this.image_url_20 = image_url_20;
    }
}
