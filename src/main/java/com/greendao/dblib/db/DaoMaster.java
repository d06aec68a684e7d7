/*
 * Sets up the app's greenDAO database schema: it lists 22 DAO classes and uses that list to create
 * tables, drop tables and register each DAO's configuration. The constructor records one DaoConfig
 * per DAO in daoConfigMap, and newSession hands that map to a DaoSession, which copies it. The
 * nested helpers open the SQLite file at SCHEMA_VERSION. A new file runs createAllTables, and
 * DevOpenHelper handles an older file by dropping every table and then creating it again. A DAO
 * added here needs lines in createAllTables, dropAllTables and the constructor, plus matching code
 * in DaoSession.
 */
package com.greendao.dblib.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * Master of DAO (schema version 40): knows all DAOs.
*/
public class DaoMaster extends AbstractDaoMaster {
    /**
     * The super constructor and both open helpers receive this number. When the version stored in
     * the database file is lower, the helper's onUpgrade runs. For example, a file at 39 opened
     * with 40 makes DevOpenHelper drop all tables and create them again.
     */
    public static final int SCHEMA_VERSION = 40;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(Database db, boolean ifNotExists) {
        // onCreate calls this with ifNotExists false, so each CREATE TABLE fails if the table
        // already exists. Passing true lets the method run against an existing database and only
        // adds the tables that are missing.
        CommodityInfoDao.createTable(db, ifNotExists);
        DidSendmsgDao.createTable(db, ifNotExists);
        EmployeeInfoDao.createTable(db, ifNotExists);
        ExChangeCardDao.createTable(db, ifNotExists);
        GlodShopDao.createTable(db, ifNotExists);
        GroupDao.createTable(db, ifNotExists);
        HisOrderDetailItemDBDao.createTable(db, ifNotExists);
        MessageDao.createTable(db, ifNotExists);
        NearbyShopsDao.createTable(db, ifNotExists);
        PayOrderAddressInfoDao.createTable(db, ifNotExists);
        PayTypeInfoDao.createTable(db, ifNotExists);
        ProdOffLineSaleDao.createTable(db, ifNotExists);
        ProdSearchHistoryInfoDao.createTable(db, ifNotExists);
        ProductInfoDao.createTable(db, ifNotExists);
        ProductTypeInfoDao.createTable(db, ifNotExists);
        ShopDetelInfoDao.createTable(db, ifNotExists);
        ShopProductSearchInfoDao.createTable(db, ifNotExists);
        ShopReceiveCodeInfoDao.createTable(db, ifNotExists);
        ShopsInfoDao.createTable(db, ifNotExists);
        ShuffDao.createTable(db, ifNotExists);
        SkyDetealInfoDao.createTable(db, ifNotExists);
        UserDao.createTable(db, ifNotExists);
    }
    
    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(Database db, boolean ifExists) {
        // With ifExists true, as DevOpenHelper passes, a table that was never created does not
        // make the call fail. Every row in every listed table is lost.
        CommodityInfoDao.dropTable(db, ifExists);
        DidSendmsgDao.dropTable(db, ifExists);
        EmployeeInfoDao.dropTable(db, ifExists);
        ExChangeCardDao.dropTable(db, ifExists);
        GlodShopDao.dropTable(db, ifExists);
        GroupDao.dropTable(db, ifExists);
        HisOrderDetailItemDBDao.dropTable(db, ifExists);
        MessageDao.dropTable(db, ifExists);
        NearbyShopsDao.dropTable(db, ifExists);
        PayOrderAddressInfoDao.dropTable(db, ifExists);
        PayTypeInfoDao.dropTable(db, ifExists);
        ProdOffLineSaleDao.dropTable(db, ifExists);
        ProdSearchHistoryInfoDao.dropTable(db, ifExists);
        ProductInfoDao.dropTable(db, ifExists);
        ProductTypeInfoDao.dropTable(db, ifExists);
        ShopDetelInfoDao.dropTable(db, ifExists);
        ShopProductSearchInfoDao.dropTable(db, ifExists);
        ShopReceiveCodeInfoDao.dropTable(db, ifExists);
        ShopsInfoDao.dropTable(db, ifExists);
        ShuffDao.dropTable(db, ifExists);
        SkyDetealInfoDao.dropTable(db, ifExists);
        UserDao.dropTable(db, ifExists);
    }
    
    /**
     * WARNING: Drops all table on Upgrade! Use only during development.
     * Convenience method using a {@link DevOpenHelper}.
     */
    public static DaoSession newDevSession(Context context, String name) {
        // getWritableDb opens the file or creates it. Before returning, it runs onCreate or the
        // dropping onUpgrade when needed, so a file from an older version comes back empty.
        Database db = new DevOpenHelper(context, name).getWritableDb();
        DaoMaster daoMaster = new DaoMaster(db);
        return daoMaster.newSession();
    }

    public DaoMaster(SQLiteDatabase db) {
        // Wraps the platform database in greenDAO's Database interface, so both constructors go
        // through the same path.
        this(new StandardDatabase(db));
    }

    public DaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        // Each call builds that DAO's DaoConfig into daoConfigMap. DaoSession looks up and clones
        // every entry, so a DAO left out here makes the session constructor fail on a null map
        // entry.
        registerDaoClass(CommodityInfoDao.class);
        registerDaoClass(DidSendmsgDao.class);
        registerDaoClass(EmployeeInfoDao.class);
        registerDaoClass(ExChangeCardDao.class);
        registerDaoClass(GlodShopDao.class);
        registerDaoClass(GroupDao.class);
        registerDaoClass(HisOrderDetailItemDBDao.class);
        registerDaoClass(MessageDao.class);
        registerDaoClass(NearbyShopsDao.class);
        registerDaoClass(PayOrderAddressInfoDao.class);
        registerDaoClass(PayTypeInfoDao.class);
        registerDaoClass(ProdOffLineSaleDao.class);
        registerDaoClass(ProdSearchHistoryInfoDao.class);
        registerDaoClass(ProductInfoDao.class);
        registerDaoClass(ProductTypeInfoDao.class);
        registerDaoClass(ShopDetelInfoDao.class);
        registerDaoClass(ShopProductSearchInfoDao.class);
        registerDaoClass(ShopReceiveCodeInfoDao.class);
        registerDaoClass(ShopsInfoDao.class);
        registerDaoClass(ShuffDao.class);
        registerDaoClass(SkyDetealInfoDao.class);
        registerDaoClass(UserDao.class);
    }
    
    @Override
    public DaoSession newSession() {
        // With Session scope, loading the same key twice through one session returns the same
        // cached object until that session's clear() is called.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }
    
    @Override
    public DaoSession newSession(IdentityScopeType type) {
        // Passing IdentityScopeType.None, for example, gives a session that builds a new object on
        // every load instead of caching.
        return new DaoSession(db, type, daoConfigMap);
    }
    
    /**
     * Calls {@link #createAllTables(Database, boolean)} in {@link #onCreate(Database)}.
     */
    public static abstract class OpenHelper extends DatabaseOpenHelper {
        public OpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }

        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            // The tables are created without IF NOT EXISTS. That is enough here because
            // SQLiteOpenHelper calls onCreate only for a database whose version is not yet set.
            createAllTables(db, false);
        }
    }
    
    /** WARNING: Drops all table on Upgrade! Use only during development. */
    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name) {
            super(context, name);
        }

        public DevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            // Tables are dropped first and onCreate runs afterwards, leaving all 22 tables empty
            // at the new version. In the opposite order, creation would fail because the tables
            // still exist and CREATE TABLE runs without IF NOT EXISTS.
            dropAllTables(db, true);
            onCreate(db);
        }
    }

}
