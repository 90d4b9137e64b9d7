package com.belvimex.plugin.engine.dao;

import com.belvimex.plugin.ui.base.GlobalApplication;

/**
 * Internal storage paths.
 */
public final class InStorageFileConfig {

    private InStorageFileConfig() {
    }

    /**
     * The app's database directory for dir.
     */
    public static String getRomDataBasePath(String dir) {
        return GlobalApplication.getInstance().getDatabasePath(dir).getAbsolutePath();
    }
}
