/*
 * Stores CommodityPic objects in the SQLite table GOOD_PIC through greenDAO's AbstractDao, mapping
 * four fields by position: the key _id, an image URL, a file id and a required goods id. Unlike
 * GOOD, this table keeps its key in the first column, so readKey and the constructor form of
 * readEntity read the key at offset + 0. queryByGoodsId returns the pictures linked to one goods
 * id, building its query once and reusing it from every thread.
 */
package com.pribevia.dispatcher.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;
import de.greenrobot.dao.query.Query;
import de.greenrobot.dao.query.QueryBuilder;

import java.util.List;

/** 
 * DAO for table "GOOD_PIC".
*/
public class GoodPicDao extends AbstractDao<CommodityPic, Long> {

    public static final String TABLENAME = "GOOD_PIC";

    /**
     * Properties of entity CommodityPic.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        public final static Property id = new Property(0, Long.class, "id", true, "_id");
        public final static Property imageUrl = new Property(1, String.class, "image_url", false, "IMAGE_URL");
        public final static Property fileId = new Property(2, Long.class, "file_id", false, "FILE_ID");
        /**
         * goodsId is a primitive long and its column is NOT NULL, so it is bound and read without
         * any null check.
         */
        public final static Property goodsId = new Property(3, long.class, "goods_id", false, "GOODS_ID");
    };

    private DaoSession daoSession;

    /**
     * Query built on first use with one placeholder for GOODS_ID; it is shared by all callers, and
     * its creation is guarded by synchronized (this).
     */
    private Query<CommodityPic> goodsIdQuery;

    public GoodPicDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // _id INTEGER PRIMARY KEY aliases the rowid. GOODS_ID NOT NULL makes every insert carry a
        // goods id, and the primitive field always supplies one.
        db.execSQL("CREATE TABLE " + constraint + "\"GOOD_PIC\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"IMAGE_URL\" TEXT," + // 1: imageUrl
                "\"FILE_ID\" INTEGER," + // 2: fileId
                "\"GOODS_ID\" INTEGER NOT NULL );"); // 3: goodsId
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"GOOD_PIC\"";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, CommodityPic entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String imageUrl = entity.getImageUrl();
        if (imageUrl != null) {
            stmt.bindString(2, imageUrl);
        }
 
        Long fileId = entity.getFileId();
        if (fileId != null) {
            stmt.bindLong(3, fileId);
        }
        // Bound unconditionally, because a primitive cannot be null; this satisfies the NOT NULL
        // column.
        stmt.bindLong(4, entity.getGoodsId());
    }

    @Override
    protected void attachEntity(CommodityPic entity) {
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first column, so it is read at offset + 0, with NULL mapped to null.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public CommodityPic readEntity(Cursor cursor, int offset) {
        // Column 3 is read without isNull because the schema forbids NULL there.
        CommodityPic entity = new CommodityPic( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // imageUrl
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // fileId
            cursor.getLong(offset + 3) // goodsId
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, CommodityPic entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setImageUrl(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setFileId(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setGoodsId(cursor.getLong(offset + 3));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(CommodityPic entity, long rowId) {
        // The rowid returned by the insert becomes _id; for example, rowId 9 makes getId() return
        // 9.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(CommodityPic entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        return true;
    }
    
    /** Lists the pictures that belong to the given goods id. */
    public List<CommodityPic> queryByGoodsId(long goodsId) {
        // The lock covers only building the shared query, so two callers arriving at the same time
        // cannot each build one. eq(null) only reserves the parameter slot that setParameter fills
        // later.
        synchronized (this) {
            if (goodsIdQuery == null) {
                QueryBuilder<CommodityPic> queryBuilder = queryBuilder();
                queryBuilder.where(Properties.goodsId.eq(null));
                goodsIdQuery = queryBuilder.build();
            }
        }
        // forCurrentThread gives this thread its own copy of the query, so setting the parameter
        // does not change the goods id seen by another thread. Example: queryByGoodsId(7) sets
        // parameter 0 to 7 and lists every row with GOODS_ID = 7, or an empty list when none
        // match.
        Query<CommodityPic> query = goodsIdQuery.forCurrentThread();
        query.setParameter(0, goodsId);
        return query.list();
    }

}
