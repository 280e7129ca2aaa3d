/*
 * Builds StoreSettings for a given store id, copying six settings from the status when one is
 * given.
 */
package com.pribevia.dispatcher.data.mapper;

import com.pribevia.dispatcher.data.api2.StoreSettingStatus;
import com.pribevia.dispatcher.data.model.StoreSettings;

public class StoreSettingMapper {

    public static StoreSettings toStoreSetting(long storeId, StoreSettingStatus storeSettingInfo) {
        // The id goes in through the constructor, so even a null status yields settings keyed to
        // the store.
        StoreSettings settings = new StoreSettings(storeId);

        if(storeSettingInfo == null) {
            return settings;
        }
        settings.setShopHours(storeSettingInfo.shop_hours);
        settings.setRadius(storeSettingInfo.radius);
        settings.setPaymentMode(storeSettingInfo.payment_mode);
        settings.setLogistics(storeSettingInfo.logistics);
        settings.setReturnGoodsRule(storeSettingInfo.return_goods_rule);
        settings.setSelectTemplateGoods(storeSettingInfo.select_template_goods);
        return settings;
    }
}
