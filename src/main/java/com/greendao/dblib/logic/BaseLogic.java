/*
 * Keeps the greenDAO DAO that each subclass's queries run against; mDao stays null until setDao is
 * called.
 */
package com.greendao.dblib.logic;

import org.greenrobot.greendao.AbstractDao;

public abstract class BaseLogic<T> {
    AbstractDao mDao;

    public AbstractDao getDao() {
        return mDao;
    }

    public void setDao(AbstractDao dao) {
        this.mDao = dao;
    }
}
