package com.belvimex.plugin.engine.dao;

import java.io.File;

/**
 * File store of one user, under the app's external directory.
 */
public abstract class BaseFileDao {
    protected String path;

    public BaseFileDao(String userName) {
        this.path = ExStorageFileConfig.getSDCARDAPP_DIR() + File.separator + userName;
    }

    public abstract String getBasePath();
}
