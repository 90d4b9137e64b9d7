/*
 * Builds the two DAOs by reflection at construction. The DAO class needs a public (Context,
 * String) constructor and the file DAO a public (String) one, and any failure becomes an
 * IllegalStateException.
 */
package com.belvimex.plugin.engine.dao;

import com.belvimex.plugin.ui.base.GlobalApplication;

import android.content.Context;

import java.io.File;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Holds one user's database DAO and file DAO. The database file is romDbDir/userName.db; callers
 * hold dbLock around open, use and close.
 */
public abstract class BaseDaoManager<D extends BaseDao, F extends BaseFileDao> {
    protected final Lock dbLock = new ReentrantLock();
    private final D dao;
    private final F fileDao;

    public BaseDaoManager(String userName, String romDbDir, String sdcardDir, Class<D> daoClass, Class<F> fileDaoClass) {
        try {
            this.dao = daoClass.getConstructor(Context.class, String.class)
                    .newInstance(GlobalApplication.getInstance(), romDbDir + File.separator + userName + ".db");
            this.fileDao = fileDaoClass.getConstructor(String.class).newInstance(userName);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        // Made only after both DAOs exist.
        FileUtil.createDirIfNotExist(sdcardDir);
    }

    protected D getDao() {
        return dao;
    }
}
