package com.belvimex.xy.common.ui.refresh;

/**
 * UpdateManager creates one before checking the update targets; the checks themselves are in
 * CommonUtil.
 */
public final class PackageChecker {
}
