/*
 * Empty interface, so implementing it adds no methods to write.
 */
package com.belvimex.xy.common.ui.cell.extension;

public interface CellCallback {
}
