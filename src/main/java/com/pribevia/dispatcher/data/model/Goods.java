/*
 * Realm model for one product record: identity, three category ids, pricing and commission
 * amounts, stock counts, display strings, and two RealmLists of images and tags. Every public
 * getter and setter forwards to a realmGet$/realmSet$ method, and those bodies read or write the
 * private fields directly; a Realm proxy subclass overrides them so the same calls reach the
 * database. Setters on a managed instance therefore belong inside a Realm write transaction. An
 * unmanaged instance built with new is plain memory until it is copied into a Realm.
 */
package com.pribevia.dispatcher.data.model;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.GoodsRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

/**
 * Realm persists each non-static field below as a column, so adding, removing or renaming one
 * changes the schema and needs a migration for existing databases.
 */
public class Goods extends RealmObject implements GoodsRealmProxyInterface {

    //备注
    private String comments;
    //图片
    private String defaultImage;
    //产品品牌
    private String brand;
    //    产品一级分类
    private long cateId;
    //    产品二级分类
    private long cateSecondId;
    //    产品三级分类
    private long cateThirdId;
    /**
     * Name text stored alongside the three numeric category ids; nothing here keeps it in step
     * with them.
     */
    private String cateName;
    //计量规格
    private String specQty;
    private String description;
    //零售价
    private double retailPrice;

    /**
     * A count-like value kept as a String, as is sales, so sorting or summing needs parsing first:
     * "100" sorts before "99" as text.
     */
    private String views;
    //店铺名称
    private String storeName;
    //佣金
    private double brokerage;
    //Id
    @PrimaryKey
    private long id;
    /**
     * An int flag, like ifShow and recommended; any int is accepted, not only 0 and 1.
     */
    private int closed;
    /**
     * One of three commission amounts, with brokerage and thirdBrokerage; each is stored on its
     * own and none is derived from price here.
     */
    private double secondBrokerage;
    /**
     * Stored as a raw long, like addTime; nothing here converts or validates it.
     */
    private long lastUpdate;
    // 可售库存
    private int remaindStock;
    private int ifShow;
    // 产品二维码
    private String goodQrCodeUrl;
    /**
     * Free text with no parsing here; any structure inside it is left to the reader.
     */
    private String goodPara;
    /**
     * A long here, while GoodShelf keeps storeId as a String.
     */
    private long storeId;
    /**
     * Unset on a new unmanaged Goods, so getGoodImages returns null until setGoodImages is called;
     * on a managed object Realm supplies the list.
     */
    private RealmList<GoodImage> goodImages;
    private RealmList<Tag> goodTags;
    /**
     * Ids held as Strings here (smallShopId, wholesaleId, specId), while id, storeId and the
     * category ids are longs.
     */
    private String smallShopId;
    //    产品name
    private String goodName;
    /**
     * Kept as an unchecked String; no set of allowed values is enforced here.
     */
    private String type;
    private double thirdBrokerage;
    private String wholesaleId;
    /**
     * price, originalPrice and retailPrice are three separate doubles; no rule here ties one to
     * another.
     */
    private double price;
    private long addTime;
    //原价
    private double originalPrice;
    //售出数量
    private String sales;
    //产品图文描述
    private String goodUrl;
    //总库存
    private int stock;
    private String specId;
    /**
     * A plain long rather than a Realm link, so Realm holds no relation from it to any other
     * object.
     */
    private long goodShelfId;
    private int recommended;

    /**
     * Called by Realm for proxy instances too; the proxy branch injects the object context before
     * any accessor is used.
     */
    public Goods() {
        // Realm-generated proxy subclasses are initialised here
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }


    /**
     * Getters return values as stored; on an unmanaged Goods, untouched numeric fields read 0 and
     * strings read null.
     */
    public long getAddTime() {
        return realmGet$addTime();
    }

    public String getBrand() {
        return realmGet$brand();
    }

    public double getBrokerage() {
        return realmGet$brokerage();
    }


    /**
     * The three category levels are independent longs; an unset level reads 0 on an unmanaged
     * object, so it cannot be told apart from a stored 0.
     */
    public long getCateId() {
        return realmGet$cateId();
    }

    public String getCateName() {
        return realmGet$cateName();
    }


    public long getCateSecondId() {
        return realmGet$cateSecondId();
    }

    public long getCateThirdId() {
        return realmGet$cateThirdId();
    }

    public int getClosed() {
        return realmGet$closed();
    }

    public String getComments() {
        return realmGet$comments();
    }

    public String getDefaultImage() {
        return realmGet$defaultImage();
    }

    public String getDescription() {
        return realmGet$description();
    }

    /**
     * On a managed object this is a live list: changes to it are database writes and need a
     * transaction.
     */
    public RealmList<GoodImage> getGoodImages() {
        return realmGet$goodImages();
    }

    public String getGoodName() {
        return realmGet$goodName();
    }

    public String getGoodPara() {
        return realmGet$goodPara();
    }

    public String getGoodQrCodeUrl() {
        return realmGet$goodQrCodeUrl();
    }

    public long getGoodShelfId() {
        return realmGet$goodShelfId();
    }

    /**
     * Same live-list behaviour as getGoodImages; a new unmanaged Goods returns null here until
     * setGoodTags is called.
     */
    public RealmList<Tag> getGoodTags() {
        return realmGet$goodTags();
    }

    public String getGoodUrl() {
        return realmGet$goodUrl();
    }

    /**
     * id is the Realm primary key, so an insert-or-update write with an id already stored replaces
     * that product rather than adding a second.
     */
    public long getId() {
        return realmGet$id();
    }

    public int getIfShow() {
        return realmGet$ifShow();
    }

    public long getLastUpdate() {
        return realmGet$lastUpdate();
    }

    public double getOriginalPrice() {
        return realmGet$originalPrice();
    }

    public double getPrice() {
        return realmGet$price();
    }

    public int getRecommended() {
        return realmGet$recommended();
    }

    /**
     * remaindStock and stock are separate ints; nothing here keeps remaindStock at or below stock.
     */
    public int getRemaindStock() {
        return realmGet$remaindStock();
    }

    public double getRetailPrice() {
        return realmGet$retailPrice();
    }

    /**
     * Returns the text as stored, which may be null; callers that need a number must parse it and
     * handle failure.
     */
    public String getSales() {
        return realmGet$sales();
    }

    public double getSecondBrokerage() {
        return realmGet$secondBrokerage();
    }

    public String getSmallShopId() {
        return realmGet$smallShopId();
    }

    public String getSpecId() {
        return realmGet$specId();
    }

    public String getSpecQty() {
        return realmGet$specQty();
    }

    public int getStock() {
        return realmGet$stock();
    }

    public long getStoreId() {
        return realmGet$storeId();
    }

    public String getStoreName() {
        return realmGet$storeName();
    }

    public double getThirdBrokerage() {
        return realmGet$thirdBrokerage();
    }

    public String getType() {
        return realmGet$type();
    }

    public String getViews() {
        return realmGet$views();
    }

    public String getWholesaleId() {
        return realmGet$wholesaleId();
    }


    /**
     * Each setter stores the value without checks, so negative stock or prices and null strings
     * are all kept as given.
     */
    public void setAddTime(long addTime) {
        realmSet$addTime(addTime);
    }

    public void setBrand(String brand) {
        realmSet$brand(brand);
    }

    public void setBrokerage(double brokerage) {
        realmSet$brokerage(brokerage);
    }

    public void setCateId(long cateId) {
        realmSet$cateId(cateId);
    }

    public void setCateName(String cateName) {
        realmSet$cateName(cateName);
    }

    public void setCateSecondId(long cateSecondId) {
        realmSet$cateSecondId(cateSecondId);
    }

    public void setCateThirdId(long cateThirdId) {
        realmSet$cateThirdId(cateThirdId);
    }

    public void setClosed(int closed) {
        realmSet$closed(closed);
    }

    public void setComments(String comments) {
        realmSet$comments(comments);
    }

    public void setDefaultImage(String defaultImage) {
        realmSet$defaultImage(defaultImage);
    }

    public void setDescription(String description) {
        realmSet$description(description);
    }

    /**
     * On an unmanaged object the reference is stored as is, so later edits to the caller's list
     * show through getGoodImages.
     */
    public void setGoodImages(RealmList<GoodImage> goodImages) {
        realmSet$goodImages(goodImages);
    }

    /**
     * Accepts null or empty names; unlike GoodAttribute, nothing here rejects them.
     */
    public void setGoodName(String goodName) {
        realmSet$goodName(goodName);
    }

    public void setGoodPara(String goodPara) {
        realmSet$goodPara(goodPara);
    }

    public void setGoodQrCodeUrl(String goodQrCodeUrl) {
        realmSet$goodQrCodeUrl(goodQrCodeUrl);
    }

    public void setGoodShelfId(long goodShelfId) {
        realmSet$goodShelfId(goodShelfId);
    }

    /**
     * As with setGoodImages, a null argument is accepted and stored, and getGoodTags on an
     * unmanaged object then returns null.
     */
    public void setGoodTags(RealmList<Tag> goodTags) {
        realmSet$goodTags(goodTags);
    }

    public void setGoodUrl(String goodUrl) {
        realmSet$goodUrl(goodUrl);
    }

    public void setId(long id) {
        realmSet$id(id);
    }

    public void setIfShow(int ifShow) {
        realmSet$ifShow(ifShow);
    }

    /**
     * Nothing here updates lastUpdate when other fields change; callers must set it themselves.
     */
    public void setLastUpdate(long lastUpdate) {
        realmSet$lastUpdate(lastUpdate);
    }

    public void setOriginalPrice(double originalPrice) {
        realmSet$originalPrice(originalPrice);
    }

    public void setPrice(double price) {
        realmSet$price(price);
    }

    public void setRecommended(int recommended) {
        realmSet$recommended(recommended);
    }

    public void setRemaindStock(int remaindStock) {
        realmSet$remaindStock(remaindStock);
    }

    public void setRetailPrice(double retailPrice) {
        realmSet$retailPrice(retailPrice);
    }

    public void setSales(String sales) {
        realmSet$sales(sales);
    }

    public void setSecondBrokerage(double secondBrokerage) {
        realmSet$secondBrokerage(secondBrokerage);
    }

    public void setSmallShopId(String smallShopId) {
        realmSet$smallShopId(smallShopId);
    }

    public void setSpecId(String specId) {
        realmSet$specId(specId);
    }

    public void setSpecQty(String specQty) {
        realmSet$specQty(specQty);
    }

    public void setStock(int stock) {
        realmSet$stock(stock);
    }

    public void setStoreId(long storeId) {
        realmSet$storeId(storeId);
    }

    public void setStoreName(String storeName) {
        realmSet$storeName(storeName);
    }

    public void setThirdBrokerage(double thirdBrokerage) {
        realmSet$thirdBrokerage(thirdBrokerage);
    }

    public void setType(String type) {
        realmSet$type(type);
    }

    public void setViews(String views) {
        realmSet$views(views);
    }

    public void setWholesaleId(String wholesaleId) {
        realmSet$wholesaleId(wholesaleId);
    }

    /**
     * From here on each pair only reads or writes its field. A managed proxy overrides these
     * methods, so logic added inside them would not run for managed objects.
     */
    public String realmGet$brand() {
        return this.brand;
    }

    public void realmSet$brand(String brand) {
        this.brand = brand;
    }

    @Override
    public String realmGet$sales() {
        return this.sales;
    }

    public void realmSet$sales(String sales) {
        this.sales = sales;
    }

    @Override
    public double realmGet$originalPrice() {
        return this.originalPrice;
    }

    public void realmSet$originalPrice(double originalPrice) {
        this.originalPrice = originalPrice;
    }

    @Override
    public double realmGet$price() {
        return this.price;
    }

    public void realmSet$price(double price) {
        this.price = price;
    }

    @Override
    public long realmGet$addTime() {
        return this.addTime;
    }

    public void realmSet$addTime(long addTime) {
        this.addTime = addTime;
    }

    @Override
    public long realmGet$cateId() {
        return this.cateId;
    }

    public void realmSet$cateId(long cateId) {
        this.cateId = cateId;
    }

    @Override
    public long realmGet$cateSecondId() {
        return this.cateSecondId;
    }

    public void realmSet$cateSecondId(long cateSecondId) {
        this.cateSecondId = cateSecondId;
    }

    @Override
    public long realmGet$cateThirdId() {
        return this.cateThirdId;
    }

    public void realmSet$cateThirdId(long cateThirdId) {
        this.cateThirdId = cateThirdId;
    }

    @Override
    public String realmGet$cateName() {
        return this.cateName;
    }

    public void realmSet$cateName(String cateName) {
        this.cateName = cateName;
    }

    @Override
    public int realmGet$stock() {
        return this.stock;
    }

    public void realmSet$stock(int stock) {
        this.stock = stock;
    }

    @Override
    public String realmGet$specQty() {
        return this.specQty;
    }

    public void realmSet$specQty(String specQty) {
        this.specQty = specQty;
    }

    @Override
    public double realmGet$retailPrice() {
        return this.retailPrice;
    }

    public void realmSet$retailPrice(double retailPrice) {
        this.retailPrice = retailPrice;
    }

    @Override
    public String realmGet$views() {
        return this.views;
    }

    public void realmSet$views(String views) {
        this.views = views;
    }

    @Override
    public String realmGet$storeName() {
        return this.storeName;
    }

    public void realmSet$storeName(String storeName) {
        this.storeName = storeName;
    }

    @Override
    public double realmGet$brokerage() {
        return this.brokerage;
    }

    public void realmSet$brokerage(double brokerage) {
        this.brokerage = brokerage;
    }

    @Override
    public long realmGet$id() {
        return this.id;
    }

    public void realmSet$id(long id) {
        this.id = id;
    }

    @Override
    public int realmGet$closed() {
        return this.closed;
    }

    public void realmSet$closed(int closed) {
        this.closed = closed;
    }

    @Override
    public double realmGet$secondBrokerage() {
        return this.secondBrokerage;
    }

    public void realmSet$secondBrokerage(double secondBrokerage) {
        this.secondBrokerage = secondBrokerage;
    }

    @Override
    public long realmGet$lastUpdate() {
        return this.lastUpdate;
    }

    public void realmSet$lastUpdate(long lastUpdate) {
        this.lastUpdate = lastUpdate;
    }

    @Override
    public int realmGet$remaindStock() {
        return this.remaindStock;
    }

    public void realmSet$remaindStock(int remaindStock) {
        this.remaindStock = remaindStock;
    }

    @Override
    public int realmGet$ifShow() {
        return this.ifShow;
    }

    public void realmSet$ifShow(int ifShow) {
        this.ifShow = ifShow;
    }

    @Override
    public String realmGet$goodQrCodeUrl() {
        return this.goodQrCodeUrl;
    }

    public void realmSet$goodQrCodeUrl(String goodQrCodeUrl) {
        this.goodQrCodeUrl = goodQrCodeUrl;
    }

    @Override
    public String realmGet$goodPara() {
        return this.goodPara;
    }

    public void realmSet$goodPara(String goodPara) {
        this.goodPara = goodPara;
    }

    @Override
    public long realmGet$storeId() {
        return this.storeId;
    }

    public void realmSet$storeId(long storeId) {
        this.storeId = storeId;
    }

    /**
     * Returns the field itself, not a copy, so callers of an unmanaged object share the stored
     * list and can change it.
     */
    @Override
    public RealmList<GoodImage> realmGet$goodImages() {
        return this.goodImages;
    }

    public void realmSet$goodImages(RealmList<GoodImage> goodImages) {
        this.goodImages = goodImages;
    }

    @Override
    public RealmList<Tag> realmGet$goodTags() {
        return this.goodTags;
    }

    public void realmSet$goodTags(RealmList<Tag> goodTags) {
        this.goodTags = goodTags;
    }

    @Override
    public String realmGet$smallShopId() {
        return this.smallShopId;
    }

    public void realmSet$smallShopId(String smallShopId) {
        this.smallShopId = smallShopId;
    }

    @Override
    public String realmGet$description() {
        return this.description;
    }

    public void realmSet$description(String description) {
        this.description = description;
    }

    @Override
    public String realmGet$goodName() {
        return this.goodName;
    }

    public void realmSet$goodName(String goodName) {
        this.goodName = goodName;
    }

    @Override
    public String realmGet$type() {
        return this.type;
    }

    public void realmSet$type(String type) {
        this.type = type;
    }

    @Override
    public double realmGet$thirdBrokerage() {
        return this.thirdBrokerage;
    }

    public void realmSet$thirdBrokerage(double thirdBrokerage) {
        this.thirdBrokerage = thirdBrokerage;
    }

    @Override
    public String realmGet$comments() {
        return this.comments;
    }

    public void realmSet$comments(String comments) {
        this.comments = comments;
    }

    @Override
    public String realmGet$wholesaleId() {
        return this.wholesaleId;
    }

    public void realmSet$wholesaleId(String wholesaleId) {
        this.wholesaleId = wholesaleId;
    }

    @Override
    public String realmGet$defaultImage() {
        return this.defaultImage;
    }

    public void realmSet$defaultImage(String defaultImage) {
        this.defaultImage = defaultImage;
    }

    @Override
    public String realmGet$specId() {
        return this.specId;
    }

    public void realmSet$specId(String specId) {
        this.specId = specId;
    }

    @Override
    public long realmGet$goodShelfId() {
        return this.goodShelfId;
    }

    public void realmSet$goodShelfId(long goodShelfId) {
        this.goodShelfId = goodShelfId;
    }

    @Override
    public int realmGet$recommended() {
        return this.recommended;
    }

    public void realmSet$recommended(int recommended) {
        this.recommended = recommended;
    }

    @Override
    public String realmGet$goodUrl() {
        return this.goodUrl;
    }


    /**
     * Last of the pass-through pairs; getGoodUrl and setGoodUrl route through these like every
     * other field.
     */
    public void realmSet$goodUrl(String goodUrl) {
        this.goodUrl = goodUrl;
    }
}
