/*
 * Represents an electronic check report as an inspection id and name, and defines equality by the
 * id alone, so collections treat two entries with the same inspection id as one item.
 */
package com.belvimex.xy.patient.ui.cell.doctor.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class CheckElectronic extends CheckBaseInfo {
    private String inspection_id;
    private String inspection_name;

    public String getInspection_id() {
        return inspection_id;
    }

    public String getInspection_name() {
        return inspection_name;
    }

    public void setInspection_id(final String inspection_id) {
        this.inspection_id = inspection_id;
    }

    public void setInspection_name(final String inspection_name) {
        this.inspection_name = inspection_name;
    }

    /**
     * Requires the exact same runtime class, so a subclass instance never equals a
     * CheckElectronic; the name is ignored, and two objects with null ids count as equal.
     */
    @Override
    public boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        final CheckElectronic that = (CheckElectronic) o;

        if (inspection_id != null ? !inspection_id.equals(that.getInspection_id()) : that.inspection_id != null) {
            return false;
        }

        return true;
    }

    /**
     * Hashes only the id, with 0 for null, which keeps it consistent with equals.
     */
    @Override
    public int hashCode() {
        return inspection_id != null ? inspection_id.hashCode() : 0;
    }
}
