/*
 * Holds six boolean flags for one store as a Realm object keyed by storeId. Public is/set methods
 * forward to realmGet$/realmSet$ methods backed by the private fields, which a Realm proxy can
 * override to use the stored row. Both constructors bind a proxy's context first, and the second
 * then sets the key.
 */
package com.pribevia.dispatcher.data.model;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.StoreSettingStatusRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

public class StoreSettings extends RealmObject implements StoreSettingStatusRealmProxyInterface {
    /**
     * There is one settings row per store. A plain copy of a second object with the same storeId
     * is rejected, while update-or-insert merges it into the existing row.
     */
    @PrimaryKey
    private long storeId;
    /**
     * All six flags are primitive booleans and read false until set, so a store with no stored
     * choices looks as if every flag is off.
     */
    private boolean logistics;
    private boolean paymentMode;
    private boolean radius;
    private boolean returnGoodsRule;
    private boolean selectTemplateGoods;
    private boolean shopHours;

    public StoreSettings() {
        // Realm 代理对象需先注入上下文
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    /**
     * Gives a settings object for the given store with every flag false. For example, new
     * StoreSettings(42) has getStoreId() == 42 and isShopHours() == false.
     */
    public StoreSettings(long storeId) {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        // Runs after the injection above so that, on a proxy, the write has its context; on a
        // plain instance it only assigns the field.
        realmSet$storeId(storeId);
    }

    public long getStoreId() {
        return realmGet$storeId();
    }

    public boolean isLogistics() {
        return realmGet$logistics();
    }

    public boolean isPaymentMode() {
        return realmGet$paymentMode();
    }

    public boolean isRadius() {
        return realmGet$radius();
    }

    public boolean isReturnGoodsRule() {
        return realmGet$returnGoodsRule();
    }

    public boolean isSelectTemplateGoods() {
        return realmGet$selectTemplateGoods();
    }

    public boolean isShopHours() {
        return realmGet$shopHours();
    }

    /**
     * storeId can only change before the object is stored, because Realm does not allow a managed
     * object's primary key to change.
     */
    public void setStoreId(long storeId) {
        realmSet$storeId(storeId);
    }

    public void setLogistics(boolean logistics) {
        realmSet$logistics(logistics);
    }

    public void setPaymentMode(boolean paymentMode) {
        realmSet$paymentMode(paymentMode);
    }

    public void setRadius(boolean radius) {
        realmSet$radius(radius);
    }

    public void setReturnGoodsRule(boolean returnGoodsRule) {
        realmSet$returnGoodsRule(returnGoodsRule);
    }

    public void setSelectTemplateGoods(boolean selectTemplateGoods) {
        realmSet$selectTemplateGoods(selectTemplateGoods);
    }

    public void setShopHours(boolean shopHours) {
        realmSet$shopHours(shopHours);
    }

    /**
     * Plain field reads that a managed proxy overrides.
     */
    @Override
    public long realmGet$storeId() {
        return storeId;
    }

    @Override
    public boolean realmGet$logistics() {
        return logistics;
    }

    @Override
    public boolean realmGet$paymentMode() {
        return paymentMode;
    }

    @Override
    public boolean realmGet$radius() {
        return radius;
    }

    @Override
    public boolean realmGet$returnGoodsRule() {
        return returnGoodsRule;
    }

    @Override
    public boolean realmGet$selectTemplateGoods() {
        return selectTemplateGoods;
    }

    @Override
    public boolean realmGet$shopHours() {
        return shopHours;
    }

    @Override
    public void realmSet$storeId(long storeId) {
        this.storeId = storeId;
    }

    @Override
    public void realmSet$logistics(boolean logistics) {
        this.logistics = logistics;
    }

    @Override
    public void realmSet$paymentMode(boolean paymentMode) {
        this.paymentMode = paymentMode;
    }

    @Override
    public void realmSet$radius(boolean radius) {
        this.radius = radius;
    }

    @Override
    public void realmSet$returnGoodsRule(boolean returnGoodsRule) {
        this.returnGoodsRule = returnGoodsRule;
    }

    @Override
    public void realmSet$selectTemplateGoods(boolean selectTemplateGoods) {
        this.selectTemplateGoods = selectTemplateGoods;
    }

    @Override
    public void realmSet$shopHours(boolean shopHours) {
        this.shopHours = shopHours;
    }
}
