/*
 * Paper check report variant, listed as subtype "1" in CheckBaseSaveInfo, whose images are
 * HeadIcon objects rather than CheckPaper's PwEyIllnessCaseImage list.
 */
package com.belvimex.xy.patient.ui.cell.doctor.bean;

import com.belvimex.xy.common.engine.account.bean.HeadIcon;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

import java.util.ArrayList;
import java.util.List;

// 检查报告（纸质）
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class CheckPaperSave extends CheckBaseInfo {
    /**
     * Initialised empty, so a fresh object is written with an empty array rather than having the
     * field omitted.
     */
    private List<HeadIcon> icon = new ArrayList<HeadIcon>();

    public List<HeadIcon> getIcon() {
        return icon;
    }

    public void setIcon(final List<HeadIcon> icon) {
        this.icon = icon;
    }
}
