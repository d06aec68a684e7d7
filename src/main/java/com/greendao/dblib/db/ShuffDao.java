/*
 * Maps Shuff objects, each holding an image URL and a link URL, to the SHUFF table under
 * greenDAO's AbstractDao, which calls bindValues when writing and readEntity when reading rows.
 * The table declares no primary key, so the key type is Void and every key method reports that no
 * key exists. Rows can be inserted and read back in full, but not looked up or matched by key.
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

import com.greendao.dblib.bean.Shuff;

/**
 * DAO for table "SHUFF".
 */
public class ShuffDao extends AbstractDao<Shuff, Void> {

    public static final String TABLENAME = "SHUFF";

    /**
     * Properties of entity Shuff.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property ImageUrl = new Property(0, String.class, "imageUrl", false, "IMAGE_URL");
        public final static Property Url = new Property(1, String.class, "url", false, "URL");
    }

    public ShuffDao(DaoConfig config) {
        super(config);
    }

    public ShuffDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Both columns are nullable TEXT with no key or unique constraint, so inserting the same
        // pair twice stores two rows.
        db.execSQL("CREATE TABLE " + constraint + "\"SHUFF\" (" + //
                "\"IMAGE_URL\" TEXT," + // 0: imageUrl
                "\"URL\" TEXT );"); // 1: url
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SHUFF\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Shuff entity) {
        // Clearing first leaves any skipped null field as NULL instead of a value left over from
        // an earlier binding.
        stmt.clearBindings();
        String imageUrl = entity.getImageUrl();
        if (imageUrl != null) stmt.bindString(1, imageUrl);
        String url = entity.getUrl();
        if (url != null) stmt.bindString(2, url);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Shuff entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Void readKey(Cursor cursor, int offset) {
        // There is no key column to read, so every row yields null whatever the cursor holds.
        return null;
    }

    @Override
    public Shuff readEntity(Cursor cursor, int offset) {
        Shuff entity = new Shuff();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, Shuff entity, int offset) {
        entity.setImageUrl(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setUrl(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
    }

    @Override
    protected final Void updateKeyAfterInsert(Shuff entity, long rowId) {
        // Unsupported or missing PK type
        return null;
    }

    @Override
    public Void getKey(Shuff entity) {
        // This returns null for every entity, in line with hasKey below, so no two Shuff objects
        // can be told apart by key.
        return null;
    }

    @Override
    public boolean hasKey(Shuff entity) {
        // no primary key
        return false;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
