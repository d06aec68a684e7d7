/*
 * Maps NearbyShops objects to the 18-column NEARBY_SHOPS table, keyed by the text column SHOP_ID,
 * using greenDAO's AbstractDao. createTable defines the columns in Properties order. bindValues
 * writes fields to parameters 1 to 18, and readEntity reads cursor columns offset+0 to offset+17.
 * All three must agree on that order. Most fields are nullable text; distance and stock are always
 * present ints, and sortNo is the one nullable number.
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

import com.greendao.dblib.bean.NearbyShops;

/**
 * DAO for table "NEARBY_SHOPS".
 */
public class NearbyShopsDao extends AbstractDao<NearbyShops, String> {

    public static final String TABLENAME = "NEARBY_SHOPS";

    /**
     * Properties of entity NearbyShops.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * shopId is the primary key. Ordinals run from 0 to 17, and each is the position used by
         * createTable, bindValues and readEntity.
         */
        public final static Property ShopId = new Property(0, String.class, "shopId", true, "SHOP_ID");
        public final static Property ShopName = new Property(1, String.class, "shopName", false, "SHOP_NAME");
        public final static Property UserId = new Property(2, String.class, "userId", false, "USER_ID");
        public final static Property UserName = new Property(3, String.class, "userName", false, "USER_NAME");
        public final static Property AdminId = new Property(4, String.class, "adminId", false, "ADMIN_ID");
        public final static Property Mobile = new Property(5, String.class, "mobile", false, "MOBILE");
        public final static Property Address = new Property(6, String.class, "address", false, "ADDRESS");
        public final static Property ImageUrl = new Property(7, String.class, "imageUrl", false, "IMAGE_URL");
        /**
         * Latitude and longitude are String fields stored in TEXT columns. Any SQL ordering on
         * them compares strings, so "10" sorts before "9".
         */
        public final static Property Latitude = new Property(8, String.class, "latitude", false, "LATITUDE");
        public final static Property Longitude = new Property(9, String.class, "longitude", false, "LONGITUDE");
        public final static Property AreaId = new Property(10, String.class, "areaId", false, "AREA_ID");
        /**
         * Distance and Stock are primitive ints in NOT NULL columns. SortNo is a boxed Integer in
         * a nullable INTEGER column, so it alone among the numbers can be absent.
         */
        public final static Property Distance = new Property(11, int.class, "distance", false, "DISTANCE");
        public final static Property SortNo = new Property(12, Integer.class, "sortNo", false, "SORT_NO");
        public final static Property Stock = new Property(13, int.class, "stock", false, "STOCK");
        public final static Property EvaluationScore = new Property(14, String.class, "evaluationScore", false, "EVALUATION_SCORE");
        public final static Property CouponFlag = new Property(15, String.class, "couponFlag", false, "COUPON_FLAG");
        public final static Property MinuxFlag = new Property(16, String.class, "minuxFlag", false, "MINUX_FLAG");
        public final static Property IsExp = new Property(17, String.class, "isExp", false, "IS_EXP");
    }

    public NearbyShopsDao(DaoConfig config) {
        super(config);
    }

    public NearbyShopsDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // When ifNotExists is true, creating an already existing table does nothing instead of
        // failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Column types follow field types: String becomes TEXT, int becomes INTEGER NOT NULL, and
        // Integer becomes plain INTEGER.
        db.execSQL("CREATE TABLE " + constraint + "\"NEARBY_SHOPS\" (" + //
                "\"SHOP_ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: shopId
                "\"SHOP_NAME\" TEXT," + // 1: shopName
                "\"USER_ID\" TEXT," + // 2: userId
                "\"USER_NAME\" TEXT," + // 3: userName
                "\"ADMIN_ID\" TEXT," + // 4: adminId
                "\"MOBILE\" TEXT," + // 5: mobile
                "\"ADDRESS\" TEXT," + // 6: address
                "\"IMAGE_URL\" TEXT," + // 7: imageUrl
                "\"LATITUDE\" TEXT," + // 8: latitude
                "\"LONGITUDE\" TEXT," + // 9: longitude
                "\"AREA_ID\" TEXT," + // 10: areaId
                "\"DISTANCE\" INTEGER NOT NULL," + // 11: distance
                "\"SORT_NO\" INTEGER," + // 12: sortNo
                "\"STOCK\" INTEGER NOT NULL," + // 13: stock
                "\"EVALUATION_SCORE\" TEXT," + // 14: evaluationScore
                "\"COUPON_FLAG\" TEXT," + // 15: couponFlag
                "\"MINUX_FLAG\" TEXT," + // 16: minuxFlag
                "\"IS_EXP\" TEXT );"); // 17: isExp
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"NEARBY_SHOPS\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, NearbyShops entity) {
        // Resets every parameter to NULL, so each skipped null field below is stored as NULL and
        // no value carries over from an earlier entity.
        stmt.clearBindings();
        String shopId = entity.getShopId();
        // Parameters are one-based, so ordinal n is bound at n+1. For example, areaId (ordinal 10)
        // goes to index 11 and isExp (ordinal 17) to index 18.
        if (shopId != null) stmt.bindString(1, shopId);
        String shopName = entity.getShopName();
        if (shopName != null) stmt.bindString(2, shopName);
        String userId = entity.getUserId();
        if (userId != null) stmt.bindString(3, userId);
        String userName = entity.getUserName();
        if (userName != null) stmt.bindString(4, userName);
        String adminId = entity.getAdminId();
        if (adminId != null) stmt.bindString(5, adminId);
        String mobile = entity.getMobile();
        if (mobile != null) stmt.bindString(6, mobile);
        String address = entity.getAddress();
        if (address != null) stmt.bindString(7, address);
        String imageUrl = entity.getImageUrl();
        if (imageUrl != null) stmt.bindString(8, imageUrl);
        String latitude = entity.getLatitude();
        if (latitude != null) stmt.bindString(9, latitude);
        String longitude = entity.getLongitude();
        if (longitude != null) stmt.bindString(10, longitude);
        String areaId = entity.getAreaId();
        if (areaId != null) stmt.bindString(11, areaId);
        // Distance and stock are primitives and are always bound, even when 0.
        stmt.bindLong(12, entity.getDistance());
        Integer sortNo = entity.getSortNo();
        // sortNo is bound only when non-null and is unboxed and widened to long. A null sortNo
        // stays NULL in SORT_NO.
        if (sortNo != null) stmt.bindLong(13, sortNo);
        stmt.bindLong(14, entity.getStock());
        String evaluationScore = entity.getEvaluationScore();
        if (evaluationScore != null) stmt.bindString(15, evaluationScore);
        String couponFlag = entity.getCouponFlag();
        if (couponFlag != null) stmt.bindString(16, couponFlag);
        String minuxFlag = entity.getMinuxFlag();
        if (minuxFlag != null) stmt.bindString(17, minuxFlag);
        String isExp = entity.getIsExp();
        if (isExp != null) stmt.bindString(18, isExp);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, NearbyShops entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // Reads only the SHOP_ID column at offset+0, returning null when that column is NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    @Override
    public NearbyShops readEntity(Cursor cursor, int offset) {
        NearbyShops entity = new NearbyShops();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, NearbyShops entity, int offset) {
        // Column positions are offset plus ordinal. With offset 0, distance is column 11 and isExp
        // is column 17; with offset 5 they become 16 and 22.
        entity.setShopId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setShopName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setUserId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setUserName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setAdminId(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setMobile(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setAddress(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setImageUrl(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setLatitude(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setLongitude(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setAreaId(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        // No NULL check is needed here because DISTANCE and STOCK are declared NOT NULL.
        entity.setDistance(cursor.getInt(offset + 11));
        // The isNull check keeps a NULL SORT_NO as a null Integer rather than whatever getInt
        // yields for NULL.
        entity.setSortNo(cursor.isNull(offset + 12) ? null : cursor.getInt(offset + 12));
        entity.setStock(cursor.getInt(offset + 13));
        entity.setEvaluationScore(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setCouponFlag(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setMinuxFlag(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setIsExp(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
    }

    /**
     * The key is the caller-supplied shopId, so the SQLite rowId is ignored.
     */
    @Override
    protected final String updateKeyAfterInsert(NearbyShops entity, long rowId) {
        return entity.getShopId();
    }

    /**
     * Returns null for a null entity instead of throwing.
     */
    @Override
    public String getKey(NearbyShops entity) {
        if(entity != null) {
            return entity.getShopId();
        } else {
            return null;
        }
    }

    /**
     * Dereferences entity directly, so a null argument throws. Returns false for a shop that has
     * no shopId yet.
     */
    @Override
    public boolean hasKey(NearbyShops entity) {
        return entity.getShopId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
