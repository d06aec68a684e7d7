/*
 * Maps ShopDetelInfo objects to a nine-column SQLite table that has no primary key; every column
 * is nullable TEXT, including price, quantity and amount values. The key type is Void: readKey,
 * getKey and updateKeyAfterInsert all return null, and hasKey returns false, so rows carry no key
 * at the entity level. bindValues and readEntity move all nine fields between entity and statement
 * or cursor, in the same column order as the CREATE TABLE statement.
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

import com.greendao.dblib.bean.ShopDetelInfo;

/**
 * DAO for table "SHOP_DETEL_INFO".
 */
public class ShopDetelInfoDao extends AbstractDao<ShopDetelInfo, Void> {

    public static final String TABLENAME = "SHOP_DETEL_INFO";

    /**
     * Properties of entity ShopDetelInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Every property has the primary-key flag false; nothing in the table is unique, so
         * identical rows can be stored more than once.
         */
        public final static Property BarCode = new Property(0, String.class, "barCode", false, "BAR_CODE");
        public final static Property BarName = new Property(1, String.class, "barName", false, "BAR_NAME");
        public final static Property ProdName = new Property(2, String.class, "prodName", false, "PROD_NAME");
        public final static Property ImageUrl = new Property(3, String.class, "imageUrl", false, "IMAGE_URL");
        public final static Property Price = new Property(4, String.class, "price", false, "PRICE");
        /**
         * quantity is a String here, stored as TEXT, unlike the Double quantity in ProductInfoDao.
         */
        public final static Property Quantity = new Property(5, String.class, "quantity", false, "QUANTITY");
        public final static Property BenefitAmt = new Property(6, String.class, "benefitAmt", false, "BENEFIT_AMT");
        public final static Property TakeNumber = new Property(7, String.class, "takeNumber", false, "TAKE_NUMBER");
        public final static Property State = new Property(8, String.class, "state", false, "STATE");
    }

    public ShopDetelInfoDao(DaoConfig config) {
        super(config);
    }

    public ShopDetelInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // No column is declared PRIMARY KEY or NOT NULL, so an entity with all fields null still
        // inserts, as a row of NULLs.
        db.execSQL("CREATE TABLE " + constraint + "\"SHOP_DETEL_INFO\" (" + //
                "\"BAR_CODE\" TEXT," + // 0: barCode
                "\"BAR_NAME\" TEXT," + // 1: barName
                "\"PROD_NAME\" TEXT," + // 2: prodName
                "\"IMAGE_URL\" TEXT," + // 3: imageUrl
                "\"PRICE\" TEXT," + // 4: price
                "\"QUANTITY\" TEXT," + // 5: quantity
                "\"BENEFIT_AMT\" TEXT," + // 6: benefitAmt
                "\"TAKE_NUMBER\" TEXT," + // 7: takeNumber
                "\"STATE\" TEXT );"); // 8: state
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // IF EXISTS makes a missing table a no-op; without it, the DROP fails.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SHOP_DETEL_INFO\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ShopDetelInfo entity) {
        // Clearing is what turns a skipped null field into NULL; without it, a reused statement
        // would keep the value bound for the previous entity at that position.
        stmt.clearBindings();
        String barCode = entity.getBarCode();
        if (barCode != null) stmt.bindString(1, barCode);
        String barName = entity.getBarName();
        if (barName != null) stmt.bindString(2, barName);
        String prodName = entity.getProdName();
        if (prodName != null) stmt.bindString(3, prodName);
        String imageUrl = entity.getImageUrl();
        if (imageUrl != null) stmt.bindString(4, imageUrl);
        String price = entity.getPrice();
        if (price != null) stmt.bindString(5, price);
        String quantity = entity.getQuantity();
        if (quantity != null) stmt.bindString(6, quantity);
        String benefitAmt = entity.getBenefitAmt();
        if (benefitAmt != null) stmt.bindString(7, benefitAmt);
        String takeNumber = entity.getTakeNumber();
        if (takeNumber != null) stmt.bindString(8, takeNumber);
        String state = entity.getState();
        // state has ordinal 8 and binds at position 9, the last of nine parameters.
        if (state != null) stmt.bindString(9, state);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, ShopDetelInfo entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Void readKey(Cursor cursor, int offset) {
        // There is no key column to read, so the result is null whatever the cursor holds.
        return null;
    }

    @Override
    public ShopDetelInfo readEntity(Cursor cursor, int offset) {
        ShopDetelInfo entity = new ShopDetelInfo();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, ShopDetelInfo entity, int offset) {
        entity.setBarCode(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setBarName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setProdName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setImageUrl(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setPrice(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setQuantity(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setBenefitAmt(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setTakeNumber(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        // With offset 2, barCode comes from column 2 and state from column 10.
        entity.setState(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
    }

    @Override
    protected final Void updateKeyAfterInsert(ShopDetelInfo entity, long rowId) {
        // Unsupported or missing PK type
        return null;
    }

    @Override
    public Void getKey(ShopDetelInfo entity) {
        // This is null for every entity, including a null one, since no field serves as a key.
        return null;
    }

    /**
     * This is always false, whatever the entity's fields, matching the absence of a primary key.
     */
    @Override
    public boolean hasKey(ShopDetelInfo entity) {
        // no primary key
        return false;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
