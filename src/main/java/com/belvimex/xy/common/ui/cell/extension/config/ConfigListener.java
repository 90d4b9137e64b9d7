/*
 * Empty interface; CellConfig.setListener accepts an instance of it.
 */
package com.belvimex.xy.common.ui.cell.extension.config;

public interface ConfigListener {
}
