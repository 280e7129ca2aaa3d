/*
 * Copies a store record from the API into a StoreInfo2 model field by field, with no conversion,
 * defaulting or null handling of the values. The input must be non-null, because its first field
 * is read unguarded. The copy falls into a block of URL fields and a block of profile, limit,
 * delivery, payment and verification fields. A new field on StoreInfo needs a matching setter call
 * here to reach the model.
 */
package com.pribevia.dispatcher.data.mapper;

import com.pribevia.dispatcher.data.api2.StoreInfo;
import com.pribevia.dispatcher.data.model.StoreInfo2;

public class StoreMapper {

    public static StoreInfo2 toStore(StoreInfo storeInfo) {
        StoreInfo2 store = new StoreInfo2();
        // This id is what LoginUserMapper passes to StoreSettingMapper as the settings key, so it has
        // to be set before the method returns.
        store.setId(storeInfo.store_id);
        // Every URL is copied as received; none is checked or rewritten here.
        store.setStoreUrl(storeInfo.store_url);
        store.setAppStoreUrl(storeInfo.app_store_url);
        store.setQrCodeStoreUrl(storeInfo.qrcode_store_url);
        store.setInviteOpenStoreUrl(storeInfo.invite_openstore_url);
        store.setInviteOpenStoreArticleUrl(storeInfo.invite_openstore_article_url);
        store.setPrinterHelpUrl(storeInfo.printer_help_url);
        store.setFacePayUrl(storeInfo.facepay_url);
        store.setHeadUrl(storeInfo.head_url);
        store.setTaskUrl(storeInfo.task_url);
        store.setMemberCardUrl(storeInfo.member_card_url);
        store.setFanManageUrl(storeInfo.fan_manage_url);
        store.setPaymentModeUrl(storeInfo.payment_mode_url);
        store.setPurchaseUrl(storeInfo.purchase_url);

        // From here the profile fields, including category, type, contact details and location,
        // pass straight through.
        store.setRecommendInfo(storeInfo.recommend_info);
        store.setCateId(storeInfo.cate_id);
        store.setCateName(storeInfo.cate_name);
        store.setStoreType(storeInfo.store_type);
        store.setStoreName(storeInfo.store_name);
        store.setOwnerName(storeInfo.owner_name);
        store.setTel(storeInfo.tel);
        store.setProvince(storeInfo.province);
        store.setCity(storeInfo.city);
        store.setArea(storeInfo.area);
        store.setIdImages(storeInfo.id_images);
        store.setAddress(storeInfo.address);
        store.setStoreBanner(storeInfo.store_banner);
        store.setStoreLogo(storeInfo.store_logo);
        store.setDescription(storeInfo.description);
        store.setGradeName(storeInfo.grade_name);
        // The limits and the reset flag are copied without bounds checks.
        store.setXiaoquLimit(storeInfo.xiaoqu_limit);
        store.setGoodsLimit(storeInfo.goods_limit);
        store.setResetXiaoqu(storeInfo.reset_xiaoqu);
        store.setStatus(storeInfo.status);
        store.setBindedPhone(storeInfo.binded_phone);
        store.setPublishedNotice(storeInfo.published_notice);
        store.setBindedUser(storeInfo.binded_user);
        store.setServiceType(storeInfo.service_type);
        store.setTemplateStoreIds(storeInfo.template_store_ids);
        // Delivery, pickup, hours, payment mode and radius also exist in StoreSettings, which
        // StoreSettingMapper fills from a separate settings status; this method sets only the
        // copies on StoreInfo2.
        store.setLogisticsFreePrice(storeInfo.logistics_free_price);
        store.setLogisticsSwitch(storeInfo.logistics_switch);
        store.setSelfPickup(storeInfo.selfpickup);
        store.setShopHours(storeInfo.shop_hours);
        store.setIdType(storeInfo.id_type);
        store.setIdCardSn(storeInfo.idcard_sn);
        store.setMemberCardType(storeInfo.member_card_type);
        store.setPaymentMode(storeInfo.payment_mode);
        store.setRadius(storeInfo.radius);
        store.setComeFrom(storeInfo.comefrom);
        // The ibox and bank fields, together with the reject reason, are copied as they are.
        store.setIboxSn(storeInfo.ibox_sn);
        store.setIboxMerchant(storeInfo.ibox_merchant);
        store.setBankSlStatus(storeInfo.bank_sl_status);
        store.setRejectReason(storeInfo.reject_reason);
        // The clerk count and both QR code URLs close the copy, and the model is returned without
        // further processing.
        store.setClerkCount(storeInfo.clerk_count);
        store.setStoreQrcodeUrl(storeInfo.store_qrcode_url);
        store.setPayQrcodeUrl(storeInfo.pay_qrcode_url);

        return store;
    }
}
