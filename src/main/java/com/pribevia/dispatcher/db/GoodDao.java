/*
 * Stores Good objects as rows of the SQLite table GOOD through greenDAO's AbstractDao, which calls
 * back into this class to write and read rows. Properties gives each of the 36 fields a fixed
 * ordinal, and createTable lays out the columns in that same order. bindValues writes field k into
 * statement slot k + 1, and both readEntity overloads take field k from cursor column offset + k.
 * The key is the id field at ordinal 2, so readKey, getKey and updateKeyAfterInsert all work on
 * that column rather than on the first one. Each entity that passes through attachEntity receives
 * the DaoSession given to the constructor.
 */
package com.pribevia.dispatcher.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table "GOOD".
*/
public class GoodDao extends AbstractDao<Good, Long> {

    /**
     * Table name as stored in SQLite; createTable and dropTable spell it out again, quoted, in
     * their SQL, so a rename has to change all three places.
     */
    public static final String TABLENAME = "GOOD";

    /**
     * Properties of entity Good.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Property arguments are ordinal, Java type, property name, primary-key flag and column
         * name. The ordinal is the column's position: bindValues adds one to it and readEntity
         * adds it to the cursor offset. Inserting a property therefore means renumbering every
         * later one here, in createTable, in bindValues and in both readEntity methods.
         */
        public final static Property type = new Property(0, String.class, "type", false, "TYPE");
        public final static Property lastUpdate = new Property(1, Long.class, "last_update", false, "LAST_UPDATE");
        /**
         * Only property flagged as primary key, and it sits at ordinal 2 after TYPE and
         * LAST_UPDATE, which is why the key methods read column offset + 2.
         */
        public final static Property id = new Property(2, Long.class, "id", true, "ID");
        public final static Property goodsPara = new Property(3, String.class, "goods_para", false, "GOODS_PARA");
        /**
         * Double-typed properties map to REAL columns and go through bindDouble on write and
         * getDouble on read.
         */
        public final static Property brokerage = new Property(4, Double.class, "brokerage", false, "BROKERAGE");
        public final static Property secondBrokerage = new Property(5, Double.class, "second_brokerage", false, "SECOND_BROKERAGE");
        public final static Property thirdBrokerage = new Property(6, Double.class, "third_brokerage", false, "THIRD_BROKERAGE");
        public final static Property storeId = new Property(7, Long.class, "store_id", false, "STORE_ID");
        public final static Property smallshopId = new Property(8, Long.class, "smallshop_id", false, "SMALLSHOP_ID");
        public final static Property goodsName = new Property(9, String.class, "goods_name", false, "GOODS_NAME");
        public final static Property cateId = new Property(10, Long.class, "cate_id", false, "CATE_ID");
        public final static Property cateSecondId = new Property(11, Long.class, "cate_second_id", false, "CATE_SECOND_ID");
        public final static Property cateThirdId = new Property(12, Long.class, "cate_third_id", false, "CATE_THIRD_ID");
        public final static Property cateName = new Property(13, String.class, "cate_name", false, "CATE_NAME");
        public final static Property brand = new Property(14, String.class, "brand", false, "BRAND");
        /**
         * Integer-typed properties share INTEGER columns with the Long ones; they are written with
         * bindLong, where the int widens to long, and read back with getInt.
         */
        public final static Property specQty = new Property(15, Integer.class, "spec_qty", false, "SPEC_QTY");
        public final static Property ifShow = new Property(16, Integer.class, "if_show", false, "IF_SHOW");
        public final static Property closed = new Property(17, Integer.class, "closed", false, "CLOSED");
        public final static Property addTime = new Property(18, Long.class, "add_time", false, "ADD_TIME");
        public final static Property recommended = new Property(19, Integer.class, "recommended", false, "RECOMMENDED");
        public final static Property defaultImage = new Property(20, String.class, "default_image", false, "DEFAULT_IMAGE");
        public final static Property specId = new Property(21, Long.class, "spec_id", false, "SPEC_ID");
        public final static Property price = new Property(22, Double.class, "price", false, "PRICE");
        public final static Property origePrice = new Property(23, Double.class, "orige_price", false, "ORIGE_PRICE");
        public final static Property stock = new Property(24, Long.class, "stock", false, "STOCK");
        public final static Property remaindstock = new Property(25, Long.class, "remaindstock", false, "REMAINDSTOCK");
        public final static Property gcateId = new Property(26, Long.class, "gcate_id", false, "GCATE_ID");
        public final static Property views = new Property(27, Integer.class, "views", false, "VIEWS");
        public final static Property sales = new Property(28, Integer.class, "sales", false, "SALES");
        public final static Property comments = new Property(29, Integer.class, "comments", false, "COMMENTS");
        public final static Property storeName = new Property(30, String.class, "store_name", false, "STORE_NAME");
        public final static Property wholesaleId = new Property(31, Long.class, "wholesale_id", false, "WHOLESALE_ID");
        public final static Property retailPrice = new Property(32, Double.class, "retail_price", false, "RETAIL_PRICE");
        public final static Property description = new Property(33, String.class, "description", false, "DESCRIPTION");
        public final static Property goodsUrl = new Property(34, String.class, "goods_url", false, "GOODS_URL");
        public final static Property qrcodeGoodsUrl = new Property(35, String.class, "qrcode_goods_url", false, "QRCODE_GOODS_URL");
    };

    /**
     * Session given to the constructor, kept so that attachEntity can hand it to each Good.
     */
    private DaoSession daoSession;

    /**
     * The base class takes the table metadata from config; the session is also stored in the field
     * because attachEntity needs it later.
     */
    public GoodDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS and does nothing
        // when GOOD already exists; with false SQLite raises an error for an existing table.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Column order here must match the Properties ordinals, because bindValues and readEntity
        // address columns by position, not by name. ID is declared INTEGER PRIMARY KEY, which in
        // SQLite makes it an alias of the rowid, so inserting a row with a NULL id lets SQLite
        // choose the value. Every other column accepts NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"GOOD\" (" + //
                "\"TYPE\" TEXT," + // 0: type
                "\"LAST_UPDATE\" INTEGER," + // 1: lastUpdate
                "\"ID\" INTEGER PRIMARY KEY ," + // 2: id
                "\"GOODS_PARA\" TEXT," + // 3: goodsPara
                "\"BROKERAGE\" REAL," + // 4: brokerage
                "\"SECOND_BROKERAGE\" REAL," + // 5: secondBrokerage
                "\"THIRD_BROKERAGE\" REAL," + // 6: thirdBrokerage
                "\"STORE_ID\" INTEGER," + // 7: storeId
                "\"SMALLSHOP_ID\" INTEGER," + // 8: smallshopId
                "\"GOODS_NAME\" TEXT," + // 9: goodsName
                "\"CATE_ID\" INTEGER," + // 10: cateId
                "\"CATE_SECOND_ID\" INTEGER," + // 11: cateSecondId
                "\"CATE_THIRD_ID\" INTEGER," + // 12: cateThirdId
                "\"CATE_NAME\" TEXT," + // 13: cateName
                "\"BRAND\" TEXT," + // 14: brand
                "\"SPEC_QTY\" INTEGER," + // 15: specQty
                "\"IF_SHOW\" INTEGER," + // 16: ifShow
                "\"CLOSED\" INTEGER," + // 17: closed
                "\"ADD_TIME\" INTEGER," + // 18: addTime
                "\"RECOMMENDED\" INTEGER," + // 19: recommended
                "\"DEFAULT_IMAGE\" TEXT," + // 20: defaultImage
                "\"SPEC_ID\" INTEGER," + // 21: specId
                "\"PRICE\" REAL," + // 22: price
                "\"ORIGE_PRICE\" REAL," + // 23: origePrice
                "\"STOCK\" INTEGER," + // 24: stock
                "\"REMAINDSTOCK\" INTEGER," + // 25: remaindstock
                "\"GCATE_ID\" INTEGER," + // 26: gcateId
                "\"VIEWS\" INTEGER," + // 27: views
                "\"SALES\" INTEGER," + // 28: sales
                "\"COMMENTS\" INTEGER," + // 29: comments
                "\"STORE_NAME\" TEXT," + // 30: storeName
                "\"WHOLESALE_ID\" INTEGER," + // 31: wholesaleId
                "\"RETAIL_PRICE\" REAL," + // 32: retailPrice
                "\"DESCRIPTION\" TEXT," + // 33: description
                "\"GOODS_URL\" TEXT," + // 34: goodsUrl
                "\"QRCODE_GOODS_URL\" TEXT);"); // 35: qrcodeGoodsUrl
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // Without ifExists, dropping a table that does not exist makes execSQL throw; with it the
        // statement does nothing in that case.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"GOOD\"";
        db.execSQL(sql);
    }

    /**
     * Fills a prepared insert or update statement from the entity. SQLite parameter slots start at
     * 1, so field ordinal k goes to slot k + 1: type at ordinal 0 goes to slot 1, and id at
     * ordinal 2 goes to slot 3.
     */
    @Override
    protected void bindValues(SQLiteStatement stmt, Good entity) {
        // The statement object is reused across entities. Clearing first resets every slot to
        // NULL, so a null field is stored as NULL instead of keeping the previous entity's value.
        // That is why each null check below can simply skip the bind.
        stmt.clearBindings();
 
        // Strings go through bindString; a null type leaves slot 1 NULL because of the clear
        // above.
        String type = entity.getType();
        if (type != null) {
            stmt.bindString(1, type);
        }
 
        // Long fields unbox into bindLong; lastUpdate at ordinal 1 uses slot 2.
        Long lastUpdate = entity.getLastUpdate();
        if (lastUpdate != null) {
            stmt.bindLong(2, lastUpdate);
        }
 
        // A null id leaves slot 3 NULL, so on insert SQLite assigns the rowid, and
        // updateKeyAfterInsert copies it back into the entity.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(3, id);
        }
 
        String goodsPara = entity.getGoodsPara();
        if (goodsPara != null) {
            stmt.bindString(4, goodsPara);
        }
 
        // The Double is unboxed into bindDouble for the REAL column BROKERAGE at slot 5.
        Double brokerage = entity.getBrokerage();
        if (brokerage != null) {
            stmt.bindDouble(5, brokerage);
        }
 
        Double secondBrokerage = entity.getSecondBrokerage();
        if (secondBrokerage != null) {
            stmt.bindDouble(6, secondBrokerage);
        }
 
        Double thirdBrokerage = entity.getThirdBrokerage();
        if (thirdBrokerage != null) {
            stmt.bindDouble(7, thirdBrokerage);
        }
 
        Long storeId = entity.getStoreId();
        if (storeId != null) {
            stmt.bindLong(8, storeId);
        }
 
        Long smallshopId = entity.getSmallshopId();
        if (smallshopId != null) {
            stmt.bindLong(9, smallshopId);
        }
 
        String goodsName = entity.getGoodsName();
        if (goodsName != null) {
            stmt.bindString(10, goodsName);
        }
 
        Long cateId = entity.getCateId();
        if (cateId != null) {
            stmt.bindLong(11, cateId);
        }
 
        Long cateSecondId = entity.getCateSecondId();
        if (cateSecondId != null) {
            stmt.bindLong(12, cateSecondId);
        }
 
        Long cateThirdId = entity.getCateThirdId();
        if (cateThirdId != null) {
            stmt.bindLong(13, cateThirdId);
        }
 
        String cateName = entity.getCateName();
        if (cateName != null) {
            stmt.bindString(14, cateName);
        }
 
        String brand = entity.getBrand();
        if (brand != null) {
            stmt.bindString(15, brand);
        }
 
        // Integer fields also use bindLong, because SQLiteStatement has no int binder; widening
        // int to long loses nothing.
        Integer specQty = entity.getSpecQty();
        if (specQty != null) {
            stmt.bindLong(16, specQty);
        }
 
        Integer ifShow = entity.getIfShow();
        if (ifShow != null) {
            stmt.bindLong(17, ifShow);
        }
 
        Integer closed = entity.getClosed();
        if (closed != null) {
            stmt.bindLong(18, closed);
        }
 
        Long addTime = entity.getAddTime();
        if (addTime != null) {
            stmt.bindLong(19, addTime);
        }
 
        Integer recommended = entity.getRecommended();
        if (recommended != null) {
            stmt.bindLong(20, recommended);
        }
 
        String defaultImage = entity.getDefaultImage();
        if (defaultImage != null) {
            stmt.bindString(21, defaultImage);
        }
 
        Long specId = entity.getSpecId();
        if (specId != null) {
            stmt.bindLong(22, specId);
        }
 
        // price has ordinal 22 and is written to slot 23 as a REAL.
        Double price = entity.getPrice();
        if (price != null) {
            stmt.bindDouble(23, price);
        }
 
        Double origePrice = entity.getOrigePrice();
        if (origePrice != null) {
            stmt.bindDouble(24, origePrice);
        }
 
        Long stock = entity.getStock();
        if (stock != null) {
            stmt.bindLong(25, stock);
        }
 
        Long remaindstock = entity.getRemaindstock();
        if (remaindstock != null) {
            stmt.bindLong(26, remaindstock);
        }
 
        Long gcateId = entity.getGcateId();
        if (gcateId != null) {
            stmt.bindLong(27, gcateId);
        }
 
        Integer views = entity.getViews();
        if (views != null) {
            stmt.bindLong(28, views);
        }
 
        Integer sales = entity.getSales();
        if (sales != null) {
            stmt.bindLong(29, sales);
        }
 
        Integer comments = entity.getComments();
        if (comments != null) {
            stmt.bindLong(30, comments);
        }
 
        String storeName = entity.getStoreName();
        if (storeName != null) {
            stmt.bindString(31, storeName);
        }
 
        Long wholesaleId = entity.getWholesaleId();
        if (wholesaleId != null) {
            stmt.bindLong(32, wholesaleId);
        }
 
        Double retailPrice = entity.getRetailPrice();
        if (retailPrice != null) {
            stmt.bindDouble(33, retailPrice);
        }
 
        String description = entity.getDescription();
        if (description != null) {
            stmt.bindString(34, description);
        }
 
        String goodsUrl = entity.getGoodsUrl();
        if (goodsUrl != null) {
            stmt.bindString(35, goodsUrl);
        }
 
        // Last field: ordinal 35 goes to slot 36, matching the 36 columns declared in createTable.
        String qrcodeGoodsUrl = entity.getQrcodeGoodsUrl();
        if (qrcodeGoodsUrl != null) {
            stmt.bindString(36, qrcodeGoodsUrl);
        }
    }

    /**
     * Runs the base class's attach step first and then gives the entity the session this DAO was
     * built with.
     */
    @Override
    protected void attachEntity(Good entity) {
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key lives at ordinal 2, so it is read from offset + 2, and a NULL there gives null.
        // Example: with offset 0 the id is cursor column 2; with offset 5, when the row starts
        // with five columns of another table, it is column 7.
        return cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2);
    }    

    /** @inheritdoc */
    @Override
    public Good readEntity(Cursor cursor, int offset) {
        // Builds a new Good through its 36-argument constructor, whose parameter order must equal
        // the ordinals. Each column is checked with isNull first, so SQL NULL becomes a Java null
        // rather than whatever the primitive getter returns for NULL. offset lets the same code
        // read a Good whose columns start partway through a wider cursor row.
        Good entity = new Good( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // type
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // lastUpdate
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // id
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // goodsPara
            cursor.isNull(offset + 4) ? null : cursor.getDouble(offset + 4), // brokerage
            cursor.isNull(offset + 5) ? null : cursor.getDouble(offset + 5), // secondBrokerage
            cursor.isNull(offset + 6) ? null : cursor.getDouble(offset + 6), // thirdBrokerage
            cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7), // storeId
            cursor.isNull(offset + 8) ? null : cursor.getLong(offset + 8), // smallshopId
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // goodsName
            cursor.isNull(offset + 10) ? null : cursor.getLong(offset + 10), // cateId
            cursor.isNull(offset + 11) ? null : cursor.getLong(offset + 11), // cateSecondId
            cursor.isNull(offset + 12) ? null : cursor.getLong(offset + 12), // cateThirdId
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // cateName
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // brand
            cursor.isNull(offset + 15) ? null : cursor.getInt(offset + 15), // specQty
            cursor.isNull(offset + 16) ? null : cursor.getInt(offset + 16), // ifShow
            cursor.isNull(offset + 17) ? null : cursor.getInt(offset + 17), // closed
            cursor.isNull(offset + 18) ? null : cursor.getLong(offset + 18), // addTime
            cursor.isNull(offset + 19) ? null : cursor.getInt(offset + 19), // recommended
            cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20), // defaultImage
            cursor.isNull(offset + 21) ? null : cursor.getLong(offset + 21), // specId
            cursor.isNull(offset + 22) ? null : cursor.getDouble(offset + 22), // price
            cursor.isNull(offset + 23) ? null : cursor.getDouble(offset + 23), // origePrice
            cursor.isNull(offset + 24) ? null : cursor.getLong(offset + 24), // stock
            cursor.isNull(offset + 25) ? null : cursor.getLong(offset + 25), // remaindstock
            cursor.isNull(offset + 26) ? null : cursor.getLong(offset + 26), // gcateId
            cursor.isNull(offset + 27) ? null : cursor.getInt(offset + 27), // views
            cursor.isNull(offset + 28) ? null : cursor.getInt(offset + 28), // sales
            cursor.isNull(offset + 29) ? null : cursor.getInt(offset + 29), // comments
            cursor.isNull(offset + 30) ? null : cursor.getString(offset + 30), // storeName
            cursor.isNull(offset + 31) ? null : cursor.getLong(offset + 31), // wholesaleId
            cursor.isNull(offset + 32) ? null : cursor.getDouble(offset + 32), // retailPrice
            cursor.isNull(offset + 33) ? null : cursor.getString(offset + 33), // description
            cursor.isNull(offset + 34) ? null : cursor.getString(offset + 34), // goodsUrl
            cursor.isNull(offset + 35) ? null : cursor.getString(offset + 35) // qrcodeGoodsUrl
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, Good entity, int offset) {
        // Overwrites every field of an existing Good from the cursor, using the same
        // ordinal-plus-offset mapping as the constructor form. A field whose column is NULL is set
        // to null, not left unchanged.
        entity.setType(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setLastUpdate(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        // Setting id here means the entity's key always follows the row that was read, even if the
        // entity held a different id before.
        entity.setId(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setGoodsPara(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setBrokerage(cursor.isNull(offset + 4) ? null : cursor.getDouble(offset + 4));
        entity.setSecondBrokerage(cursor.isNull(offset + 5) ? null : cursor.getDouble(offset + 5));
        entity.setThirdBrokerage(cursor.isNull(offset + 6) ? null : cursor.getDouble(offset + 6));
        entity.setStoreId(cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7));
        entity.setSmallshopId(cursor.isNull(offset + 8) ? null : cursor.getLong(offset + 8));
        entity.setGoodsName(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setCateId(cursor.isNull(offset + 10) ? null : cursor.getLong(offset + 10));
        entity.setCateSecondId(cursor.isNull(offset + 11) ? null : cursor.getLong(offset + 11));
        entity.setCateThirdId(cursor.isNull(offset + 12) ? null : cursor.getLong(offset + 12));
        entity.setCateName(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setBrand(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        // getInt narrows the INTEGER column to int for the Integer fields specQty, ifShow, closed,
        // recommended, views, sales and comments.
        entity.setSpecQty(cursor.isNull(offset + 15) ? null : cursor.getInt(offset + 15));
        entity.setIfShow(cursor.isNull(offset + 16) ? null : cursor.getInt(offset + 16));
        entity.setClosed(cursor.isNull(offset + 17) ? null : cursor.getInt(offset + 17));
        entity.setAddTime(cursor.isNull(offset + 18) ? null : cursor.getLong(offset + 18));
        entity.setRecommended(cursor.isNull(offset + 19) ? null : cursor.getInt(offset + 19));
        entity.setDefaultImage(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
        entity.setSpecId(cursor.isNull(offset + 21) ? null : cursor.getLong(offset + 21));
        entity.setPrice(cursor.isNull(offset + 22) ? null : cursor.getDouble(offset + 22));
        entity.setOrigePrice(cursor.isNull(offset + 23) ? null : cursor.getDouble(offset + 23));
        entity.setStock(cursor.isNull(offset + 24) ? null : cursor.getLong(offset + 24));
        entity.setRemaindstock(cursor.isNull(offset + 25) ? null : cursor.getLong(offset + 25));
        entity.setGcateId(cursor.isNull(offset + 26) ? null : cursor.getLong(offset + 26));
        entity.setViews(cursor.isNull(offset + 27) ? null : cursor.getInt(offset + 27));
        entity.setSales(cursor.isNull(offset + 28) ? null : cursor.getInt(offset + 28));
        entity.setComments(cursor.isNull(offset + 29) ? null : cursor.getInt(offset + 29));
        entity.setStoreName(cursor.isNull(offset + 30) ? null : cursor.getString(offset + 30));
        entity.setWholesaleId(cursor.isNull(offset + 31) ? null : cursor.getLong(offset + 31));
        entity.setRetailPrice(cursor.isNull(offset + 32) ? null : cursor.getDouble(offset + 32));
        entity.setDescription(cursor.isNull(offset + 33) ? null : cursor.getString(offset + 33));
        entity.setGoodsUrl(cursor.isNull(offset + 34) ? null : cursor.getString(offset + 34));
        entity.setQrcodeGoodsUrl(cursor.isNull(offset + 35) ? null : cursor.getString(offset + 35));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(Good entity, long rowId) {
        // Because ID is an alias of the rowid, the rowid that SQLite returns from the insert is
        // the primary key. It is written into the entity and also returned as its key. Example: if
        // SQLite returns rowId 42 for a Good inserted with a null id, getId() then gives 42.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(Good entity) {
        // A null entity gives null instead of throwing; a Good that has no id yet also gives null.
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
    
}
