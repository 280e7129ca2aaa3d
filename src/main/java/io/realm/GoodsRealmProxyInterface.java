/*
 * Declares the pair contract for the Goods model and its Realm proxy: ids and times as long, stock
 * and flag fields as int, prices and brokerage as double, text as String, and two lists; copy code
 * moves values through these calls.
 */
package io.realm;

import com.pribevia.dispatcher.data.model.GoodImage;
import com.pribevia.dispatcher.data.model.Tag;

//Good Realm Interface
public interface GoodsRealmProxyInterface {
    /**
     * Each property is a realmGet$/realmSet$ pair; a property added here needs both methods in
     * every class that implements GoodsRealmProxyInterface.
     */
    public long realmGet$id();
    public void realmSet$id(long value);
    public long realmGet$storeId();
    public void realmSet$storeId(long value);
    /**
     * cateId, cateSecondId and cateThirdId are three separate long ids, set independently of one
     * another.
     */
    public long realmGet$cateId();
    public void realmSet$cateId(long value);
    public long realmGet$cateSecondId();
    public void realmSet$cateSecondId(long value);
    public long realmGet$cateThirdId();
    public void realmSet$cateThirdId(long value);
    public String realmGet$goodName();
    public void realmSet$goodName(String value);
    public String realmGet$goodPara();
    public void realmSet$goodPara(String value);
    /**
     * views, sales and specQty are stored as Strings, not numbers, so a caller must parse them
     * before counting or comparing.
     */
    public String realmGet$views();
    public void realmSet$views(String value);
    public String realmGet$cateName();
    public void realmSet$cateName(String value);
    public long realmGet$goodShelfId();
    public void realmSet$goodShelfId(long value);
    /**
     * ifShow, recommended and closed are ints rather than booleans, so the interface accepts any
     * int value, not just 0 and 1.
     */
    public int realmGet$ifShow();
    public void realmSet$ifShow(int value);
    public String realmGet$defaultImage();
    public void realmSet$defaultImage(String value);
    /**
     * The price and brokerage values are double, so they carry binary rounding: 0.1 + 0.2 gives
     * 0.30000000000000004.
     */
    public double realmGet$retailPrice();
    public void realmSet$retailPrice(double value);
    public String realmGet$sales();
    public void realmSet$sales(String value);
    public String realmGet$specQty();
    public void realmSet$specQty(String value);
    /**
     * addTime and lastUpdate are both longs and are set separately, so one can change without the
     * other.
     */
    public long realmGet$lastUpdate();
    public void realmSet$lastUpdate(long value);
    public String realmGet$type();
    public void realmSet$type(String value);
    /**
     * smallShopId and wholesaleId are Strings, while storeId is a long, so moving a value between
     * them needs an explicit conversion.
     */
    public String realmGet$smallShopId();
    public void realmSet$smallShopId(String value);
    public String realmGet$wholesaleId();
    public void realmSet$wholesaleId(String value);
    public double realmGet$price();
    public void realmSet$price(double value);
    public double realmGet$originalPrice();
    public void realmSet$originalPrice(double value);
    /**
     * stock and remaindStock are separate ints; setting one never changes the other.
     */
    public int realmGet$stock();
    public void realmSet$stock(int value);
    public int realmGet$remaindStock();
    public void realmSet$remaindStock(int value);
    public String realmGet$specId();
    public void realmSet$specId(String value);
    /**
     * brokerage, secondBrokerage and thirdBrokerage are independent doubles; nothing here checks
     * that they add up or stay below price.
     */
    public double realmGet$brokerage();
    public void realmSet$brokerage(double value);
    public double realmGet$secondBrokerage();
    public void realmSet$secondBrokerage(double value);
    public double realmGet$thirdBrokerage();
    public void realmSet$thirdBrokerage(double value);
    /**
     * goodImages and goodTags are the only list-typed properties; apart from these lists, only
     * String properties can hold null, since the rest are primitives.
     */
    public RealmList<GoodImage> realmGet$goodImages();
    public void realmSet$goodImages(RealmList<GoodImage> value);
    public int realmGet$recommended();
    public void realmSet$recommended(int value);
    /**
     * Like goodImages, goodTags is assigned as a whole RealmList of Tag through its setter.
     */
    public RealmList<Tag> realmGet$goodTags();
    public void realmSet$goodTags(RealmList<Tag> value);
    public int realmGet$closed();
    public void realmSet$closed(int value);
    public String realmGet$goodQrCodeUrl();
    public void realmSet$goodQrCodeUrl(String value);
    public String realmGet$brand();
    public void realmSet$brand(String value);
    public String realmGet$description();
    public void realmSet$description(String value);
    public String realmGet$goodUrl();
    public void realmSet$goodUrl(String value);
    public long realmGet$addTime();
    public void realmSet$addTime(long value);
    public String realmGet$comments();
    public void realmSet$comments(String value);
    public String realmGet$storeName();
    public void realmSet$storeName(String value);
}
