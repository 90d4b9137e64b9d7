/*
 * Adds an image to the same-package PwEyAsk: ask_img_url holds an EyAskImageImage object rather
 * than a plain String, so its JSON value is a nested object, and two ints give a width and height.
 */
package com.belvimex.xy.patient.engine.question.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class EyAskImage extends PwEyAsk {

    private EyAskImageImage ask_img_url;

    /**
     * The width and height are ints defaulting to 0, so a missing size reads as 0 rather than
     * null.
     */
    private int ask_img10_width;

    private int ask_img10_height;

    public int getAsk_img10_height() {
        return ask_img10_height;
    }

    public int getAsk_img10_width() {
        return ask_img10_width;
    }

    public EyAskImageImage getAsk_img_url() {
        return ask_img_url;
    }

    public void setAsk_img10_height(int ask_img10_height) {
        this.ask_img10_height = ask_img10_height;
    }

    public void setAsk_img10_width(int ask_img10_width) {
        this.ask_img10_width = ask_img10_width;
    }

    public void setAsk_img_url(EyAskImageImage ask_img_url) {
        this.ask_img_url = ask_img_url;
    }

}
