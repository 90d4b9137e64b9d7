package com.belvimex.plugin.engine.dao;

import android.os.Environment;

import java.io.File;

/**
 * External storage paths; the application sets the names at start.
 */
public final class ExStorageFileConfig {
    /**
     * The app's directory, relative to the external storage root.
     */
    public static String STORAGE_BASE_NAME = "";
    public static String ASSERT_APP_NAME = "";
    public static String TEMP_IMAGE_SDCARDAPP_DIR = "";

    private ExStorageFileConfig() {
    }

    public static String getSDCARDAPP_DIR() {
        return Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + STORAGE_BASE_NAME;
    }

    public static String getTempImageSdcardappDir() {
        return TEMP_IMAGE_SDCARDAPP_DIR;
    }
}
