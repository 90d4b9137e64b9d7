/*
 * Implements CellCallback with an empty body and adds no members.
 */
package com.belvimex.xy.patient.engine.cell;

import com.belvimex.xy.common.ui.cell.extension.CellCallback;

public final class PatientCellFactory implements CellCallback {

}
