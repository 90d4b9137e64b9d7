/*
 * Implements ConfigListener with an empty body and adds no members.
 */
package com.belvimex.xy.patient.engine.cell;

import com.belvimex.xy.common.ui.cell.extension.config.ConfigListener;

public final class PatientCellAdapter implements ConfigListener {

}
