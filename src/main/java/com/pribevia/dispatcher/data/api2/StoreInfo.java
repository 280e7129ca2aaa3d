/*
 * Full store profile as returned by the server. Several switches and statuses are typed as String,
 * for example logistics_switch and bank_sl_status. Others are int, for example selfpickup,
 * binded_phone and status. Check each field's type before comparing values. Many fields are URLs
 * for web pages opened from the store screens.
 */
package com.pribevia.dispatcher.data.api2;

public class StoreInfo {
    public long store_id;

    /**
     * 1-集市 2-格子 3-小区共用型
     */
    public int store_type;
    public String store_name;
    public String store_logo;
    public String store_banner;
    public String head_url;
    public String description;
    public String tel;
    public String province;
    public String city;
    public String area;
    public String address;
    /**
     * Service radius as a double.
     */
    public double radius;
    public String qrcode_store_url;
    public String recommend_info;
    public String shop_hours;
    /**
     * Order amount at or above which delivery is free, as a double.
     */
    public double logistics_free_price;
    public int selfpickup;
    public String logistics_switch;
    public String bank_sl_status;
    public String id_type;
    public String idcard_sn;
    public String owner_name;
    public String goods_limit; //允许经营的货物
    public String xiaoqu_limit; //商圈范围
    public int clerk_count;
    /**
     * Single string, not a list.
     */
    public String id_images;
    public String payment_mode;
    public int status;
    public String reject_reason;
    public String store_url;
    public String comefrom;
    public String printer_help_url;

    public int binded_phone;
    public int binded_user;
    public String reset_xiaoqu;
    /**
     * Holds template store ids as one string; split it before use.
     */
    public String template_store_ids; //模板店 id
    public String cate_name; //分类名
    public long cate_id; //分类 id
    public String grade_name;

    /**
     * 二维码收款
     */
    public String pay_qrcode_url;
    public String task_url;
    public String purchase_url;
    public String fan_manage_url;
    public String store_qrcode_url;
    public String service_type;

    public String facepay_url;

    /**
     * 分享店铺
     */
    public String invite_openstore_url;
    public String invite_openstore_article_url;
    public int published_notice;

    public String member_card_type;
    public String member_card_url;

    /**
     * ibox 商户
     */
    public String ibox_merchant;
    public String ibox_sn;

    /**
     * 小程序购买页
     */
    public String app_store_url;

    public String payment_mode_url; //收款方式 webview

}
