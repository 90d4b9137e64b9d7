/*
 * Paper check report whose content is a list of PwEyIllnessCaseImage entries.
 */
package com.belvimex.xy.patient.ui.cell.doctor.bean;

import com.belvimex.xy.patient.engine.personal.bean.PwEyIllnessCaseImage;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

import java.util.ArrayList;
import java.util.List;

// 检查报告（纸质）
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class CheckPaper extends CheckBaseInfo {
    /**
     * Starts as an empty list, so getIcon on a new object never returns null; setIcon, or a JSON
     * null, replaces it with whatever is passed.
     */
    private List<PwEyIllnessCaseImage> icon = new ArrayList<PwEyIllnessCaseImage>();

    public List<PwEyIllnessCaseImage> getIcon() {
        return icon;
    }

    public void setIcon(final List<PwEyIllnessCaseImage> icon) {
        this.icon = icon;
    }
}
