/*
 * Maps SkyDetealInfo objects to the SKY_DETEAL_INFO table under greenDAO's AbstractDao, which
 * calls bindValues when writing and readEntity when reading cursor rows. All four columns are
 * nullable TEXT and none is a key, so the key type is Void and getKey, readKey, hasKey and
 * updateKeyAfterInsert all report an absent key. Positions 0 to 3 in Properties, the CREATE TABLE
 * order, bind indexes 1 to 4 and cursor offsets 0 to 3 must stay aligned.
 */
package com.greendao.dblib.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;

import com.greendao.dblib.bean.SkyDetealInfo;

/**
 * DAO for table "SKY_DETEAL_INFO".
 */
public class SkyDetealInfoDao extends AbstractDao<SkyDetealInfo, Void> {

    public static final String TABLENAME = "SKY_DETEAL_INFO";

    /**
     * Properties of entity SkyDetealInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property OperatorTime = new Property(0, String.class, "operatorTime", false, "OPERATOR_TIME");
        /**
         * The amount is stored as TEXT, so ordering on AMT in SQL compares strings, and "10" sorts
         * before "9".
         */
        public final static Property Amt = new Property(1, String.class, "amt", false, "AMT");
        public final static Property Describe = new Property(2, String.class, "describe", false, "DESCRIBE");
        public final static Property CoinType = new Property(3, String.class, "coinType", false, "COIN_TYPE");
    }

    public SkyDetealInfoDao(DaoConfig config) {
        super(config);
    }

    public SkyDetealInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // No column carries a key or uniqueness rule, so identical rows can coexist.
        db.execSQL("CREATE TABLE " + constraint + "\"SKY_DETEAL_INFO\" (" + //
                "\"OPERATOR_TIME\" TEXT," + // 0: operatorTime
                "\"AMT\" TEXT," + // 1: amt
                "\"DESCRIBE\" TEXT," + // 2: describe
                "\"COIN_TYPE\" TEXT );"); // 3: coinType
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SKY_DETEAL_INFO\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, SkyDetealInfo entity) {
        // Null fields are skipped below, so without clearing first a reused statement would keep
        // the last entity's value in that slot.
        stmt.clearBindings();
        String operatorTime = entity.getOperatorTime();
        if (operatorTime != null) stmt.bindString(1, operatorTime);
        String amt = entity.getAmt();
        if (amt != null) stmt.bindString(2, amt);
        String describe = entity.getDescribe();
        if (describe != null) stmt.bindString(3, describe);
        String coinType = entity.getCoinType();
        if (coinType != null) stmt.bindString(4, coinType);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, SkyDetealInfo entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Void readKey(Cursor cursor, int offset) {
        // No key column exists, so null is returned without reading the cursor.
        return null;
    }

    @Override
    public SkyDetealInfo readEntity(Cursor cursor, int offset) {
        SkyDetealInfo entity = new SkyDetealInfo();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, SkyDetealInfo entity, int offset) {
        // Each column is read at offset plus its position, where offset is the start of this
        // table's block in the cursor row.
        entity.setOperatorTime(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setAmt(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setDescribe(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setCoinType(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
    }

    @Override
    protected final Void updateKeyAfterInsert(SkyDetealInfo entity, long rowId) {
        // Unsupported or missing PK type
        return null;
    }

    @Override
    public Void getKey(SkyDetealInfo entity) {
        return null;
    }

    /**
     * This is always false, in line with getKey returning null.
     */
    @Override
    public boolean hasKey(SkyDetealInfo entity) {
        // no primary key
        return false;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
