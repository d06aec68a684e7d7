/*
 * Persists ProductTypeInfo objects in a three-column SQLite table keyed by the type id text, with
 * a name and a time stamp alongside. AbstractDao calls bindValues to write an entity's fields into
 * a prepared statement, and readEntity or readKey to build entities and keys from cursor rows.
 * Ordinal n of each Property corresponds to CREATE TABLE column n, to cursor column offset+n and
 * to bind parameter n+1, so these must be kept aligned.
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

import com.greendao.dblib.bean.ProductTypeInfo;

/**
 * DAO for table "PRODUCT_TYPE_INFO".
 */
public class ProductTypeInfoDao extends AbstractDao<ProductTypeInfo, String> {

    public static final String TABLENAME = "PRODUCT_TYPE_INFO";

    /**
     * Properties of entity ProductTypeInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Only this property has the primary-key flag; its text identifies each row, so two types
         * with the same id cannot both be stored.
         */
        public final static Property ProdTypeId = new Property(0, String.class, "prodTypeId", true, "PROD_TYPE_ID");
        public final static Property ProdTypeName = new Property(1, String.class, "prodTypeName", false, "PROD_TYPE_NAME");
        public final static Property TimeStamp = new Property(2, String.class, "timeStamp", false, "TIME_STAMP");
    }

    public ProductTypeInfoDao(DaoConfig config) {
        super(config);
    }

    public ProductTypeInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // An empty constraint makes CREATE TABLE fail when the table already exists; IF NOT EXISTS
        // turns that case into a no-op.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"PRODUCT_TYPE_INFO\" (" + //
                "\"PROD_TYPE_ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: prodTypeId
                "\"PROD_TYPE_NAME\" TEXT," + // 1: prodTypeName
                "\"TIME_STAMP\" TEXT );"); // 2: timeStamp
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PRODUCT_TYPE_INFO\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ProductTypeInfo entity) {
        // Bindings are cleared so that a field which is null on this entity is stored as NULL
        // instead of keeping a value bound for an earlier entity.
        stmt.clearBindings();
        String prodTypeId = entity.getProdTypeId();
        if (prodTypeId != null) stmt.bindString(1, prodTypeId);
        String prodTypeName = entity.getProdTypeName();
        if (prodTypeName != null) stmt.bindString(2, prodTypeName);
        String timeStamp = entity.getTimeStamp();
        // timeStamp has ordinal 2, so it goes to parameter 3.
        if (timeStamp != null) stmt.bindString(3, timeStamp);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, ProductTypeInfo entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    @Override
    public ProductTypeInfo readEntity(Cursor cursor, int offset) {
        ProductTypeInfo entity = new ProductTypeInfo();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, ProductTypeInfo entity, int offset) {
        entity.setProdTypeId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setProdTypeName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        // With offset 0, prodTypeId, prodTypeName and timeStamp come from columns 0, 1 and 2.
        entity.setTimeStamp(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
    }

    @Override
    protected final String updateKeyAfterInsert(ProductTypeInfo entity, long rowId) {
        // The key is supplied by the entity, not generated, so the insert's row id is ignored.
        return entity.getProdTypeId();
    }

    @Override
    public String getKey(ProductTypeInfo entity) {
        if(entity != null) {
            return entity.getProdTypeId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(ProductTypeInfo entity) {
        return entity.getProdTypeId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
